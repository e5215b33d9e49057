/*
 * Checks the JTAG launch delegate and the process factory: a debug launch starts OpenOCD with the
 * expected arguments beside GDB, a GDB that fails to start ends OpenOCD, checkOpenOCD refuses a
 * missing or non-executable binary and a missing board script, and the factory picks a process
 * class from the process type attribute.
 */
package fr.ac6.mcu.debug.launching;

import static fr.ac6.mcu.debug.launching.IOPENOCDLaunchConfigurationConstants.*;
import static fr.ac6.mcu.debug.test.UiThread.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import fr.ac6.mcu.debug.MCUDebugPlugin;
import fr.ac6.mcu.debug.test.LaunchFixture;
import fr.ac6.mcu.debug.test.UiThread;
import fr.ac6.mcu.debug.test.WorkbenchRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.cdt.dsf.gdb.launching.GDBProcess;
import org.eclipse.cdt.dsf.gdb.launching.InferiorRuntimeProcess;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.Launch;
import org.eclipse.debug.core.model.IProcess;
import org.eclipse.debug.core.model.RuntimeProcess;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(WorkbenchRunner.class)
public class LaunchTest extends LaunchFixture {

	/**
	 * Attribute key under which newProcess stores the process type that the factory reads.
	 */
	private static final String PROCESS_TYPE = "org.eclipse.cdt.dsf.gdb.createProcessType";

	private final MCUGDBJtagDSFLaunchConfigurationDelegate delegate = new MCUGDBJtagDSFLaunchConfigurationDelegate();

	@Test
	public void launchStartsOpenOCDBesideGDB() throws Exception {
		config.setAttribute(ATTR_OPENOCD_SCRIPT, script.getPath());
		ILaunch launch = config.launch("debug", null);
		IProcess openocd = process(launch, OpenOCDRuntimeProcess.class), gdb = process(launch, GDBProcess.class);
		// Finds OpenOCD among the test JVM's child processes by its command path, to read the
		// arguments it really got.
		ProcessHandle handle = ProcessHandle.current().children()
				.filter(p -> p.info().command().orElse("").endsWith("/openocd")).findFirst().get();
		// Expected order: the configured script, the script's own folder as a search path, the
		// plug-in's script folder, then the port from the fixture's 3333.
		assertEquals(List.of("-f", "dummy.cfg", "-s", folder.getRoot().getPath(), "-s",
				MCUDebugPlugin.getOpenOCDScriptLocation(), "-c", "gdb_port 3333"),
				Arrays.asList(handle.info().arguments().get()));
		assertTrue(consoleShows(openocd, "Open On-Chip Debugger"));
		gdb.terminate();
		// Ending GDB must also end OpenOCD.
		assertTrue(waitUntil(openocd::isTerminated));
	}

	@Test
	public void failedGdbStartEndsOpenOCD() throws Exception {
		config.setAttribute(ATTR_OPENOCD_SCRIPT, script.getPath());
		// A GDB path that cannot exist makes the launch fail after OpenOCD is already in the
		// launch.
		config.setAttribute("org.eclipse.cdt.dsf.gdb.DEBUG_NAME", "/nonexistent/gdb");
		// delegate.launch is called directly so its CoreException reaches the test, while
		// process() can still find OpenOCD in the launch.
		ILaunch launch = UiThread.gdbLaunch(config);
		try {
			delegate.launch(config, "debug", launch, null);
			fail();
		} catch (CoreException e) {
			assertTrue(waitUntil(process(launch, OpenOCDRuntimeProcess.class)::isTerminated));
		}
	}

	@Test
	public void checkRefusesWhatCannotRun() throws Exception {
		config.setAttribute(ATTR_OPENOCD_NAME, "/nonexistent/openocd");
		assertRefused(ERR_OPENOCD_NOT_FOUND, ERR_MSG_OPENOCD_NOT_FOUND);
		// A real file that is not a program is refused with the same code but a different message.
		config.setAttribute(ATTR_OPENOCD_NAME, script.getPath());
		assertRefused(ERR_OPENOCD_NOT_FOUND, ERR_MSG_OPENOCD_CANNOT_EXECUTE);
		// With the default OpenOCD and no script, the fixture board's nucleo_f401re.cfg is looked
		// for and not found; the message lists the st_board folder in brackets.
		config.removeAttribute(ATTR_OPENOCD_NAME);
		String message = assertRefused(ERR_SCRIPT_NOT_FOUND, ERR_MSG_SCRIPT_NOT_FOUND + "nucleo_f401re.cfg\n");
		assertTrue(message, message.contains("[" + MCUDebugPlugin.getOpenOCDScriptLocation() + "/st_board]"));
		config.setAttribute(ATTR_OPENOCD_SCRIPT, script.getPath());
		// With the script set, the check must pass without throwing.
		delegate.checkOpenOCD(config);
	}

	/**
	 * Returns the full message so callers can check more of it, since message is matched only as a
	 * prefix.
	 */
	private String assertRefused(int code, String message) {
		try {
			delegate.checkOpenOCD(config);
			// Thrown outside the catch of CoreException, so an accepted configuration fails the
			// test.
			throw new AssertionError("accepted");
		} catch (CoreException e) {
			assertEquals(code, e.getStatus().getCode());
			assertTrue(e.getMessage(), e.getMessage().startsWith(message));
			return e.getMessage();
		}
	}

	@Test
	public void factoryGivesEachProcessItsType() throws Exception {
		// A bare Launch with no configuration is enough for the factory.
		Launch launch = new Launch(null, "debug", null);
		assertEquals(GDBProcess.class, newProcess(launch, "org.eclipse.cdt.dsf.gdb.gdbProcess").getClass());
		assertEquals(InferiorRuntimeProcess.class, newProcess(launch, "org.eclipse.cdt.dsf.gdb.inferiorProcess").getClass());
		IProcess openocd = newProcess(launch, "fr.ac6.mcu.debug.openocdProcess");
		assertEquals(OpenOCDRuntimeProcess.class, openocd.getClass());
		assertTrue(openocd.getStreamsProxy() instanceof OpenOCDStreamsProxy);
		// OpenOCD's proxy gives no error stream monitor, since its stderr is what the output
		// shows.
		assertNull(openocd.getStreamsProxy().getErrorStreamMonitor());
		// An unknown type and a null attribute map both fall back to the plain RuntimeProcess.
		assertEquals(RuntimeProcess.class, newProcess(launch, "other").getClass());
		assertEquals(RuntimeProcess.class, new MCUGdbProcessFactory().newProcess(launch, cat(), "cat", null).getClass());
		// Terminating the launch ends the cat processes made for it.
		launch.terminate();
	}

	private static IProcess newProcess(ILaunch launch, String type) throws Exception {
		Map<String, String> attributes = new HashMap<>(Map.of(PROCESS_TYPE, type));
		return new MCUGdbProcessFactory().newProcess(launch, cat(), type, attributes);
	}

	private static Process cat() throws Exception {
		// cat waits on its input, so each process stays alive until it is terminated.
		return new ProcessBuilder("cat").start();
	}
}
