package fr.ac6.mcu.debug.ui.views.periphRegister;

import fr.ac6.mcu.ide.core.svd.ISVDElement;

/**
 * Bit field node, the leaf under a register.
 */
public class PeriphRegisterTreeField extends AbstractPeriphRegisterTreeElement {
	/**
	 * Keeps no state beyond what its superclass holds of the SVD element.
	 */
	public PeriphRegisterTreeField(ISVDElement svdElement) {
		super(svdElement);
	}
}
