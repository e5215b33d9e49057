/* Stand-in for Eclipse CDT, which no registry here serves: only what fr.ac6.mcu.debug calls or overrides. */
package org.eclipse.cdt.dsf.gdb.service.command;

import java.util.Map;

import org.eclipse.cdt.dsf.concurrent.RequestMonitorWithProgress;
import org.eclipse.cdt.dsf.concurrent.Sequence;
import org.eclipse.cdt.dsf.mi.service.command.CommandFactory;
import org.eclipse.cdt.dsf.service.DsfSession;
import org.eclipse.debug.core.ILaunchConfiguration;

/** The GDB control service; a subclass gives the sequence that initializes it. */
public abstract class GDBControl {

	private final DsfSession session;

	public GDBControl(DsfSession session, ILaunchConfiguration config, CommandFactory commandFactory) {
		// Unlike CDT, config and command factory are ignored.
		this.session = session;
	}

	public DsfSession getSession() {
		return session;
	}

	protected abstract Sequence getCompleteInitializationSequence(Map<String, Object> attributes,
			RequestMonitorWithProgress rm);
}
