package fr.ac6.mcu.debug.commands;

import static fr.ac6.mcu.debug.test.UiThread.waitUntil;
import static org.junit.Assert.assertTrue;

import fr.ac6.mcu.debug.test.UiThread;
import fr.ac6.mcu.debug.test.WorkbenchRunner;

import org.eclipse.core.commands.Command;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.Launch;
import org.eclipse.debug.core.commands.IDebugCommandRequest;
import org.eclipse.debug.core.commands.IEnabledStateRequest;
import org.eclipse.debug.core.commands.IRestartHandler;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.handlers.IHandlerService;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(WorkbenchRunner.class)
public class ResetHandlerTest {

	private static class RestartableLaunch extends Launch implements IRestartHandler {

		volatile boolean restarted;

		RestartableLaunch() {
			super(null, "debug", null);
		}

		@Override
		public void canExecute(IEnabledStateRequest request) {
			request.setEnabled(true);
			request.done();
		}

		@Override
		public boolean execute(IDebugCommandRequest request) {
			restarted = true;
			request.done();
			return false;
		}
	}

	@After
	public void removeLaunches() throws Exception {
		UiThread.removeLaunches();
	}

	@Test
	public void resetRestartsTheDebugContext() throws Exception {
		Command reset = PlatformUI.getWorkbench().getService(ICommandService.class).getCommand("fr.ac6.mcu.debug.commands.reset");
		RestartableLaunch restartable = new RestartableLaunch();
		Launch plain = new Launch(null, "debug", null);
		DebugPlugin.getDefault().getLaunchManager().addLaunches(new Launch[] { restartable, plain });
		UiThread.select(restartable);
		assertTrue(waitUntil(reset::isEnabled));
		PlatformUI.getWorkbench().getService(IHandlerService.class).executeCommand(reset.getId(), null);
		assertTrue(waitUntil(() -> restartable.restarted));
		UiThread.select(plain);
		assertTrue(waitUntil(() -> !reset.isEnabled()));
	}
}
