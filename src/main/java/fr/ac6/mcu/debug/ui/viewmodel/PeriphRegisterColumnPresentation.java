/*
 * Describes the column layout of the peripheral register view's tree: a fixed set of columns with
 * no icons, no per-context setup and nothing to release.
 */
package fr.ac6.mcu.debug.ui.viewmodel;

import fr.ac6.mcu.debug.IMCUDebugConstants;

import org.eclipse.debug.internal.ui.viewers.model.provisional.IColumnPresentation;
import org.eclipse.debug.internal.ui.viewers.model.provisional.IPresentationContext;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * The six columns of the peripheral register view; each column's header is its id.
 */
@SuppressWarnings("restriction")
public class PeriphRegisterColumnPresentation implements IColumnPresentation {

	/**
	 * The id is the shared PREFIX constant followed by a fixed suffix.
	 */
	public static final String ID = IMCUDebugConstants.PREFIX + "PERIPH_REGISTER_COLUMN_PRESENTATION_ID"; //$NON-NLS-1$

	/**
	 * The order here is the order the columns appear in.
	 */
	private static final String[] COLUMNS = { "Name", "Value", "Reset", "Access", "Address", "Description" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$

	/**
	 * The columns do not depend on the presentation context, so init and dispose have nothing to
	 * do.
	 */
	@Override
	public void init(IPresentationContext context) {
	}

	@Override
	public void dispose() {
	}

	@Override
	public String[] getAvailableColumns() {
		// Available and initial columns are the same array, so every column is shown from the
		// start.
		return COLUMNS;
	}

	@Override
	public String[] getInitialColumns() {
		return COLUMNS;
	}

	@Override
	public String getHeader(String id) {
		return id;
	}

	@Override
	public ImageDescriptor getImageDescriptor(String id) {
		return null;
	}

	@Override
	public String getId() {
		return ID;
	}

	@Override
	public boolean isOptional() {
		return false;
	}
}
