package fr.ac6.mcu.debug.core;

/**
 * Default values for MCU launch configurations, such as the debugger name.
 */
public interface IMCULaunchConfigurationConstants {

	/**
	 * The default debug name is gdb.
	 */
	public static final String DEBUGGER_DEBUG_NAME_DEFAULT = "gdb";

}
