package fr.ac6.mcu.debug.core;

import java.util.Map;

import org.eclipse.cdt.dsf.concurrent.RequestMonitorWithProgress;
import org.eclipse.cdt.dsf.concurrent.Sequence;
import org.eclipse.cdt.dsf.service.DsfSession;
import org.eclipse.debug.core.ILaunchConfiguration;

/**
 * The sequence run once GDB is started for a JTAG launch, made by MCUGDBJtagControl; nothing calls
 * a member of its own.
 */
public class MCUGDBJtagDSFFinalLaunchSequence extends Sequence {

	/**
	 * Matches the arguments that MCUGDBJtagControl passes; none of them is stored.
	 */
	public MCUGDBJtagDSFFinalLaunchSequence(DsfSession session, Map<String, Object> attributes,
			RequestMonitorWithProgress rm, ILaunchConfiguration config) {
	}
}
