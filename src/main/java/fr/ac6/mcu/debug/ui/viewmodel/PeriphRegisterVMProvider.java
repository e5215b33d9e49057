package fr.ac6.mcu.debug.ui.viewmodel;

import org.eclipse.cdt.dsf.datamodel.DMContexts;
import org.eclipse.cdt.dsf.datamodel.IDMContext;
import org.eclipse.cdt.dsf.debug.service.IRunControl;
import org.eclipse.cdt.dsf.debug.ui.DsfDebugUITools;
import org.eclipse.cdt.dsf.debug.ui.viewmodel.register.RegisterBitFieldVMNode;
import org.eclipse.cdt.dsf.debug.ui.viewmodel.register.RegisterGroupVMNode;
import org.eclipse.cdt.dsf.debug.ui.viewmodel.register.RegisterRootDMVMNode;
import org.eclipse.cdt.dsf.debug.ui.viewmodel.register.RegisterVMNode;
import org.eclipse.cdt.dsf.debug.ui.viewmodel.register.SyncRegisterDataAccess;
import org.eclipse.cdt.dsf.service.DsfSession;
import org.eclipse.cdt.dsf.ui.viewmodel.AbstractVMAdapter;
import org.eclipse.cdt.dsf.ui.viewmodel.IRootVMNode;
import org.eclipse.cdt.dsf.ui.viewmodel.IVMNode;
import org.eclipse.cdt.dsf.ui.viewmodel.datamodel.AbstractDMVMProvider;
import org.eclipse.cdt.dsf.ui.viewmodel.datamodel.IDMVMContext;
import org.eclipse.debug.internal.ui.viewers.model.provisional.IColumnPresentation;
import org.eclipse.debug.internal.ui.viewers.model.provisional.IPresentationContext;
import org.eclipse.debug.internal.ui.viewers.model.provisional.IViewerInputUpdate;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;

/**
 * Provider for the peripheral register view: a root node over register groups, registers and bit
 * fields, all reading through one shared SyncRegisterDataAccess.
 */
public class PeriphRegisterVMProvider extends AbstractDMVMProvider {
	public PeriphRegisterVMProvider(AbstractVMAdapter adapter, IPresentationContext presentationContext, DsfSession session) {
		super(adapter, presentationContext, session);

		IPreferenceStore store = DsfDebugUITools.getPreferenceStore();

		// Registered here and removed in dispose(); without that removal the global preference
		// store would keep this provider reachable after the view closes.
		store.addPropertyChangeListener(fPreferencesListener);
		getPresentationContext().addPropertyChangeListener(fPresentationContextListener);
		// Reads the current value once at construction; later changes arrive through
		// fPreferencesListener.
		setDelayEventHandleForViewUpdate(store.getBoolean("delaySteppingForViewUpdatesEnable"));

		// One accessor instance is shared by the group, register and bit field nodes below.
		final SyncRegisterDataAccess regAccess = new SyncRegisterDataAccess(session);

		// Create the VM nodes that make up the peripheral register view.
		IRootVMNode rootNode = new RegisterRootDMVMNode(this);

		// The tree shape is fixed here: root, then groups, then registers, then bit fields.
		IVMNode registerGroupNode = new RegisterGroupVMNode(this, getSession(), regAccess);
		addChildNodes(rootNode, new IVMNode[] { registerGroupNode });

		IVMNode registerNode = new RegisterVMNode(this, getSession(), regAccess);
		addChildNodes(registerGroupNode, new IVMNode[] { registerNode });

		IVMNode bitFieldNode = new RegisterBitFieldVMNode(this, getSession(), regAccess);
		addChildNodes(registerNode, new IVMNode[] { bitFieldNode });

		// Set the root VM node of the provider.
		setRootNode(rootNode);
	}
	
    /*
     * Dispose of the listeners when provider is disposed.
     */
	@Override
	public void dispose() {
		// Undoes the constructor's registrations of both listeners.
		DsfDebugUITools.getPreferenceStore().removePropertyChangeListener(fPreferencesListener);
		getPresentationContext().removePropertyChangeListener(fPresentationContextListener);

		super.dispose();
	}
	
	/**
	 * Use the peripheral register column layout.
	 */
	@Override
	public IColumnPresentation createColumnPresentation(IPresentationContext context, Object element) {
		return new PeriphRegisterColumnPresentation();
	}
	
	/**
	 * Use the peripheral register column layout.
	 */
	@Override
	public String getColumnPresentationId(IPresentationContext context, Object element) {
		return PeriphRegisterColumnPresentation.ID;
	}
	
	/**
	 * Field initializers run before the constructor body, so this listener already exists when the
	 * constructor registers it.
	 */
	private IPropertyChangeListener fPreferencesListener = new IPropertyChangeListener() {
		@Override
		public void propertyChange(PropertyChangeEvent event) {
			String property = event.getProperty();

			// Only the delay preference matters here; every other key in the shared store is
			// ignored.
			if (property.equals("delaySteppingForViewUpdatesEnable")) {
				IPreferenceStore store = DsfDebugUITools.getPreferenceStore();

				setDelayEventHandleForViewUpdate(store.getBoolean(property));
			}
		}
	};
	
	/**
	 * Listener for property changes in the presentation context; forwards them as events.
	 */
	private IPropertyChangeListener fPresentationContextListener = new IPropertyChangeListener() {
		@Override
		public void propertyChange(PropertyChangeEvent event) {
			handleEvent(event);
		}
	};
	
	/**
	 * Allows a pending event to be skipped when the new event is a suspended event.
	 * 
	 * @param newEvent new event being handled
	 * @param priorEvent event that is yet to be processed
	 * @return true if the new event is a suspended event
	 */
	@Override
	protected boolean canSkipHandlingEvent(Object newEvent, Object priorEvent) {
		// A newer suspended event makes any pending event redundant, whatever that earlier event
		// was; all other new events leave pending ones to be processed.
		if (newEvent instanceof IRunControl.ISuspendedDMEvent) {
			return true;
		}
		return false;
	}
	
	@Override
	public void update(IViewerInputUpdate update) {
		System.out.println("UPDATE VIEWER");
		
		Object element = update.getElement();
		// Any element whose data model context has an execution context ancestor becomes a
		// PeriphRegisterVMContext at that execution context, so every frame or thread under the
		// same execution maps to the same input.
		if (element instanceof IDMVMContext) {
			IDMContext ctx = ((IDMVMContext) element).getDMContext();
			IRunControl.IExecutionDMContext execDmc = DMContexts.getAncestorOfType(ctx, IRunControl.IExecutionDMContext.class);
			if (execDmc != null) {
				update.setInputElement(new PeriphRegisterVMContext(getRootVMNode(), execDmc));
				// Returns right after done(), so the superclass never sees an update this method
				// has already completed.
				update.done();
				return;
			}
		}
		
		// Elements with no execution context ancestor, or that are not DM contexts, fall back to
		// the default input resolution.
		super.update(update);
	}
}
