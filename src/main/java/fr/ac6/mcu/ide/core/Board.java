/*
 * A board's name with whether it appears in the tested board list, both fixed at construction.
 */
package fr.ac6.mcu.ide.core;

public class Board {

	private final String name;

	private final boolean tested;

	public Board(String name, boolean tested) {
		this.name = name;
		this.tested = tested;
	}

	public String getName() {
		return name;
	}

	public boolean isTested() {
		return tested;
	}
}
