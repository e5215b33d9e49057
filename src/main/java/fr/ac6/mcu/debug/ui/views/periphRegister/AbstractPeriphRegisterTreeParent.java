/*
 * Adds an ordered child list to a tree node and keeps each child's parent link in step whenever a
 * child is added or removed.
 */
package fr.ac6.mcu.debug.ui.views.periphRegister;

import fr.ac6.mcu.ide.core.svd.ISVDElement;

import java.util.ArrayList;

public abstract class AbstractPeriphRegisterTreeParent extends AbstractPeriphRegisterTreeElement {
	private ArrayList<AbstractPeriphRegisterTreeElement> children = new ArrayList<AbstractPeriphRegisterTreeElement>();
	public AbstractPeriphRegisterTreeParent(ISVDElement svdElement) {
		super(svdElement);
	}
	public AbstractPeriphRegisterTreeParent() {
		super();
	}
	public void addChildElement(AbstractPeriphRegisterTreeElement child) {
		// Null children are ignored; a child that already belongs to another parent stays in that
		// parent's list and only its parent link is replaced.
		if(child != null)
		{
			children.add(child);
			child.setParent(this);
		}
	}
	public void removeChildElement(AbstractPeriphRegisterTreeElement child) {
		children.remove(child);
		child.setParent(null);
	}
	public AbstractPeriphRegisterTreeElement[] getChildren() {
		// Returns a new array in insertion order, so callers can iterate over it while the list
		// changes.
		return children.toArray(new AbstractPeriphRegisterTreeElement[children.size()]);
	}
	public boolean hasChildren() {
		if (children.size() > 0)
			return true;
		return false;
	}
}
