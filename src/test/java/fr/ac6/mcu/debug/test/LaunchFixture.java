package fr.ac6.mcu.debug.test;

import static fr.ac6.mcu.debug.launching.IOPENOCDLaunchConfigurationConstants.ATTR_OPENOCD_PORT;
import static fr.ac6.mcu.debug.test.UiThread.waitUntil;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.core.ILaunchesListener;
import org.eclipse.debug.core.model.IProcess;
import org.eclipse.debug.internal.ui.preferences.IDebugPreferenceConstants;
import org.eclipse.debug.ui.DebugUITools;
import org.eclipse.ui.console.TextConsole;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * A configuration of the plug-in's launch type for a board, with an OpenOCD script that runs without
 * a probe; the launches of a test end after it.
 */
@SuppressWarnings("restriction")
public abstract class LaunchFixture {

	/**
	 * Holds dummy.cfg and is deleted after each test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	protected ILaunchConfigurationWorkingCopy config;

	protected File script;

	/**
	 * Has each process's console made before the launch goes on: consoles that the platform makes at
	 * once share one color provider, which now and then hands a process's output to the other console.
	 * Launches listeners hear of a change after the platform's console manager, a launch listener.
	 */
	private final ILaunchesListener consoleFirst = new ILaunchesListener() {
		@Override
		public void launchesChanged(ILaunch[] launches) {
			for (ILaunch launch : launches) {
				for (IProcess process : launch.getProcesses()) {
					// Blocks the notifying thread until each process has its console.
					waitUntil(() -> DebugUITools.getConsole(process) != null);
				}
			}
		}

		@Override
		public void launchesAdded(ILaunch[] launches) {
		}

		@Override
		public void launchesRemoved(ILaunch[] launches) {
		}
	};

	@Before
	public void configure() throws Exception {
		// a console written to comes to the front; here it stays behind the views that later tests open
		DebugUITools.getPreferenceStore().setValue(IDebugPreferenceConstants.CONSOLE_OPEN_ON_OUT, false);
		DebugUITools.getPreferenceStore().setValue(IDebugPreferenceConstants.CONSOLE_OPEN_ON_ERR, false);
		// Added before any launch so that every launch in a test goes through it.
		DebugPlugin.getDefault().getLaunchManager().addLaunchListener(consoleFirst);
		config = UiThread.configuration("launch");
		// A tested board whose script lies under st_board; checkRefusesWhatCannotRun expects that
		// script's name in its error.
		config.setAttribute("DEBBUGER_BOARD_NAME", "NUCLEO-F401RE");
		// Matches "gdb_port 3333" in OpenOCD's expected arguments.
		config.setAttribute(ATTR_OPENOCD_PORT, 3333);
		script = folder.newFile("dummy.cfg");
		// Enough for OpenOCD to start and print its banner with no probe.
		Files.writeString(script.toPath(), "adapter driver dummy\ntransport select jtag\n");
	}

	@After
	public void removeLaunches() throws CoreException {
		DebugPlugin.getDefault().getLaunchManager().removeLaunchListener(consoleFirst);
		UiThread.removeLaunches();
		// Restores the defaults changed in configure.
		DebugUITools.getPreferenceStore().setToDefault(IDebugPreferenceConstants.CONSOLE_OPEN_ON_OUT);
		DebugUITools.getPreferenceStore().setToDefault(IDebugPreferenceConstants.CONSOLE_OPEN_ON_ERR);
	}

	protected static IProcess process(ILaunch launch, Class<?> type) {
		// Throws NoSuchElementException when the launch has no process of that type.
		return Arrays.stream(launch.getProcesses()).filter(type::isInstance).findFirst().get();
	}

	/** Whether the process's console shows the text, once the event loop has run a while. */
	protected static boolean consoleShows(IProcess process, String text) {
		// The console is looked up on each try, since it may appear after the call.
		return waitUntil(() -> DebugUITools.getConsole(process) instanceof TextConsole
				&& ((TextConsole) DebugUITools.getConsole(process)).getDocument().get().contains(text));
	}
}
