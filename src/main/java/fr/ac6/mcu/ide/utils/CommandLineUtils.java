package fr.ac6.mcu.ide.utils;

import java.util.ArrayList;
import java.util.List;

public class CommandLineUtils {

	/**
	 * Splits a command line at white space; double quotes group and are removed, e.g.
	 * {@code "/opt/my tools/openocd" -d2} gives [/opt/my tools/openocd, -d2].
	 */
	public static String[] argumentsToArray(String line) {
		List<String> args = new ArrayList<String>();
		StringBuilder arg = new StringBuilder();
		boolean quoted = false, inArg = false;
		// There is no escape character. A quote always toggles, and an unclosed quote runs to the
		// end of the line.
		for (char c : line.toCharArray()) {
			if (c == '"') {
				quoted = !quoted;
				// Marking the argument started makes "" an empty argument, e.g. a "" b gives [a, ,
				// b].
				inArg = true;
			} else if (Character.isWhitespace(c) && !quoted) {
				if (inArg) {
					args.add(arg.toString());
					arg.setLength(0);
					inArg = false;
				}
			} else {
				arg.append(c);
				inArg = true;
			}
		}
		if (inArg) {
			args.add(arg.toString());
		}
		return args.toArray(new String[args.size()]);
	}
}
