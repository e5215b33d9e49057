package fr.ac6.mcu.debug.ui.views.periphRegisterView;

import fr.ac6.mcu.debug.MCUDebugPlugin;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.model.IMemoryBlock;
import org.eclipse.debug.core.model.IMemoryBlockRetrieval;
import org.eclipse.debug.ui.DebugUITools;

/**
 * Reads and writes the target's memory through the memory block retrieval of the active debug
 * context. Values are little-endian, as on Cortex-M targets.
 */
public class GDBInterface {

	/**
	 * @return the value of byteSize bytes at address, or -1 when there is no debug context, no
	 *         retrieval or the read fails
	 */
	public long readMemory(long address, int byteSize) {
		try {
			IMemoryBlock block = getMemoryBlock(address, byteSize);
			// -1 for no context or retrieval, the same as a failed read.
			if (block == null) {
				return -1;
			}
			byte[] bytes = block.getBytes();
			long value = 0;
			// The byte at the highest address goes in first. E.g. bytes 78 56 34 12 give
			// 0x12345678.
			for (int i = byteSize - 1; i >= 0; i--) {
				// & 0xFF stops a byte's sign bit from filling the higher bits.
				value = (value << 8) | (bytes[i] & 0xFF);
			}
			return value;
		} catch (DebugException e) {
			return -1;
		}
	}

	public void writeMemory(long address, long value, int byteSize) {
		try {
			IMemoryBlock block = getMemoryBlock(address, byteSize);
			if (block != null) {
				byte[] bytes = new byte[byteSize];
				for (int i = 0; i < byteSize; i++) {
					// Low byte first. Bits above byteSize * 8 are dropped, e.g. 0x1234 with
					// byteSize 1 writes 0x34.
					bytes[i] = (byte) (value >> (8 * i));
				}
				block.setValue(0, bytes);
			}
		} catch (DebugException e) {
			// A failed write is only logged; the caller is not told.
			MCUDebugPlugin.getDefault().getLog().log(e.getStatus());
		}
	}

	private IMemoryBlock getMemoryBlock(long address, int byteSize) throws DebugException {
		// Whatever debug context is selected when the call runs, not one kept by this class.
		IAdaptable context = DebugUITools.getDebugContext();
		IMemoryBlockRetrieval retrieval = context == null ? null : context.getAdapter(IMemoryBlockRetrieval.class);
		return retrieval == null ? null : retrieval.getMemoryBlock(address, byteSize);
	}
}
