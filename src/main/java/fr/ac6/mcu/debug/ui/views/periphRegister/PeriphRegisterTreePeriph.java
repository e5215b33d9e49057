/*
 * Tree node for one peripheral, exposing its base address and a retrieval flag that can be set or
 * toggled.
 */
package fr.ac6.mcu.debug.ui.views.periphRegister;

import fr.ac6.mcu.ide.core.svd.ISVDElement;
import fr.ac6.mcu.ide.core.svd.PeripheralType;

public class PeriphRegisterTreePeriph extends AbstractPeriphRegisterTreeParent {
	private boolean retrievalActive = false;
	
	public PeriphRegisterTreePeriph(ISVDElement svdElement) {
		super(svdElement);
	}
	
	public long getBaseAddress()
	{
		String baseAddress = (((PeripheralType)getSvdElement()).getBaseAddress());
		// Drops the first two characters as a hex prefix and parses the rest in base 16, so
		// "0x40000000" gives 1073741824.
		return Long.parseLong(baseAddress.substring(2), 16);
	}
	
	public void setRetrievalActive(boolean retrievalActive) {
		this.retrievalActive = retrievalActive;
	}
	
	public void toggleRetrieval() {
		retrievalActive = !retrievalActive;
	}
	
	public boolean isRetrievalActive() {
		return retrievalActive;
	}
}
