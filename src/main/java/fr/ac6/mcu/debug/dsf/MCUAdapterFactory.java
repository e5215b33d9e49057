/*
 * Adapts GDB launches for the debug UI. It first copies the launch configuration's MCU and board
 * attributes into the debug plugin's context, then lets the GDB adapter factory do the adapting.
 * Each view-model adapter that factory builds is an MCUViewModelAdapter.
 */
package fr.ac6.mcu.debug.dsf;

import fr.ac6.mcu.debug.IMCUDebugConstants;
import fr.ac6.mcu.debug.MCUDebugPlugin;

import org.eclipse.cdt.dsf.debug.ui.viewmodel.AbstractDebugVMAdapter;
import org.eclipse.cdt.dsf.debug.ui.viewmodel.SteppingController;
import org.eclipse.cdt.dsf.gdb.internal.ui.GdbAdapterFactory;
import org.eclipse.cdt.dsf.gdb.launching.GdbLaunch;
import org.eclipse.cdt.dsf.service.DsfSession;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.ILaunchConfiguration;

@SuppressWarnings({ "restriction", "rawtypes" })
public class MCUAdapterFactory extends GdbAdapterFactory {

	@Override
	public Object getAdapter(Object adaptableObject, Class adapterType) {

		// Objects other than a GdbLaunch get no adapter and leave the MCU and board context
		// untouched.
		if (!(adaptableObject instanceof GdbLaunch)) {
			return null;
		}
		ILaunchConfiguration config = ((GdbLaunch) adaptableObject).getLaunchConfiguration();
		try {
			// Unset attributes are passed as empty strings, and the context is set again on every
			// adapter request for a launch.
			MCUDebugPlugin.setContextMcu( config.getAttribute(IMCUDebugConstants.ATTR_PROJECT_MCU, ""));
			MCUDebugPlugin.setContextBoard( config.getAttribute(IMCUDebugConstants.ATTR_PROJECT_BOARD, ""));
		} catch (CoreException e) {
			// A failed attribute read is only printed, and adaptation still goes on through the
			// parent factory.
			e.printStackTrace();
		}
		return super.getAdapter(adaptableObject, adapterType);
	}

	@Override
	protected AbstractDebugVMAdapter createViewModelAdapter(DsfSession session, SteppingController steppingController) {
		// Each session's view-model adapter is an MCUViewModelAdapter, so the peripheral and IO
		// register views get PeriphRegisterVMProvider.
		return new MCUViewModelAdapter(session, steppingController);
	}
}
