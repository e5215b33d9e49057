/* Stand-in for Eclipse CDT, which no registry here serves: only what fr.ac6.mcu.debug calls or overrides. */
package org.eclipse.cdt.dsf.ui.viewmodel;

/** A node of a view model: a kind of element shown in a view. */
public interface IVMNode {
}
