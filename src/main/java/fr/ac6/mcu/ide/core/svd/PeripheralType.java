/*
 * A peripheral from the SVD description: its group name, its base address kept as text, and its
 * registers.
 */
package fr.ac6.mcu.ide.core.svd;

import java.util.List;

public class PeripheralType extends SVDElement {

	/**
	 * Ties the peripheral to a PeriphGroup by this name only; no reference to the group object is
	 * held.
	 */
	private final String groupName;

	private final String baseAddress;

	private final List<RegisterType> registers;

	public PeripheralType(String name, String description, String groupName, String baseAddress,
			List<RegisterType> registers) {
		super(name, description);
		this.groupName = groupName;
		this.baseAddress = baseAddress;
		this.registers = registers;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getBaseAddress() {
		return baseAddress;
	}

	public List<RegisterType> getListRegisters() {
		return registers;
	}
}
