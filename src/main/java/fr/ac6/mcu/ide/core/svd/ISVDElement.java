package fr.ac6.mcu.ide.core.svd;

/**
 * An element of a device's SVD description, named and described.
 */
public interface ISVDElement {

	String getName();

	/**
	 * Implemented by SVDElement, which returns both values exactly as the file gives them.
	 */
	String getDescription();
}
