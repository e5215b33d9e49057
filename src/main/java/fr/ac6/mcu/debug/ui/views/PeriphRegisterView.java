/*
 * Shows a tree of peripheral registers that follows the workbench debug context. createViewer
 * builds a PeriphRegisterViewer through createTreeViewer, registers the view as model change and
 * viewer update listener, and binds a ViewerInputService to the viewer. When a context is
 * activated, its first selected element goes to the input service, whose requestor calls
 * viewerInputUpdateComplete to set the viewer input. Viewer updates drive the site's busy
 * indicator and switch between the viewer and a status message. createViewer must run before
 * contextActivated or dispose, since both use the fInputService it assigns.
 */
package fr.ac6.mcu.debug.ui.views;

import fr.ac6.mcu.debug.IMCUDebugConstants;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.internal.ui.DelegatingModelPresentation;
import org.eclipse.debug.internal.ui.viewers.model.provisional.IModelChangedListener;
import org.eclipse.debug.internal.ui.viewers.model.provisional.IModelDelta;
import org.eclipse.debug.internal.ui.viewers.model.provisional.IModelProxy;
import org.eclipse.debug.internal.ui.viewers.model.provisional.IPresentationContext;
import org.eclipse.debug.internal.ui.viewers.model.provisional.IViewerInputRequestor;
import org.eclipse.debug.internal.ui.viewers.model.provisional.IViewerInputUpdate;
import org.eclipse.debug.internal.ui.viewers.model.provisional.IViewerUpdate;
import org.eclipse.debug.internal.ui.viewers.model.provisional.IViewerUpdateListener;
import org.eclipse.debug.internal.ui.viewers.model.provisional.PresentationContext;
import org.eclipse.debug.internal.ui.viewers.model.provisional.TreeModelViewer;
import org.eclipse.debug.internal.ui.viewers.model.provisional.ViewerInputService;
import org.eclipse.debug.internal.ui.views.DebugModelPresentationContext;
import org.eclipse.debug.internal.ui.views.IDebugExceptionHandler;
import org.eclipse.debug.ui.AbstractDebugView;
import org.eclipse.debug.ui.DebugUITools;
import org.eclipse.debug.ui.IDebugModelPresentation;
import org.eclipse.debug.ui.contexts.DebugContextEvent;
import org.eclipse.debug.ui.contexts.IDebugContextListener;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.progress.IWorkbenchSiteProgressService;

/**
 * Restriction warnings are suppressed because the view is built on the debug UI's internal,
 * provisional viewer API.
 */
