/*
 * GDB control service that swaps in a custom sequence for the final initialisation step. The
 * constructor keeps the launch configuration so that the sequence can be built with it later.
 * Every other behaviour comes from GDBControl.
 */
package fr.ac6.mcu.debug.core;

import java.util.Map;

import org.eclipse.cdt.dsf.concurrent.RequestMonitorWithProgress;
import org.eclipse.cdt.dsf.concurrent.Sequence;
import org.eclipse.cdt.dsf.gdb.service.command.GDBControl;
import org.eclipse.cdt.dsf.mi.service.command.CommandFactory;
import org.eclipse.cdt.dsf.service.DsfSession;
import org.eclipse.debug.core.ILaunchConfiguration;

@Deprecated
public class MCUGDBJtagControl extends GDBControl {
	private ILaunchConfiguration config;

	public MCUGDBJtagControl(DsfSession session, ILaunchConfiguration config, CommandFactory commandFactory) {
		super(session, config, commandFactory);
		this.config = config;
	}

	/**
	 * Returns a sequence that should be executed after the launching of the
	 * launcher.
	 */
	@Override
	protected Sequence getCompleteInitializationSequence(Map<String, Object> attributes, RequestMonitorWithProgress rm) {
		// The base method supplies only the attributes map and the monitor, so the configuration
		// stored by the constructor is passed in here.
		return new MCUGDBJtagDSFFinalLaunchSequence(getSession(), attributes, rm, config);
	}
}
