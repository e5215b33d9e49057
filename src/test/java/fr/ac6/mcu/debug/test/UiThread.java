package fr.ac6.mcu.debug.test;

import java.util.function.BooleanSupplier;

import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;

/**
 * The workbench's UI thread, as the tests see it from inside the plug-in.
 */
public class UiThread {

	/** Runs the task on the UI thread once the workbench has an active window. */
	public static void syncExec(Runnable task) throws InterruptedException {
		while (!PlatformUI.isWorkbenchRunning() || !hasActiveWindow()) {
			Thread.sleep(100);
		}
		PlatformUI.getWorkbench().getDisplay().syncExec(task);
	}

	private static boolean hasActiveWindow() {
		boolean[] active = new boolean[1];
		PlatformUI.getWorkbench().getDisplay().syncExec(() -> active[0] = page() != null);
		return active[0];
	}

	public static void close() {
		PlatformUI.getWorkbench().getDisplay().syncExec(() -> PlatformUI.getWorkbench().close());
	}

	public static IWorkbenchPage page() {
		var window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		return window == null ? null : window.getActivePage();
	}

	/** Runs the event loop until the condition holds; false after ten seconds without. */
	public static boolean waitUntil(BooleanSupplier condition) {
		Display display = Display.getCurrent();
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			if (!display.readAndDispatch()) {
				display.timerExec(20, () -> { });
				display.sleep();
			}
		}
		return true;
	}
}
