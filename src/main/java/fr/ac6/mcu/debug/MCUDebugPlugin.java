/*
 * Plugin activator that holds the running instance, a static board and MCU context, and helpers
 * that turn bundle entries into file system paths. The main job is choosing an OpenOCD board
 * script. The search goes through the bundled st_board folder, then the board folder, then an
 * additional folder for untested boards, and ends with a plain file name. Callers reach every
 * helper statically, and the context strings are shared process-wide through plain static fields.
 */
package fr.ac6.mcu.debug;

import fr.ac6.mcu.ide.MCUIdePlugin;
import fr.ac6.mcu.ide.core.Board;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

public class MCUDebugPlugin extends AbstractUIPlugin {

	public static final String PLUGIN_ID = "fr.ac6.mcu.debug";

	/**
	 * Starts as an empty string rather than null, so readers of getContextBoard and getContextMcu
	 * get "" until a setter runs.
	 */
	public static String contextBoard = "";

	public static String contextMcu = "";

	/** The shared instance */
	private static MCUDebugPlugin plugin;

	public MCUDebugPlugin() {

	}

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		// The instance exists only between start and stop, so getDefault returns null outside that
		// window.
		plugin = this;
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	/**
	 * Retrieves the singleton instance
	 */
	public static MCUDebugPlugin getDefault() {
		return plugin;
	}

	public static String getUniqueIdentifier() {
		return PLUGIN_ID;
	}

	public static String getContextBoard() {
		return contextBoard;
	}

	public static String getContextMcu() {
		return contextMcu;
	}

	public static void setContextBoard(String boardName) {
		contextBoard = boardName;
	}

	public static void setContextMcu(String mcuName) {
		contextMcu = mcuName;
	}

	/**
	 * Used to identify the location of resources directory
	 * 
	 * @return the location of resources directory
	 * @throws URISyntaxException
	 * @throws IOException
	 */
	public static String getResourceLocation() throws URISyntaxException, IOException {

		Bundle bundle = Platform.getBundle(MCUDebugPlugin.getUniqueIdentifier());

		// Looks up the bundle's "resources" entry and resolves the bundle URL to a local path
		// before taking the absolute form.
		URL fileURL = bundle.getEntry(IMCUDebugConstants.RESOURCES_DIRECTORY);

		return new File(MCUIdePlugin.fixFileURL(FileLocator.resolve(fileURL))).getAbsolutePath();
	}

	/**
	 * Used to identify the location of tools directory
	 * 
	 * @return the location of tools directory
	 * @throws IOException
	 * @throws URISyntaxException
	 */
	public static String getToolsLocation() throws URISyntaxException, IOException {
		return MCUIdePlugin.getToolsLocation();
	}

	/**
	 * @return the roaming location
	 */
	public static String getRoamingLocation() {
		return MCUIdePlugin.getRoamingLocation();
	}

	public static IProject getIProject(String projectName) {
		// A null or empty name yields null instead of a workspace project handle.
		if (projectName != null && !projectName.isEmpty()) {
			return ResourcesPlugin.getWorkspace().getRoot().getProject(projectName);
		}
		return null;
	}

	/**
	 * @return the base Path for tools of OPENOCD
	 * 
	 */
	public static String getOpenOCDScriptLocation() {
		try {
			File scriptDir = new File(getResourceLocation(), IMCUDebugConstants.OPENOCD_SCRIPTS_DIR);

			// Returns null when the scripts folder is absent or the location cannot be resolved,
			// so callers must handle a null path.
			if(!scriptDir.exists()) {
				return null;
			}
			return scriptDir.getAbsolutePath();
		} catch (URISyntaxException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * @return the file reference the openocd script to use.
	 */
	public static File getOpenOCDGlobalScriptFile(Board board) {
		File script = null;

		// A null board returns null. Each later stage runs only while no script has been found, so
		// the first stage with a match decides the result.
		if (board != null) {

			String pathToScript = getOpenOCDScriptLocation() + File.separatorChar
					+ IMCUDebugConstants.OPENOCD_SCRIPTS_BOARD_ST_DIR;
			File scriptDir = new File(pathToScript);

			if (scriptDir.exists()) {
				// Every entry is tested without a break, so when several files match, the last one
				// listed wins. File.listFiles gives no guaranteed order.
				for (final File scriptFile : scriptDir.listFiles()) {
					if (formattedStr(scriptFile.getName()).contains(formattedStr(board.getName()))) {
						script = scriptFile;
					}
				}
			}

			if (script == null) {
				pathToScript = getOpenOCDScriptLocation() + File.separatorChar
						+ IMCUDebugConstants.OPENOCD_SCRIPTS_BOARD_DEFAULT_DIR;
				scriptDir = new File(pathToScript);
				if (scriptDir.exists()) {

					for (final File scriptFile : scriptDir.listFiles()) {

						// Plain lowercase substring match. The next branch also lets
						// "foo_board_x.cfg" match board "board-x", because the name becomes
						// "foo-board-x.cfg".
						if (scriptFile.getName().toLowerCase().contains(board.getName().toLowerCase())) {
							script = scriptFile;
						}
						/**
						 * Underscores in the file name may match dashes in the board name
						 */
						else if(scriptFile.getName().toLowerCase().replace('_', '-').contains(board.getName().toLowerCase())) {
							script = scriptFile;
						}
						
					}
				}
			}
			// The additional folder is searched only for boards not marked as tested, only when
			// additional files exist, and only if nothing has matched yet.
			if (!board.isTested() && MCUIdePlugin.hasAdditional() && script == null) {
				pathToScript = MCUIdePlugin.getAdditionalFile().getAbsolutePath() + File.separatorChar
						+ IMCUDebugConstants.OPENOCD_DIR;
				scriptDir = new File(pathToScript);
				if (scriptDir.exists()) {
					for (final File scriptFile : scriptDir.listFiles()) {
						if (formattedStr(scriptFile.getName()).contains(formattedStr(board.getName()))) {
							script = scriptFile;
						}
					}
				}

			}

			if (script == null) {
				// Last resort is a relative file named after the board, for example "Board1"
				// becomes "board1.cfg". Its existence is not checked.
				script = new File(board.getName().toLowerCase() + ".cfg");
			}

		}

		return script;
	}

	public static String formattedStr(String input) {
		// Lowercases the string, removes every non-word character, then removes underscores. For
		// example, "My-Board_2.cfg" becomes "myboard2cfg", which contains "myboard2" from a board
		// named "My Board 2".
		return input.toLowerCase().replaceAll("\\W", "").replaceAll("_", "");
	}

}
