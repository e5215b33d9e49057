/*
 * Stand-in for the target's memory, a device that is absent here (the board behind OpenOCD and GDB):
 * a byte store, zero until written, read and written through the debug platform's memory blocks.
 */
package org.eclipse.cdt.dsf.debug.model;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.core.runtime.PlatformObject;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.model.IDebugTarget;
import org.eclipse.debug.core.model.IMemoryBlock;
import org.eclipse.debug.core.model.IMemoryBlockRetrieval;

public class DsfMemoryBlockRetrieval implements IMemoryBlockRetrieval {

	private final Map<Long, Byte> memory = new ConcurrentHashMap<>();

	private final ILaunch launch;

	public DsfMemoryBlockRetrieval(ILaunch launch) {
		this.launch = launch;
	}

	@Override
	public boolean supportsStorageRetrieval() {
		return true;
	}

	@Override
	public IMemoryBlock getMemoryBlock(long startAddress, long length) {
		return new MemoryBlock(startAddress, length);
	}

	private class MemoryBlock extends PlatformObject implements IMemoryBlock {

		private final long start;

		private final long length;

		MemoryBlock(long start, long length) {
			this.start = start;
			this.length = length;
		}

		@Override
		public long getStartAddress() {
			return start;
		}

		@Override
		public long getLength() {
			return length;
		}

		@Override
		public byte[] getBytes() {
			byte[] bytes = new byte[(int) length];
			for (int i = 0; i < length; i++) {
				bytes[i] = memory.getOrDefault(start + i, (byte) 0);
			}
			return bytes;
		}

		@Override
		public boolean supportsValueModification() {
			return true;
		}

		@Override
		public void setValue(long offset, byte[] bytes) {
			// Bytes are stored at once in a map; the CDT memory block writes them to the target
			// through the session's memory service.
			for (int i = 0; i < bytes.length; i++) {
				memory.put(start + offset + i, bytes[i]);
			}
		}

		@Override
		public String getModelIdentifier() {
			return "org.eclipse.cdt.dsf"; //$NON-NLS-1$
		}

		@Override
		public IDebugTarget getDebugTarget() {
			return null;
		}

		@Override
		public ILaunch getLaunch() {
			return launch;
		}
	}
}
