/* Stand-in for Eclipse CDT, which no registry here serves: only what fr.ac6.mcu.debug calls or overrides. */
package org.eclipse.cdt.dsf.debug.ui.viewmodel.register;

import org.eclipse.cdt.dsf.ui.viewmodel.IRootVMNode;
import org.eclipse.cdt.dsf.ui.viewmodel.IVMProvider;

/** The root node of the register view model. */
public class RegisterRootDMVMNode implements IRootVMNode {

	/**
	 * Ignores the provider, unlike CDT's root node.
	 */
	public RegisterRootDMVMNode(IVMProvider provider) {
	}
}
