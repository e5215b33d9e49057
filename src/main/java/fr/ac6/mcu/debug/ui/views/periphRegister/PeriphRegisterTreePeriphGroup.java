/*
 * Tree node for a peripheral group; its children are the peripherals the loader places under it.
 */
package fr.ac6.mcu.debug.ui.views.periphRegister;

import fr.ac6.mcu.ide.core.svd.ISVDElement;

public class PeriphRegisterTreePeriphGroup extends AbstractPeriphRegisterTreeParent {	
	public PeriphRegisterTreePeriphGroup(ISVDElement svdElement) {
		super(svdElement);
	}
}
