/* Stand-in for Eclipse CDT, which no registry here serves: only what fr.ac6.mcu.debug calls or overrides. */
package org.eclipse.cdt.dsf.ui.viewmodel;

/** The root node of a view model. */
public interface IRootVMNode extends IVMNode {
}
