/*
 * A register from the SVD description: its offset from the peripheral's base address, size,
 * access, reset value and bit fields, each value kept as the SVD text.
 */
package fr.ac6.mcu.ide.core.svd;

import java.util.List;

public class RegisterType extends SVDElement {

	private final String addressOffset;

	/** In bits; null when the SVD file gives none. */
	private final String size;

	private final String access;

	private final String resetValue;

	/**
	 * The register's bit fields, in the order of the list the constructor received.
	 */
	private final List<FieldType> fields;

	public RegisterType(String name, String description, String addressOffset, String size, String access,
			String resetValue, List<FieldType> fields) {
		super(name, description);
		this.addressOffset = addressOffset;
		this.size = size;
		this.access = access;
		this.resetValue = resetValue;
		this.fields = fields;
	}

	public String getAddressOffset() {
		return addressOffset;
	}

	public String getSize() {
		return size;
	}

	public String getAccess() {
		return access;
	}

	public String getResetValue() {
		return resetValue;
	}

	public List<FieldType> getListFields() {
		return fields;
	}
}
