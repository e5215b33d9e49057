/* Stand-in for Eclipse CDT, which no registry here serves: only what fr.ac6.mcu.debug calls or overrides. */
package org.eclipse.cdt.dsf.debug.service;

import org.eclipse.cdt.dsf.datamodel.IDMContext;

/** Run control of the debugged program. */
public interface IRunControl {

	/** A context that runs: a process or a thread. */
	interface IExecutionDMContext extends IDMContext {
	}

	/** Sent when an execution context suspends. */
	interface ISuspendedDMEvent {
	}
}
