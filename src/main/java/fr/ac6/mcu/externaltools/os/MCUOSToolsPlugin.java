package fr.ac6.mcu.externaltools.os;

import org.eclipse.core.runtime.Platform;

/**
 * What OpenOCD needs on this operating system.
 */
public class MCUOSToolsPlugin {

	public static String getOpenOcdBinName() {
		// Windows needs the .exe suffix to find the file; other systems use the bare name.
		return Platform.OS_WIN32.equals(Platform.getOS()) ? "openocd.exe" : "openocd"; //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * No variable of its own: OpenOCD inherits the environment.
	 */
	public static String getOpenOcdEnvp() {
		return null;
	}
}
