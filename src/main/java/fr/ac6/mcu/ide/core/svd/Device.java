/*
 * A device from its SVD description: its peripheral groups and its peripherals, held as two
 * separate lists.
 */
package fr.ac6.mcu.ide.core.svd;

import java.util.List;

public class Device {

	private final List<PeriphGroup> periphGroups;

	private final List<PeripheralType> peripherals;

	public Device(List<PeriphGroup> periphGroups, List<PeripheralType> peripherals) {
		this.periphGroups = periphGroups;
		this.peripherals = peripherals;
	}

	public List<PeriphGroup> getListPeriphGroups() {
		return periphGroups;
	}

	public List<PeripheralType> getListPeripherals() {
		return peripherals;
	}
}
