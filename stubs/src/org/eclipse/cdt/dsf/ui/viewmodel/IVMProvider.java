/* Stand-in for Eclipse CDT, which no registry here serves: only what fr.ac6.mcu.debug calls or overrides. */
package org.eclipse.cdt.dsf.ui.viewmodel;

import org.eclipse.debug.internal.ui.viewers.model.provisional.IColumnPresentationFactory;
import org.eclipse.debug.internal.ui.viewers.model.provisional.IViewerInputProvider;

/** The view model of one view: its input and its columns. */
@SuppressWarnings("restriction")
public interface IVMProvider extends IViewerInputProvider, IColumnPresentationFactory {

	void dispose();
}
