/*
 * Chooses the IProcess wrapper for each new process from its createProcessType attribute. GDB,
 * inferior and OpenOCD processes each get their own class. Null attributes or any other value fall
 * back to a plain RuntimeProcess.
 */
package fr.ac6.mcu.debug.launching;

import fr.ac6.mcu.debug.IMCUDebugConstants;

import java.util.Map;

import org.eclipse.cdt.dsf.gdb.launching.GDBProcess;
import org.eclipse.cdt.dsf.gdb.launching.InferiorRuntimeProcess;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.IProcessFactory;
import org.eclipse.debug.core.model.IProcess;
import org.eclipse.debug.core.model.RuntimeProcess;

public class MCUGdbProcessFactory implements IProcessFactory {
	
	@SuppressWarnings("rawtypes")
	@Override
	public IProcess newProcess(ILaunch launch, Process process, String label, Map attributes) {
		// With null attributes no type is looked up, so the process becomes a plain
		// RuntimeProcess.
		if ( attributes != null ) {
			if ( "org.eclipse.cdt.dsf.gdb.gdbProcess".equals(attributes.get("org.eclipse.cdt.dsf.gdb.createProcessType"))){
				return new GDBProcess(launch, process, label, attributes);
			} else if ( "org.eclipse.cdt.dsf.gdb.inferiorProcess".equals(attributes.get("org.eclipse.cdt.dsf.gdb.createProcessType"))) {
				return new InferiorRuntimeProcess(launch, process, label, attributes);
			} else if ( IMCUDebugConstants.OPENOCD_PROCESS_CREATION_VALUE.equals(attributes.get("org.eclipse.cdt.dsf.gdb.createProcessType"))) {
				// This value is the one MCUGdbLaunch.addOpenOCDProcess puts in the attributes, so
				// OpenOCD gets its own process type.
				return new OpenOCDRuntimeProcess(launch, process, label, attributes);
			}
		}
		// Unknown or missing types get the standard runtime process.
		return new RuntimeProcess(launch, process, label, attributes);
	}
}
