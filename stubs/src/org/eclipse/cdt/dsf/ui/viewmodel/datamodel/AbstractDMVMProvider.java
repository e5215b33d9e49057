/* Stand-in for Eclipse CDT, which no registry here serves: only what fr.ac6.mcu.debug calls or overrides. */
package org.eclipse.cdt.dsf.ui.viewmodel.datamodel;

import org.eclipse.cdt.dsf.service.DsfSession;
import org.eclipse.cdt.dsf.ui.viewmodel.AbstractVMAdapter;
import org.eclipse.cdt.dsf.ui.viewmodel.IRootVMNode;
import org.eclipse.cdt.dsf.ui.viewmodel.IVMNode;
import org.eclipse.cdt.dsf.ui.viewmodel.IVMProvider;
import org.eclipse.debug.internal.ui.viewers.model.provisional.IColumnPresentation;
import org.eclipse.debug.internal.ui.viewers.model.provisional.IPresentationContext;
import org.eclipse.debug.internal.ui.viewers.model.provisional.IViewerInputUpdate;

/**
 * A view model over a debug session: a tree of nodes under a root. Without DSF services no model
 * event reaches it, so an event handled here changes nothing.
 */
@SuppressWarnings("restriction")
public abstract class AbstractDMVMProvider implements IVMProvider {

	private final IPresentationContext presentationContext;

	private final DsfSession session;

	private IRootVMNode rootNode;

	public AbstractDMVMProvider(AbstractVMAdapter adapter, IPresentationContext presentationContext, DsfSession session) {
		// The adapter is dropped here, while CDT keeps it.
		this.presentationContext = presentationContext;
		this.session = session;
	}

	public DsfSession getSession() {
		return session;
	}

	public IPresentationContext getPresentationContext() {
		return presentationContext;
	}

	public IRootVMNode getRootVMNode() {
		return rootNode;
	}

	protected void setRootNode(IRootVMNode rootNode) {
		this.rootNode = rootNode;
	}

	/** The nodes below the root give the elements of a session's services, which this stand-in has not. */
	protected void addChildNodes(IVMNode parentNode, IVMNode[] children) {
	}

	/**
	 * Ignored here; CDT delays event handling while this is on.
	 */
	public void setDelayEventHandleForViewUpdate(boolean on) {
	}

	public void handleEvent(Object event) {
	}

	/** Whether a pending event may be dropped when the new one arrives. */
	protected boolean canSkipHandlingEvent(Object newEvent, Object eventToSkip) {
		return false;
	}

	/** By default the element itself is the input. */
	@Override
	public void update(IViewerInputUpdate update) {
		update.setInputElement(update.getElement());
		update.done();
	}

	@Override
	public IColumnPresentation createColumnPresentation(IPresentationContext context, Object element) {
		return null;
	}

	@Override
	public String getColumnPresentationId(IPresentationContext context, Object element) {
		return null;
	}

	@Override
	public void dispose() {
	}
}
