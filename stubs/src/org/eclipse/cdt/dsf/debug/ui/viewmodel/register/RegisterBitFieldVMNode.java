/* Stand-in for Eclipse CDT, which no registry here serves: only what fr.ac6.mcu.debug calls or overrides. */
package org.eclipse.cdt.dsf.debug.ui.viewmodel.register;

import org.eclipse.cdt.dsf.service.DsfSession;
import org.eclipse.cdt.dsf.ui.viewmodel.IVMNode;
import org.eclipse.cdt.dsf.ui.viewmodel.IVMProvider;

/** A node of the register view model; its elements would come from the session's register service. */
public class RegisterBitFieldVMNode implements IVMNode {

	/**
	 * Keeps none of its arguments, unlike CDT's node.
	 */
	public RegisterBitFieldVMNode(IVMProvider provider, DsfSession session, SyncRegisterDataAccess access) {
	}
}
