package fr.ac6.mcu.debug.ui.views.periphRegisterView;

/**
 * Holds the access to the target's memory that the register tree reads and writes through.
 */
public class IORegisterView {

	/**
	 * One shared instance; GDBInterface has no fields, so every caller can use it.
	 */
	public static GDBInterface GDBi = new GDBInterface();
}
