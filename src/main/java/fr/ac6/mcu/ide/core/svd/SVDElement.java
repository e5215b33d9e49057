package fr.ac6.mcu.ide.core.svd;

/**
 * Base of the SVD elements: values are kept as the SVD file writes them.
 */
public abstract class SVDElement implements ISVDElement {

	private final String name;

	private final String description;

	/**
	 * Both fields are final, so an element does not change after it is built.
	 */
	protected SVDElement(String name, String description) {
		this.name = name;
		this.description = description;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getDescription() {
		return description;
	}
}
