/* Stand-in for Eclipse CDT, which no registry here serves: only what fr.ac6.mcu.debug calls or overrides. */
package org.eclipse.cdt.dsf.debug.ui.viewmodel;

import org.eclipse.cdt.dsf.service.DsfSession;

/** Paces the steps of a session to the views' updates. */
public class SteppingController {

	/**
	 * Ignores the session, which CDT's controller keeps.
	 */
	public SteppingController(DsfSession session) {
	}
}
