/*
 * Base node of a tree built over SVD elements: each node wraps one ISVDElement and a link to its
 * parent, and a node created without an element reports the fixed name "root", which toString also
 * uses for display.
 */
package fr.ac6.mcu.debug.ui.views.periphRegister;

import fr.ac6.mcu.ide.core.svd.ISVDElement;

public abstract class AbstractPeriphRegisterTreeElement {
	
	private ISVDElement svdElement;
	/**
	 * Set by the parent's addChildElement and cleared by removeChildElement; nothing in this class
	 * sets it on its own.
	 */
	private AbstractPeriphRegisterTreeElement parent;	
	
	public AbstractPeriphRegisterTreeElement(ISVDElement svdElement) {
		setSvdElement(svdElement);
	}
	
	public AbstractPeriphRegisterTreeElement() {
	}
	
	public ISVDElement getSvdElement() {
		return svdElement;
	}

	public void setSvdElement(ISVDElement svdElement) {
		this.svdElement = svdElement;
	}

	public AbstractPeriphRegisterTreeElement getParent() {
		return parent;
	}

	public void setParent(AbstractPeriphRegisterTreeElement parent) {
		this.parent = parent;
	}

	public String getName() {
		if(svdElement != null)
			return svdElement.getName();
		else
			return "root";
	}
	
	public String getDescription() {
		return svdElement.getDescription();
	}

	@Override
	public String toString() {
		return getName();
	}
}
