package fr.ac6.mcu.debug.launching;

/**
 * Attribute keys, defaults and error codes shared by the launch delegate and MCUGdbLaunch when
 * building and checking the OpenOCD command line.
 */
public interface IOPENOCDLaunchConfigurationConstants {

	/** 
	 * Name of the launch configuration attribute. 
	 * specifies the default OPENOCD executable name
	*/
	public static final String ATTR_OPENOCD_NAME = "fr.ac6.mcu.ide.OPENOCD_NAME";//$NON-NLS-N$
	/** 
	 * Name of the launch configuration attribute.
	 * specifies the default OPENOCD gdb port number
	*/
	public static final String ATTR_OPENOCD_PORT = "fr.ac6.mcu.ide.OPENOCD_PORT";//$NON-NLS-N$
	/** 
	 * Name of the launch configuration attribute.
	 * specifies the default OPENOCD script location choice
	 * available value are  {@value #OPENOCD_SCRIPT_CHOICE_GLOBAL} and {@value #OPENOCD_SCRIPT_CHOICE_LOCAL}
	*/
	public static final String ATTR_OPENOCD_SCRIPT_CHOICE = "fr.ac6.mcu.ide.OPENOCD_SCRIPT_CHOICE";//$NON-NLS-N$
	/** 
	 * Name of the launch configuration attribute.
	 * specifies the default OPENOCD script absolute path
	*/
	public static final String ATTR_OPENOCD_SCRIPT = "fr.ac6.mcu.ide.OPENOCD_SCRIPT";//$NON-NLS-N$

	/**
	 * the default OPENOCD path variable
	 */
	public final static String DEFAULT_OPENOCD_PATHVAR = "${openstm32_openocd_path}"; //$NON-NLS-1$

	/**
	 * the default OPENOCD port
	 */
	public final static int DEFAULT_OPENOCD_PORT = 3333; 

	/**
	 * Same value as OPENOCD_SCRIPT_CHOICE_GLOBAL; keep the two in step.
	 */
	public final static String DEFAULT_OPENOCD_SCRIPT_CHOICE = "global"; //$NON-NLS-1$
	public final static String DEFAULT_OPENOCD_SCRIPT = ""; //$NON-NLS-1$

	/**
	 * 	available value for configuration attribute {@code ATTR_OPENOCD_SCRIPT_CHOICE}
	 */
	public static final String OPENOCD_SCRIPT_CHOICE_GLOBAL = "global";
	/**
	 * 	available value for configuration attribute {@code ATTR_OPENOCD_SCRIPT_CHOICE}
	 */
	public static final String OPENOCD_SCRIPT_CHOICE_LOCAL = "local";


	/* Error code */
	public static final int ERR_OPENOCD_NOT_FOUND = 200; 
	/**
	 * Used only for a missing script; binary problems report ERR_OPENOCD_NOT_FOUND.
	 */
	public static final int ERR_SCRIPT_NOT_FOUND  = 201; 

	/* Error message*/
	public final static String ERR_MSG_OPENOCD_NOT_FOUND       = "OpenOCD Binary not found";             //$NON-NLS-1$
	/**
	 * Has no code of its own and is reported with ERR_OPENOCD_NOT_FOUND.
	 */
	public final static String ERR_MSG_OPENOCD_CANNOT_EXECUTE  = "OpenOCD Binary cannot be executed";    //$NON-NLS-1$
	/**
	 * The script name and searched folders are appended after this prefix, which is why it ends
	 * with a space.
	 */
	public final static String ERR_MSG_SCRIPT_NOT_FOUND        = "OpenOCD Script not found (or not support yet): "; //$NON-NLS-1$	

}
