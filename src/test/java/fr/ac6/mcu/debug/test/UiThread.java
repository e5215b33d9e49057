package fr.ac6.mcu.debug.test;

import static org.junit.Assert.assertTrue;

import fr.ac6.mcu.debug.launching.MCUGDBJtagDSFLaunchConfigurationDelegate;
import fr.ac6.mcu.debug.launching.MCUGdbLaunch;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.core.ILaunchManager;
import org.eclipse.debug.ui.DebugUITools;
import org.eclipse.debug.ui.IDebugUIConstants;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.WorkbenchException;
import org.eclipse.ui.PlatformUI;

/**
 * The workbench's UI thread, as the tests see it from inside the plug-in, and the launches they make.
 */
public class UiThread {

	/** Runs the task on the UI thread once the workbench has an active window. */
	public static void syncExec(Runnable task) throws InterruptedException {
		// The running check comes first because getWorkbench throws before the workbench exists.
		// Polls every 100 ms with no time limit.
		while (!PlatformUI.isWorkbenchRunning() || !hasActiveWindow()) {
			Thread.sleep(100);
		}
		PlatformUI.getWorkbench().getDisplay().syncExec(task);
	}

	/**
	 * The active window is only visible from the UI thread, so the check runs there. The array
	 * carries the result out, since a lambda can only capture effectively final locals.
	 */
	private static boolean hasActiveWindow() {
		boolean[] active = new boolean[1];
		PlatformUI.getWorkbench().getDisplay().syncExec(() -> active[0] = page() != null);
		return active[0];
	}

	/** Closes the workbench, waiting a minute at most. */
	public static void close() throws InterruptedException {
		// If workbench close throws, the latch is never counted down and close waits the full
		// minute. The await's result is ignored, so a workbench that never closes still lets this
		// return.
		CountDownLatch closed = new CountDownLatch(1);
		PlatformUI.getWorkbench().getDisplay().asyncExec(() -> {
			PlatformUI.getWorkbench().close();
			closed.countDown();
		});
		closed.await(1, TimeUnit.MINUTES);
	}

	/**
	 * Null until the workbench has an active window with an active page, and also null when called
	 * off the UI thread.
	 */
	public static IWorkbenchPage page() {
		var window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		return window == null ? null : window.getActivePage();
	}

	/** Runs the event loop until the condition holds; false after ten seconds without. */
	public static boolean waitUntil(BooleanSupplier condition) {
		// Display.getCurrent is null off the UI thread, so this must be called on it.
		Display display = Display.getCurrent();
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			if (!display.readAndDispatch()) {
				// The 20 ms timer wakes sleep, so the condition is checked again even when no
				// event arrives.
				display.timerExec(20, () -> { });
				display.sleep();
			}
		}
		return true;
	}

	/** A new configuration of the plug-in's launch type. */
	public static ILaunchConfigurationWorkingCopy configuration(String name) throws CoreException {
		// A null container keeps the configuration in the workspace metadata rather than in a
		// project file.
		return launchManager().getLaunchConfigurationType("fr.ac6.mcu.debug.launching.MCULaunchConfigurationType")
				.newInstance(null, name);
	}

	/** A GDB launch made by the plug-in's delegate, in the launch manager, with no process. */
	public static MCUGdbLaunch gdbLaunch(ILaunchConfigurationWorkingCopy configuration) throws CoreException {
		// Only getLaunch is called, never launch, so no GDB process starts. Adding the launch to
		// the manager lets the Debug view and removeLaunches find it.
		MCUGdbLaunch launch = (MCUGdbLaunch) new MCUGDBJtagDSFLaunchConfigurationDelegate().getLaunch(configuration, "debug");
		launchManager().addLaunch(launch);
		return launch;
	}

	/** Makes the element the debug context by selecting it in the Debug view. */
	public static void select(Object element) throws WorkbenchException {
		PlatformUI.getWorkbench().showPerspective(IDebugUIConstants.ID_DEBUG_PERSPECTIVE, page().getWorkbenchWindow());
		IViewPart debugView = page().showView(IDebugUIConstants.ID_DEBUG_VIEW);
		// The selection is set again on each poll until the debug context service reports the
		// element, which happens only as the event loop runs.
		assertTrue(waitUntil(() -> {
			debugView.getSite().getSelectionProvider().setSelection(new StructuredSelection(element));
			return DebugUITools.getDebugContext() == element;
		}));
	}

	/** Ends and removes every launch. */
	public static void removeLaunches() throws CoreException {
		// Every launch is terminated before any is removed.
		for (ILaunch launch : launchManager().getLaunches()) {
			launch.terminate();
		}
		launchManager().removeLaunches(launchManager().getLaunches());
	}

	private static ILaunchManager launchManager() {
		return DebugPlugin.getDefault().getLaunchManager();
	}
}
