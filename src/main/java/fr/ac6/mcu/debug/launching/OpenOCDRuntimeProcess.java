/*
 * Gives OpenOCD's launched process a streams proxy of its own, which the platform's RuntimeProcess
 * asks for through createStreamsProxy.
 */
package fr.ac6.mcu.debug.launching;

import java.util.Map;

import org.eclipse.core.runtime.Platform;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.model.IStreamsProxy;
import org.eclipse.debug.core.model.RuntimeProcess;

/**
 * OpenOCD's process: its console shows what OpenOCD writes to stderr as its output.
 */
public class OpenOCDRuntimeProcess extends RuntimeProcess {

	public OpenOCDRuntimeProcess(ILaunch launch, Process process, String name, Map<String, String> attributes) {
		super(launch, process, name, attributes);
	}

	@Override
	protected IStreamsProxy createStreamsProxy() {
		// The launch's console encoding attribute wins when set; without it the platform's system
		// charset is used, so the proxy always gets a charset name.
		String encoding = getLaunch().getAttribute(DebugPlugin.ATTR_CONSOLE_ENCODING);
		return new OpenOCDStreamsProxy(getSystemProcess(), encoding != null ? encoding : Platform.getSystemCharset().name());
	}
}
