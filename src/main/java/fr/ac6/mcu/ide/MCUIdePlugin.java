package fr.ac6.mcu.ide;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

import org.eclipse.core.runtime.Platform;

/**
 * The IDE's folders: the tools folder of the installation, the user's roaming folder and, under it,
 * the additional resources (OpenOCD scripts of untested boards).
 */
public class MCUIdePlugin {

	public static final String TOOLS_DIRECTORY = "tools"; //$NON-NLS-1$

	public static final String ADDITIONAL_DIRECTORY = "additional"; //$NON-NLS-1$

	/**
	 * Turns a resolved file: URL into a path. FileLocator leaves spaces unescaped, which URI refuses,
	 * e.g. "file:/opt/my ide/resources/" gives "/opt/my ide/resources".
	 */
	public static String fixFileURL(URL url) throws URISyntaxException {
		// Only spaces are escaped. Any other character that URI refuses throws URISyntaxException.
		// File also rejects a URI whose scheme is not file.
		return new File(new URI(url.toString().replace(" ", "%20"))).getPath(); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public static String getToolsLocation() throws URISyntaxException, IOException {
		// With the launcher's properties this is target/eclipse/install/tools.
		return new File(fixFileURL(Platform.getInstallLocation().getURL()), TOOLS_DIRECTORY).getAbsolutePath();
	}

	public static String getRoamingLocation() {
		try {
			return new File(fixFileURL(Platform.getUserLocation().getURL())).getAbsolutePath();
		} catch (URISyntaxException e) {
			// Unchecked, so callers such as getAdditionalFile declare no exception.
			throw new IllegalStateException(e);
		}
	}

	public static File getAdditionalFile() {
		return new File(getRoamingLocation(), ADDITIONAL_DIRECTORY);
	}

	public static boolean hasAdditional() {
		// False when the folder is missing or is a plain file.
		return getAdditionalFile().isDirectory();
	}
}
