/*
 * Tree node for one register. It decodes the register's SVD size, access and address strings, and
 * caches the last value read from the target along with the value before it, so a view can spot
 * changes. readValue and setAndWriteValue go through IORegisterView's GDBi, at the parent
 * peripheral's base address plus the register offset, so the node must sit directly under a
 * peripheral.
 */
package fr.ac6.mcu.debug.ui.views.periphRegister;

import fr.ac6.mcu.debug.ui.views.periphRegisterView.IORegisterView;
import fr.ac6.mcu.debug.ui.views.periphRegisterView.Utils;
import fr.ac6.mcu.ide.core.svd.FieldType;
import fr.ac6.mcu.ide.core.svd.ISVDElement;
import fr.ac6.mcu.ide.core.svd.RegisterType;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.debug.ui.DebugUITools;

public class PeriphRegisterTreeRegister extends AbstractPeriphRegisterTreeParent {
	private long old_value;
	/**
	 * -1 marks that no value has been read; clearValue and a skipped read set it back to -1.
	 */
	private long value = -1;
	private boolean retrievalActive = false;

	public PeriphRegisterTreeRegister(ISVDElement svdElement) {
		super(svdElement);
	}
	
	public String getAccess() {
		return (((RegisterType)getSvdElement()).getAccess());
	}
	
	public long getResetValue() {
		// Parsed as hex after dropping a two-character prefix, so "0x00000010" gives 16;
		// getAddressOffset below parses the same way.
		return Long.parseLong(((RegisterType)getSvdElement()).getResetValue().substring(2), 16);
	}
	
	public long getAddressOffset() {
		return Long.parseLong(((RegisterType)getSvdElement()).getAddressOffset().substring(2), 16);
	}
	
	public int getByteSize() {
		// Defaults to 32 bits when the register has no size
		String attr_rsize = ((RegisterType)getSvdElement()).getSize();
		if (attr_rsize != null) {
			// The SVD size is given in bits, so "0x20" and "32" both give 4 bytes, and "16" gives
			// 2.
			if (attr_rsize.startsWith("0x"))
				return Integer.parseInt(attr_rsize.substring(2), 16) / 8;
			else
				return Integer.parseInt(attr_rsize) / 8;
		} else
			return 4;	
	}
	
	public int getBitSize() {
		return getByteSize() * 8;	
	}
	
	public boolean isReadWrite() {
		if (getAccess().equals("read-write") || getAccess().equals("read-writeOnce") || getAccess().equals("RW1C") || getAccess().equals("RW1S") || getAccess().equals("RWH"))
			return true;
		else
			return false;
	}
	
	public boolean isReadOnly() {
		if (getAccess().equals("read-only") || getAccess().equals("RC") || getAccess().equals("R"))
			return true;
		else
			return false;
	}
	
	public boolean isWriteOnly() {
		if (getAccess().equals("write-only") || getAccess().equals("W") || getAccess().equals("W1C") || getAccess().equals("W1S") || getAccess().equals("writeOnce"))
			return true;
		else
			return false;
	}
	
	/**
	 * Compares only the two cached values, so the result reflects the last readValue or
	 * setAndWriteValue; a -1 read that follows a real value counts as a change.
	 */
	public boolean hasValueChanged() {
		if (old_value != value)
			return true;
		else
			return false;			
	}
	
	public void setRetrievalActive(boolean retrievalActive) {
		this.retrievalActive = retrievalActive;
	}
	
	public long getRegisterAddress() {
		long loffset;
		String offset = (((RegisterType)getSvdElement()).getAddressOffset());
		// Casts the parent to a peripheral, so calling this under any other kind of parent throws
		// ClassCastException.
		long lbaseAddress = ((PeriphRegisterTreePeriph)getParent()).getBaseAddress();		
		// The offset is accepted with or without the hex prefix: "0x10" on base 0x40000000 gives
		// 0x40000010.
		if (offset.startsWith("0x"))
			loffset = Long.parseLong(offset.substring(2), 16);
		else
			loffset = Long.parseLong(offset);
		return (loffset + lbaseAddress);
	}
	
	protected long getOldValue() {
		return old_value;
	}

	/**
	 * A write-only register cannot be read back, so its reset value is reported instead of the
	 * cache.
	 */
	public long getValue() {
		if (isWriteOnly())
			return getResetValue();
		else
			return value;
	}

	public void setValue(long lvalue) {
		this.value = lvalue;
	}
	
	public void clearValue() {
		this.value = -1;
	}
	
	public void toggleRetrieval() {
		retrievalActive = !retrievalActive;
	}
	
	private void writeValue() {
		IORegisterView.GDBi.writeMemory(getRegisterAddress(), getValue(), getByteSize());
	}
	
	private void writeValue(long value) {
		IORegisterView.GDBi.writeMemory(getRegisterAddress(), value, getByteSize());
	}
	
	public void readValue() {
		// The previous value is saved before each update so hasValueChanged can compare. If
		// retrieval is off or the register is write-only, the value becomes -1. With no debug
		// context the read also yields -1, and a register whose parent is not a peripheral keeps
		// its old value.
		if (retrievalActive && !isWriteOnly()) {
			old_value = value;
			AbstractPeriphRegisterTreeElement parent = getParent();
			if (parent instanceof PeriphRegisterTreePeriph) {
				IAdaptable context = DebugUITools.getDebugContext();
				if (context != null) {
					value = IORegisterView.GDBi.readMemory(getRegisterAddress(), getByteSize());	
				} else {
					value = -1;
				}
			}
		} else {
			old_value = value;
			value = -1;
		}	
	}
		
	public boolean isRetrievalActive() {
		return retrievalActive;
	}
	
	public void setAndWriteValue(long regValue) {
		// For a write-only register the given value is written but the cache is left alone, since
		// getValue reports the reset value for it. Otherwise the cache is updated first, so
		// writeValue sends the new value and hasValueChanged sees the edit.
		if (isWriteOnly()) {
			writeValue(regValue);
		} else {
			old_value = value;
			setValue(regValue);
			writeValue();
		}
	}
	
	private String getBinaryString()
	{
		return Utils.longtobinarystring(getValue(), getBitSize());
	}
	
	public String getFormatedBinaryString()
	{
		// With a 32-bit register and fields at offsets 0, 8 and 16, offset 0 maps to 32 and is
		// skipped, while 8 and 16 insert separators at 24 and 16. The result is groups of 16, 8
		// and 8 digits.
		StringBuilder separated_bin_str = new StringBuilder(getBinaryString());
		int offset;
		
		// Insert a separator at each field boundary, shifted by the separators already inserted
		for (FieldType field : ((RegisterType)getSvdElement()).getListFields()) {	
			// Bit offset 8 of a 32-bit register puts the separator at index 24, plus one per
			// separator already inserted before it, whatever the order of the fields. Offset 0 or
			// positions past the end are skipped.
			offset = getBitSize() - Integer.parseInt(field.getBitOffset());
			for (int i = 0; i < offset; i++)
				if (separated_bin_str.charAt(i) == '_')
					offset++;
			if ((offset < separated_bin_str.length()) && (offset != 0))
				separated_bin_str.insert(offset, "_");
		}
		return separated_bin_str.toString();
	}
}
