/* Stand-in for Eclipse CDT, which no registry here serves: only what fr.ac6.mcu.debug calls or overrides. */
package org.eclipse.cdt.dsf.gdb.internal.ui.viewmodel;

import org.eclipse.cdt.dsf.service.DsfSession;
import org.eclipse.cdt.dsf.ui.viewmodel.AbstractVMAdapter;
import org.eclipse.cdt.dsf.ui.viewmodel.datamodel.AbstractDMVMProvider;
import org.eclipse.debug.internal.ui.viewers.model.provisional.IPresentationContext;

/** The view model of one of the platform's debug views. */
@SuppressWarnings("restriction")
public class GdbExpressionVMProvider extends AbstractDMVMProvider {

	public GdbExpressionVMProvider(AbstractVMAdapter adapter, IPresentationContext presentationContext, DsfSession session) {
		// This stub builds no nodes, unlike CDT.
		super(adapter, presentationContext, session);
	}
}
