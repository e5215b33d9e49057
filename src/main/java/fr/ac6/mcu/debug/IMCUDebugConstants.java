/*
 * Constants shared across the debug plugin: view identifiers, project configuration keys, a
 * default process factory id, and the directory names used to find bundled tools and OpenOCD
 * scripts. View and process ids are built on PREFIX, and the script paths are built from the
 * directory names.
 */
package fr.ac6.mcu.debug;

import java.io.File;

public interface IMCUDebugConstants {

	/**
	 * Resolves to the fixed id returned by MCUDebugPlugin, so PREFIX becomes "fr.ac6.mcu.debug."
	 * and the view id at the next lines is "fr.ac6.mcu.debug.PeriphRegisterView".
	 */
	String PLUGIN_ID = MCUDebugPlugin.getUniqueIdentifier();

	String PREFIX = PLUGIN_ID + "."; //$NON-NLS-1$

	String TOOLS_DIRECTORY = "tools";

	String RESOURCES_DIRECTORY = "resources";

	/**
	 * Views
	 */
	String ID_PERIPH_REGISTER_VIEW = PREFIX + "PeriphRegisterView"; //$NON-NLS-1$
	String ID_IO_REGISTER_VIEW = PREFIX + "IORegisterDebugView"; //$NON-NLS-1$
	String ID_PREGS_VIEW = PREFIX + "PRegsView"; //$NON-NLS-1$

	/**
	 * Project configuration keys.
	 * 
	 */

	String ATTR_PROJECT_MCU = "DEBBUGER_MCU_NAME";

	String ATTR_PROJECT_BOARD = "DEBBUGER_BOARD_NAME";

	String OPENOCD_PROCESS_CREATION_VALUE = PREFIX + "openocdProcess"; //$NON-NLS-1$

	/**
	 * Debugger defaults values
	 * 
	 */

	/**
	 * The default id of the debugger process factory.
	 */
	String DEBUGGER_ATTR_PROCESS_FACTORY_ID_DEFAULT = "fr.ac6.mcu.debug.launching.MCUGdbProcessFactory";

	/**
	 * Tools configuration
	 * 
	 */

	String WINDOWS_TOOLS_DIR = "windows";

	String LINUX_TOOLS_DIR = "linux";

	String MAC_TOOLS_DIR = "mac";

	String OPENOCD_DIR = "openocd" ;

	String SCRIPTS_DIR = "scripts" ;

	/**
	 * Uses the platform separator, giving "openocd/scripts" on Unix-like systems and
	 * "openocd\scripts" on Windows.
	 */
	String OPENOCD_SCRIPTS_DIR = OPENOCD_DIR + File.separatorChar + SCRIPTS_DIR;

	String OPENOCD_SCRIPTS_BOARD_DEFAULT_DIR = "board";

	String OPENOCD_SCRIPTS_BOARD_ST_DIR = "st_board";

}