@SuppressWarnings("restriction")
public class PeriphRegisterView extends AbstractDebugView implements IViewerUpdateListener, IDebugContextListener,
        IModelChangedListener, IDebugExceptionHandler {

    /**
     * Created in createTreeViewer from this view's presentation context id and fModelPresentation,
     * then handed to the viewer.
     */
    private PresentationContext fPresentationContext;

    /**
     * Created lazily by getModelPresentation; createViewer calls that first, so createTreeViewer
     * never passes null into the presentation context.
     */
    private DelegatingModelPresentation fModelPresentation;

    /**
     * Hands each completed, uncancelled update to viewerInputUpdateComplete, which sets the
     * viewer input.
     */
    private IViewerInputRequestor fRequester = new IViewerInputRequestor() {

        // Called by fInputService once it has resolved an input for a debug context element.
        @Override
        public void viewerInputComplete(IViewerInputUpdate update) {
            // Cancelled resolutions are dropped, so a stale result cannot replace the input of a
            // newer one.
            if (!update.isCanceled()) {
                viewerInputUpdateComplete(update);
            }
        }

    };

    /**
     * Assigned in createViewer; turns a debug context element into a viewer input and reports back
     * through fRequester.
     */
    private ViewerInputService fInputService;

    /*
     * (non-Javadoc)
     * 
     * @see
     * org.eclipse.debug.internal.ui.viewers.model.provisional.IModelChangedListener#modelChanged
     * (org.eclipse.debug.internal.ui.viewers.model.provisional.IModelDelta,
     * org.eclipse.debug.internal.ui.viewers.model.provisional.IModelProxy)
     */
    @Override
    public void modelChanged(IModelDelta delta, IModelProxy proxy) {
        System.out.println("modelChanged");
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * org.eclipse.debug.ui.contexts.IDebugContextListener#debugContextChanged(org.eclipse.debug.ui
     * .contexts.DebugContextEvent)
     */
    @Override
    public void debugContextChanged(DebugContextEvent event) {
        // ACTIVATED is a bit flag, so masking ignores events that carry only other flags; only
        // activation re-resolves the input.
        if ((event.getFlags() & DebugContextEvent.ACTIVATED) > 0) {
            contextActivated(event.getContext());
        }
    }

    /**
     * Sets the viewer input for this view, based on the active context selection.
     */
    protected void contextActivated(ISelection selection) {
        // While the view is unavailable or hidden, activations are ignored and the current input
        // stays.
        if (isAvailable() && isVisible()) {
            if (selection instanceof IStructuredSelection) {
                // Only the first element of a multi-element selection is used as the source of the
                // input.
                Object source = ((IStructuredSelection) selection).getFirstElement();
                fInputService.resolveViewerInput(source);
            }
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.debug.internal.ui.viewers.model.provisional.IViewerUpdateListener#
     * updateComplete(org.eclipse.debug.internal.ui.viewers.model.provisional.IViewerUpdate)
     */
    @Override
    public void updateComplete(IViewerUpdate update) {
        // A status that is null counts as success.
        IStatus status = update.getStatus();
        if (!update.isCanceled()) {
            // A failed update replaces the tree with its status message; a successful one brings
            // the tree back.
            if (status != null && !status.isOK()) {
                showMessage(status.getMessage());
            } else {
                showViewer();
            }
        }
        System.out.println("updateComplete");
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.debug.internal.ui.viewers.model.provisional.IViewerUpdateListener#
     * updateStarted(org.eclipse.debug.internal.ui.viewers.model.provisional.IViewerUpdate)
     */
    @Override
    public void updateStarted(IViewerUpdate update) {
        System.out.println("updateStarted");
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.debug.internal.ui.viewers.model.provisional.IViewerUpdateListener#
     * viewerUpdatesBegin()
     */
    @Override
    public void viewerUpdatesBegin() {
        // Each batch of viewer updates marks the view busy; viewerUpdatesComplete decrements the
        // same counter, so the two calls must stay paired.
        IWorkbenchSiteProgressService service = getSite().getAdapter(IWorkbenchSiteProgressService.class);
        if (service != null) {
            service.incrementBusy();
        }
        System.out.println("viewerUpdatesBegin");
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.debug.internal.ui.viewers.model.provisional.IViewerUpdateListener#
     * viewerUpdatesComplete()
     */
    @Override
    public void viewerUpdatesComplete() {
        // Matches the increment in viewerUpdatesBegin.
        IWorkbenchSiteProgressService service = getSite().getAdapter(IWorkbenchSiteProgressService.class);
        if (service != null) {
            service.decrementBusy();
        }
        System.out.println("viewerUpdatesComplete");
    }

    @Override
    protected void configureToolBar(IToolBarManager tbm) {
    }

    @Override
    protected void createActions() {
        System.out.println("createActions");
    }

    /**
     * Builds the viewer and the input service; nothing sets an input here, that happens on the
     * next context activation.
     */
    @Override
    protected Viewer createViewer(Composite parent) {
        // The model presentation must be initialized before creating the viewer.
        getModelPresentation();
        // Create the viewer.
        TreeModelViewer viewer = createTreeViewer(parent);
        // Create service to translate debug context into input for
        // the viewer.
        fInputService = new ViewerInputService(viewer, fRequester);

        // Set the selection provider, being the viewer.
        getSite().setSelectionProvider(viewer);
        // Add a model changed listener.
        viewer.addModelChangedListener(this);
        // Add an update listener, used for status messages and busy state.
        viewer.addViewerUpdateListener(this);

        return viewer;
    }

    /**
     * VIRTUAL lets the tree create items only as they become visible; FULL_SELECTION highlights
     * whole rows across all columns.
     */
    protected int getViewerStyle() {
        return SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL | SWT.FULL_SELECTION | SWT.VIRTUAL;
    }

    /**
     * Factory method for the view's viewer. Clients can extend this method to change the
     * instantiated viewer class.
     */
    protected TreeModelViewer createTreeViewer(Composite parent) {
        int style = getViewerStyle();
        // The presentation context id from getPresentationContextId identifies this view to
        // content and label adapters.
        fPresentationContext = new DebugModelPresentationContext(getPresentationContextId(), this, fModelPresentation);
        TreeModelViewer viewer = new PeriphRegisterViewer(parent, style, fPresentationContext);
        viewer.getPresentationContext().addPropertyChangeListener(new IPropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent event) {
                // The ShowTypeNames action is enabled only when the column setting becomes null;
                // if no action is registered under that id, nothing happens.
                if (IPresentationContext.PROPERTY_COLUMNS.equals(event.getProperty())) {
                    IAction action = getAction("ShowTypeNames"); //$NON-NLS-1$
                    if (action != null) {
                        action.setEnabled(event.getNewValue() == null);
                    }
                }
            }
        });

        // Add a debug context listener so that the view can schedule viewer 
        // input updates.          
        DebugUITools.getDebugContextManager().getContextService(getSite().getWorkbenchWindow())
                .addDebugContextListener(this);

        return viewer;
    }

    protected IDebugModelPresentation getModelPresentation() {
        // Lazily create the model presentation.
        if (fModelPresentation == null) {
            fModelPresentation = new DelegatingModelPresentation();
        }
        return fModelPresentation;
    }

    @Override
    protected void fillContextMenu(IMenuManager menuManager) {
        System.out.println("fillContextMenu");
    }

    /**
     * Set input for viewer, when update has been resolved.
     * 
     * @param update
     */
    protected void viewerInputUpdateComplete(IViewerInputUpdate update) {
        setViewerInput(update.getInputElement());
    }

    /**
     * Set input into viewer.
     * 
     * @param context
     */
    protected void setViewerInput(Object context) {
        System.out.println("setViewerInput");
        // Both checks avoid resetting the tree when the same input arrives again, for example a
        // repeated activation of the same thread.
        Object current = getViewer().getInput();
        if (current == null && context == null) {
            return;
        } else if (current != null && current.equals(context)) {
            return;
        } else {
            // showViewer comes first so a message left by a failed update is hidden before the new
            // input loads.
            showViewer();
            getViewer().setInput(context);
        }
    }

    @Override
    protected String getHelpContextId() {
        // Reuses the platform registers view help topic.
        return "org.eclipse.debug.ui.registers_view_context";
    }

    protected String getPresentationContextId() {
        // Also the id given to the presentation context in createTreeViewer.
        System.out.println(IMCUDebugConstants.ID_PERIPH_REGISTER_VIEW);
        return IMCUDebugConstants.ID_PERIPH_REGISTER_VIEW;
    }

    @Override
    public void dispose() {
        // The disposed view stops following the debug context, and an input still being resolved
        // for it is cancelled.
        DebugUITools.getDebugContextManager().getContextService(getSite().getWorkbenchWindow())
                .removeDebugContextListener(this);
        // Requires that createViewer ran, because the service is only created there.
        fInputService.dispose();
        super.dispose();
    }

    @Override
    public void handleException(DebugException exception) {
        // Debug exceptions are shown as a message in place of the viewer.
        showMessage(exception.getMessage());
    }
}
