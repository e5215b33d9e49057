/* Stand-in for Eclipse CDT, which no registry here serves: only what fr.ac6.mcu.debug calls or overrides. */
package org.eclipse.cdt.debug.gdbjtag.core;

import java.util.Map;

import org.eclipse.cdt.dsf.debug.service.IDsfDebugServicesFactory;
import org.eclipse.cdt.dsf.service.DsfSession;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.model.ISourceLocator;
import org.eclipse.debug.core.model.LaunchConfigurationDelegate;

/**
 * The GDB/JTAG launch delegate: starts the GDB that the configuration names, in machine-interface
 * mode, and adds it to the launch. No MI session and no DSF services are set up.
 */
public class GDBJtagDSFLaunchConfigurationDelegate extends LaunchConfigurationDelegate {

	public static final String ATTR_DEBUG_NAME = "org.eclipse.cdt.dsf.gdb.DEBUG_NAME"; //$NON-NLS-1$

	/**
	 * Null in this stub; CDT's delegate returns its GDB/JTAG services factory.
	 */
	protected IDsfDebugServicesFactory newServiceFactory(ILaunchConfiguration config, String version) {
		return null;
	}

	@Override
	public void launch(ILaunchConfiguration config, String mode, ILaunch launch, IProgressMonitor monitor)
			throws CoreException {
		String gdb = config.getAttribute(ATTR_DEBUG_NAME, "gdb"); //$NON-NLS-1$
		Process process;
		try {
			process = DebugPlugin.exec(new String[] { gdb, "--interpreter=mi2", "--nx" }, null); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (CoreException e) {
			cleanupLaunch();
			abort("Error starting GDB: " + gdb, e, DebugException.TARGET_REQUEST_FAILED); //$NON-NLS-1$
			return;
		}
		DebugPlugin.newProcess(launch, process, gdb,
				Map.of("org.eclipse.cdt.dsf.gdb.createProcessType", "org.eclipse.cdt.dsf.gdb.gdbProcess")); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/** Undoes a launch that could not start; there are no session services to shut down here. */
	protected void cleanupLaunch() throws DebugException {
	}

	/**
	 * Null here; CDT's delegate builds a source locator.
	 */
	protected ISourceLocator getSourceLocator(ILaunchConfiguration configuration, DsfSession session)
			throws CoreException {
		return null;
	}

	protected void abort(String message, Throwable exception, int code) throws CoreException {
		throw new CoreException(new Status(IStatus.ERROR, getPluginID(), code, message, exception));
	}

	protected String getPluginID() {
		return "org.eclipse.cdt.debug.gdbjtag.core"; //$NON-NLS-1$
	}
}
