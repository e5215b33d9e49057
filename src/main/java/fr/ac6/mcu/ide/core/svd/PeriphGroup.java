package fr.ac6.mcu.ide.core.svd;

/**
 * A group of peripherals, named by the peripherals' group name.
 */
public class PeriphGroup extends SVDElement {

	/**
	 * Peripherals name their group through getGroupName.
	 */
	public PeriphGroup(String name, String description) {
		super(name, description);
	}
}
