/*
 * Starts the Eclipse framework once per JVM on a thread of its own and waits until the workbench
 * bundle is active and its window is up. It then loads each test class again through the plug-in
 * bundle and runs it with a JUnit 4 runner inside UiThread.syncExec. The first run also adds a
 * listener that closes the workbench when the whole run ends.
 */
package fr.ac6.mcu.debug.test;

import fr.ac6.mcu.debug.launcher.EclipseLauncher;

import java.util.Arrays;

import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.Runner;
import org.junit.runner.notification.RunListener;
import org.junit.runner.notification.RunNotifier;
import org.junit.runners.BlockJUnit4ClassRunner;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * Runs a JUnit test class inside the Eclipse IDE workbench, started once a JVM: the class is loaded
 * through the plug-in (this folder is its fragment) and run on the UI thread.
 */
public class WorkbenchRunner extends Runner {

	/**
	 * Shared by every test class in the JVM: the first constructor sets it, and later classes
	 * reuse the workbench that is already running.
	 */
	private static Bundle plugin;

	/**
	 * Ensures the close listener is added only once, by the first run, however many classes run.
	 */
	private static boolean closesWorkbench;

	private final Runner runner;

	public WorkbenchRunner(Class<?> testClass) throws Exception {
		if (plugin == null) {
			plugin = startWorkbench();
		}
		// The class is loaded by name through the bundle, so it resolves the plug-in's classes
		// through the plug-in's class loader, not through the JUnit classpath.
		runner = new BlockJUnit4ClassRunner(plugin.loadClass(testClass.getName()));
	}

	private static Bundle startWorkbench() throws Exception {
		EclipseStarter.setInitialProperties(EclipseLauncher.properties());
		new Thread(() -> {
			try {
				EclipseStarter.run(new String[0], null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}, "workbench").start();
		// The loop polls every 100 ms up to 1200 times, so it waits about two minutes before it
		// gives up.
		for (int tries = 0; tries < 1200; tries++, Thread.sleep(100)) {
			BundleContext context = EclipseStarter.getSystemBundleContext();
			if (context != null && bundle(context, "org.eclipse.ui.workbench").getState() == Bundle.ACTIVE) {
				Bundle plugin = bundle(context, "fr.ac6.mcu.debug");
				// waits for the workbench window, before any test class links to the debug UI
				plugin.loadClass(UiThread.class.getName()).getMethod("syncExec", Runnable.class).invoke(null, (Runnable) () -> { });
				return plugin;
			}
		}
		throw new IllegalStateException("The workbench did not start");
	}

	private static Bundle bundle(BundleContext context, String name) {
		// get() throws when no installed bundle has that symbolic name.
		return Arrays.stream(context.getBundles()).filter(b -> b.getSymbolicName().equals(name)).findFirst().get();
	}

	@Override
	public Description getDescription() {
		return runner.getDescription();
	}

	@Override
	public void run(RunNotifier notifier) {
		try {
			Class<?> ui = plugin.loadClass(UiThread.class.getName());
			if (!closesWorkbench) {
				closesWorkbench = true;
				notifier.addListener(new RunListener() {
					@Override
					public void testRunFinished(Result result) throws Exception {
						ui.getMethod("close").invoke(null);
					}
				});
			}
			// UiThread is reached by reflection so that the copy used is the one loaded through
			// the bundle; the wrapped runner then runs every test of the class on the UI thread.
			ui.getMethod("syncExec", Runnable.class).invoke(null, (Runnable) () -> runner.run(notifier));
		} catch (ReflectiveOperationException e) {
			// A reflection failure is reported against the whole class description, since no
			// single test has started.
			notifier.fireTestFailure(new org.junit.runner.notification.Failure(getDescription(), e));
		}
	}
}
