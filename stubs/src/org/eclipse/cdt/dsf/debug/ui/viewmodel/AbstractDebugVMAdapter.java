/* Stand-in for Eclipse CDT, which no registry here serves: only what fr.ac6.mcu.debug calls or overrides. */
package org.eclipse.cdt.dsf.debug.ui.viewmodel;

import org.eclipse.cdt.dsf.service.DsfSession;
import org.eclipse.cdt.dsf.ui.viewmodel.AbstractVMAdapter;

/** The view model adapter of a debug session. */
public abstract class AbstractDebugVMAdapter extends AbstractVMAdapter {

	private final DsfSession session;

	/**
	 * Drops the stepping controller, which CDT's adapter keeps.
	 */
	public AbstractDebugVMAdapter(DsfSession session, SteppingController steppingController) {
		this.session = session;
	}

	public DsfSession getSession() {
		return session;
	}
}
