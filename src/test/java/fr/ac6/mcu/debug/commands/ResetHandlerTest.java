/*
 * Drives the reset command through a real debug launch: it must be enabled only while GDB runs,
 * and running it must get a reply from GDB on GDB's console.
 */
package fr.ac6.mcu.debug.commands;

import static fr.ac6.mcu.debug.launching.IOPENOCDLaunchConfigurationConstants.ATTR_OPENOCD_SCRIPT;
import static fr.ac6.mcu.debug.test.UiThread.waitUntil;
import static org.junit.Assert.assertTrue;

import fr.ac6.mcu.debug.test.LaunchFixture;
import fr.ac6.mcu.debug.test.UiThread;
import fr.ac6.mcu.debug.test.WorkbenchRunner;

import org.eclipse.cdt.dsf.gdb.launching.GDBProcess;
import org.eclipse.core.commands.Command;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.model.IProcess;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.handlers.IHandlerService;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(WorkbenchRunner.class)
public class ResetHandlerTest extends LaunchFixture {

	@Test
	public void resetAsksGdbToResetTheTargetWhileGdbRuns() throws Exception {
		Command reset = PlatformUI.getWorkbench().getService(ICommandService.class).getCommand("fr.ac6.mcu.debug.commands.reset");
		// The fixture's dummy script lets OpenOCD start without a probe.
		config.setAttribute(ATTR_OPENOCD_SCRIPT, script.getPath());
		ILaunch launch = config.launch("debug", null);
		IProcess gdb = process(launch, GDBProcess.class);
		// The command's enablement is only checked once the launch is selected in the UI.
		UiThread.select(launch);
		// waitUntil polls, because the enabled state changes only after the launch has set up.
		assertTrue(waitUntil(reset::isEnabled));
		PlatformUI.getWorkbench().getService(IHandlerService.class).executeCommand(reset.getId(), null);
		// GDB's reply to "monitor reset halt": with no board behind it, it has no debug server
		assertTrue(consoleShows(gdb, "\\\"monitor\\\" command not supported"));
		// Ending GDB must turn the command disabled again.
		gdb.terminate();
		assertTrue(waitUntil(() -> !reset.isEnabled()));
	}
}
