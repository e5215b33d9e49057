package fr.ac6.mcu.ide;

import fr.ac6.mcu.ide.core.Board;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

/**
 * The boards known to the IDE, read from resources/boards.txt (one tested board name a line).
 */
public class MCUIdeResources {

	private static MCUIdeResources instance;

	private final Set<String> testedBoards = new HashSet<String>();

	private MCUIdeResources() {
		// A missing boards.txt gives a null stream, and the reader then throws
		// NullPointerException.
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(
				MCUIdeResources.class.getResourceAsStream("/resources/boards.txt"), StandardCharsets.UTF_8))) { //$NON-NLS-1$
			String line;
			while ((line = reader.readLine()) != null) {
				if (!line.isBlank()) {
					// Lines are trimmed and blank lines skipped. Names must then match exactly,
					// case included.
					testedBoards.add(line.trim());
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Synchronized, so boards.txt is read only once even when threads ask at the same time.
	 */
	public static synchronized MCUIdeResources getInstance() {
		if (instance == null) {
			instance = new MCUIdeResources();
		}
		return instance;
	}

	/**
	 * A name that the board list does not hold gives an untested board.
	 */
	public Board getBoard(String name) {
		// Exact, case-sensitive lookup; "My-Board" in the tests is untested.
		return new Board(name, testedBoards.contains(name));
	}
}
