package fr.ac6.mcu.debug.launching;

import org.eclipse.debug.core.model.IStreamMonitor;
import org.eclipse.debug.internal.core.StreamsProxy;

public class OpenOCDStreamsProxy extends StreamsProxy {

	public OpenOCDStreamsProxy(Process process, String enc) {
		super(process, enc);
	}

	@Override
	public IStreamMonitor getErrorStreamMonitor() {
		// No separate error monitor, since stderr is already shown as the output stream and would
		// otherwise appear twice.
		return null;
	}

	// OpenOCD writes its log to stderr, so it is shown as the output stream
	@Override
	public IStreamMonitor getOutputStreamMonitor() {
		return super.getErrorStreamMonitor();
	}

}
