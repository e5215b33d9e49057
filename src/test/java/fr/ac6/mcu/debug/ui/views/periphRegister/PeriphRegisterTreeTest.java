/*
 * Builds a small SVD device by hand and loads it into the peripheral register tree. It checks
 * grouping, addresses, sizes, reset values and access. It then writes and reads registers through
 * the memory of a GDB launch selected as the debug context. Last, it checks that reads give -1
 * once retrieval is off or the debug context is gone.
 */
package fr.ac6.mcu.debug.ui.views.periphRegister;

import static fr.ac6.mcu.debug.test.UiThread.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.ac6.mcu.debug.launching.MCUGdbLaunch;
import fr.ac6.mcu.debug.test.UiThread;
import fr.ac6.mcu.debug.test.WorkbenchRunner;
import fr.ac6.mcu.ide.core.svd.Device;
import fr.ac6.mcu.ide.core.svd.FieldType;
import fr.ac6.mcu.ide.core.svd.PeriphGroup;
import fr.ac6.mcu.ide.core.svd.PeripheralType;
import fr.ac6.mcu.ide.core.svd.RegisterType;

import java.util.Arrays;
import java.util.List;

import org.eclipse.debug.core.model.IMemoryBlockRetrieval;
import org.eclipse.debug.ui.DebugUITools;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(WorkbenchRunner.class)
public class PeriphRegisterTreeTest {

	@Test
	public void treeReadsAndWritesTheTargetMemory() throws Exception {
		// Offset 0x10 and size 0x20 bits: at GPIOA's base 0x40020000 the register sits at
		// 0x40020010 and takes 4 bytes.
		RegisterType control = new RegisterType("CR", "Control", "0x10", "0x20", "read-write", "0x00000100",
				List.of(new FieldType("MODE", "Mode", "8"), new FieldType("EN", "Enable", "0")));
		// Values without 0x are read as decimal: offset 20 is 0x14, giving address 0x40020014, and
		// a size of 16 bits gives 2 bytes.
		RegisterType status = new RegisterType("SR", "Status", "20", "16", "read-only", "0x0", List.of());
		// With no size given, the register defaults to 4 bytes; offset 0x4 gives address
		// 0x40020004.
		RegisterType data = new RegisterType("DR", "Data", "0x4", null, "write-only", "0x55", List.of());
		Device device = new Device(List.of(new PeriphGroup("GPIO", "Ports"), new PeriphGroup("USART", "Serial")), List.of(
				new PeripheralType("GPIOA", "Port A", "GPIO", "0x40020000", List.of(control, status, data)),
				new PeripheralType("USART1", "Serial 1", "USART", "0x40011000", List.of()),
				new PeripheralType("ORPHAN", "In no group", "NONE", "0x50000000", List.of())));
		PeriphRegisterTreeRoot root = PeriphRegisterTreeLoader.loadRegister(device);
		assertEquals("[GPIO, USART]", Arrays.toString(root.getChildren()));
		assertEquals("[USART1]", Arrays.toString(((PeriphRegisterTreePeriphGroup) root.getChild("USART")).getChildren()));
		PeriphRegisterTreePeriph gpioa = (PeriphRegisterTreePeriph) ((PeriphRegisterTreePeriphGroup) root.getChild("GPIO")).getChildren()[0];
		assertEquals("GPIOA", gpioa.getName());
		PeriphRegisterTreeRegister cr = (PeriphRegisterTreeRegister) gpioa.getChildren()[0],
				sr = (PeriphRegisterTreeRegister) gpioa.getChildren()[1], dr = (PeriphRegisterTreeRegister) gpioa.getChildren()[2];
		// Fields keep the order in which they were declared.
		assertEquals("[MODE, EN]", Arrays.toString(cr.getChildren()));
		assertArrayEquals(new long[] { 0x40020010, 0x40020014, 0x40020004 },
				new long[] { cr.getRegisterAddress(), sr.getRegisterAddress(), dr.getRegisterAddress() });
		assertArrayEquals(new int[] { 4, 2, 4 }, new int[] { cr.getByteSize(), sr.getByteSize(), dr.getByteSize() });
		assertEquals(0x100, cr.getResetValue());
		assertTrue(cr.isReadWrite() && sr.isReadOnly() && dr.isWriteOnly() && !cr.isReadOnly());

		MCUGdbLaunch launch = UiThread.gdbLaunch(UiThread.configuration("tree"));
		// The registers reach memory through the debug context, so the launch is selected before
		// any read or write.
		UiThread.select(launch);
		// Reads need retrieval to be active: further down, cr reads -1 once retrieval is turned
		// off, even though its bytes are still in memory.
		cr.setRetrievalActive(true);
		// The value is written little-endian: 0x12345678 is stored as 78 56 34 12, starting at
		// 0x40020010.
		cr.setAndWriteValue(0x12345678);
		byte[] stored = launch.getAdapter(IMemoryBlockRetrieval.class).getMemoryBlock(0x40020010, 4).getBytes();
		assertArrayEquals(new byte[] { 0x78, 0x56, 0x34, 0x12 }, stored);
		cr.readValue();
		assertEquals(0x12345678, cr.getValue());
		// Reading back the value that was just written does not count as a change; sr's first read
		// of unwritten memory, which gives 0, does count.
		assertFalse(cr.hasValueChanged());
		// The 32 bits are shown with an underscore before the low 8: 0x123456 as 24 bits, then
		// "_", then 0x78 as 01111000.
		assertEquals("000100100011010001010110_01111000", cr.getFormatedBinaryString());
		sr.setRetrievalActive(true);
		sr.readValue();
		assertEquals(0, sr.getValue());
		assertTrue(sr.hasValueChanged());
		// dr is write-only, so the byte reaches memory (0xAB, which is -85 as a signed byte, hence
		// & 0xFF), but the value the tree shows stays the 0x55 reset value.
		dr.setAndWriteValue(0xAB);
		assertEquals(0xAB, launch.getAdapter(IMemoryBlockRetrieval.class).getMemoryBlock(0x40020004, 1).getBytes()[0] & 0xFF);
		assertEquals(0x55, dr.getValue());

		cr.setRetrievalActive(false);
		cr.readValue();
		assertEquals(-1, cr.getValue());
		UiThread.removeLaunches();
		// Removing the launches clears the debug context once the UI loop has run; after that, sr
		// reads -1 even with retrieval still active.
		assertTrue(waitUntil(() -> DebugUITools.getDebugContext() == null));
		sr.readValue();
		assertEquals(-1, sr.getValue());
	}
}
