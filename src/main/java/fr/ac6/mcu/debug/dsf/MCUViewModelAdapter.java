package fr.ac6.mcu.debug.dsf;

import fr.ac6.mcu.debug.IMCUDebugConstants;
import fr.ac6.mcu.debug.ui.viewmodel.PeriphRegisterVMProvider;

import org.eclipse.cdt.dsf.debug.ui.viewmodel.AbstractDebugVMAdapter;
import org.eclipse.cdt.dsf.debug.ui.viewmodel.SteppingController;
import org.eclipse.cdt.dsf.debug.ui.viewmodel.modules.ModulesVMProvider;
import org.eclipse.cdt.dsf.debug.ui.viewmodel.register.RegisterVMProvider;
import org.eclipse.cdt.dsf.gdb.internal.ui.viewmodel.GdbExpressionVMProvider;
import org.eclipse.cdt.dsf.gdb.internal.ui.viewmodel.GdbVariableVMProvider;
import org.eclipse.cdt.dsf.gdb.internal.ui.viewmodel.breakpoints.GdbBreakpointVMProvider;
import org.eclipse.cdt.dsf.gdb.internal.ui.viewmodel.launch.LaunchVMProvider;
import org.eclipse.cdt.dsf.service.DsfSession;
import org.eclipse.cdt.dsf.ui.viewmodel.IVMProvider;
import org.eclipse.debug.internal.ui.viewers.model.provisional.IColumnPresentationFactory;
import org.eclipse.debug.internal.ui.viewers.model.provisional.IPresentationContext;
import org.eclipse.debug.ui.IDebugUIConstants;

/**
 * This class provides Debug View Model Adapter
 */

public class MCUViewModelAdapter extends AbstractDebugVMAdapter {

	/**
	 * Constructor
	 * @param session The DSF session for which the model adapter is created
	 * @param steppingController The stepping controller 
	 */
	public MCUViewModelAdapter(DsfSession session, SteppingController steppingController) {
		super(session, steppingController);
		// Registered so the session can supply column presentations for this adapter's views;
		// dispose() undoes it.
		getSession().registerModelAdapter(IColumnPresentationFactory.class, this);
	}

	@Override
	public void dispose() {
		// Undoes the constructor's registration before the base class tears the adapter down.
		getSession().unregisterModelAdapter(IColumnPresentationFactory.class);
		super.dispose();
	}

	/**
	 * Creates the view model provider based on the presentation context id.
	 */
	@Override
	protected IVMProvider createViewModelProvider(IPresentationContext context) {
		// Each presentation context id maps to one provider; an unknown id falls through to null
		// below.
		if (IDebugUIConstants.ID_DEBUG_VIEW.equals(context.getId())) {
			return new LaunchVMProvider(this, context, getSession());
		} else if (IDebugUIConstants.ID_VARIABLE_VIEW.equals(context.getId())) {
			return new GdbVariableVMProvider(this, context, getSession());
		} else if (IDebugUIConstants.ID_REGISTER_VIEW.equals(context.getId())) {
			return new RegisterVMProvider(this, context, getSession());
		} else if (IDebugUIConstants.ID_EXPRESSION_VIEW.equals(context.getId())) {
			return new GdbExpressionVMProvider(this, context, getSession());
		} else if ("org.eclipse.cdt.dsf.ui.expression_hover".equals(context.getId())) {
			return new GdbExpressionVMProvider(this, context, getSession());
		} else if (IDebugUIConstants.ID_MODULE_VIEW.equals(context.getId())) {
			return new ModulesVMProvider(this, context, getSession());
		} else if (IDebugUIConstants.ID_BREAKPOINT_VIEW.equals(context.getId())) {
			return new GdbBreakpointVMProvider(this, context, getSession());
		} else if (IMCUDebugConstants.ID_PERIPH_REGISTER_VIEW.equals(context.getId())) {
			// Peripheral and IO register views share one provider class; only the context id tells
			// them apart.
			return new PeriphRegisterVMProvider(this, context, getSession());
		} else if (IMCUDebugConstants.ID_IO_REGISTER_VIEW.equals(context.getId())) {
			return new PeriphRegisterVMProvider(this, context, getSession());
		} else {
			// If we don't know of the presentation context, return null.  This will prevent
			// the viewer from being populated, but it is better than causing an exception.
			return null;
		}
	}
	
}
