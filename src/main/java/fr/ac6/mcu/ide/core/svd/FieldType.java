/*
 * A register's bit field, holding its bit offset as unparsed SVD text.
 */
package fr.ac6.mcu.ide.core.svd;

public class FieldType extends SVDElement {

	private final String bitOffset;

	public FieldType(String name, String description, String bitOffset) {
		super(name, description);
		this.bitOffset = bitOffset;
	}

	public String getBitOffset() {
		return bitOffset;
	}
}
