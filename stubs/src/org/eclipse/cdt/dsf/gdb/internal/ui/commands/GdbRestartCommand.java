/* Stand-in for Eclipse CDT, which no registry here serves: only what fr.ac6.mcu.debug calls or overrides. */
package org.eclipse.cdt.dsf.gdb.internal.ui.commands;

import java.io.IOException;
import java.util.Arrays;

import org.eclipse.cdt.dsf.gdb.launching.GDBProcess;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.commands.IDebugCommandRequest;
import org.eclipse.debug.core.commands.IEnabledStateRequest;
import org.eclipse.debug.core.commands.IRestartHandler;
import org.eclipse.debug.core.model.IProcess;

/**
 * Resets the target of a GDB launch while its GDB runs: GDB passes "reset halt" to its debug server.
 * Only the command is sent; GDB's reply shows in its console.
 */
public class GdbRestartCommand implements IRestartHandler {

	private final ILaunch launch;

	public GdbRestartCommand(ILaunch launch) {
		this.launch = launch;
	}

	private IProcess gdb() {
		return Arrays.stream(launch.getProcesses()).filter(GDBProcess.class::isInstance).findFirst().orElse(null);
	}

	@Override
	public void canExecute(IEnabledStateRequest request) {
		IProcess gdb = gdb();
		request.setEnabled(gdb != null && !gdb.isTerminated());
		request.done();
	}

	@Override
	public boolean execute(IDebugCommandRequest request) {
		try {
			// CDT restarts the debugged process through its services; this stub only sends a
			// monitor command to GDB.
			gdb().getStreamsProxy().write("-interpreter-exec console \"monitor reset halt\"\n"); //$NON-NLS-1$
		} catch (IOException e) {
			request.setStatus(new Status(IStatus.ERROR, "org.eclipse.cdt.dsf.gdb.ui", "GDB has ended", e)); //$NON-NLS-1$ //$NON-NLS-2$
		}
		request.done();
		return true;
	}
}
