package fr.ac6.mcu.debug.ui.views.periphRegisterView;

public class Utils {

	/**
	 * The low bits of value in binary, zero-padded, e.g. (5, 8) gives "00000101".
	 */
	public static String longtobinarystring(long value, int bits) {
		// A negative value gives 64 two's-complement digits, so its low bits are still taken
		// correctly.
		String binary = Long.toBinaryString(value);
		if (binary.length() >= bits) {
			return binary.substring(binary.length() - bits);
		}
		return "0".repeat(bits - binary.length()) + binary; //$NON-NLS-1$
	}
}
