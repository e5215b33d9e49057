/* Stand-in for Eclipse CDT, which no registry here serves: only what fr.ac6.mcu.debug calls or overrides. */
package org.eclipse.cdt.dsf.debug.ui.viewmodel.register;

import org.eclipse.cdt.dsf.service.DsfSession;

/** Synchronous access to the session's register service. */
public class SyncRegisterDataAccess {

	/**
	 * Ignores the session, unlike CDT's.
	 */
	public SyncRegisterDataAccess(DsfSession session) {
	}
}
