/*
 * Sets up the tree used by the peripheral register view with grid lines, a header and six
 * resizable columns: Name, Value, Reset, Access, Address and Description. Headers, widths and
 * column properties are all assigned by column index in the constructor, so the three sets of
 * calls must keep the same order. The CP constants name the column properties, the CL constants
 * the header labels.
 */
package fr.ac6.mcu.debug.ui.views;

import org.eclipse.debug.internal.ui.viewers.model.provisional.IPresentationContext;
import org.eclipse.debug.internal.ui.viewers.model.provisional.TreeModelViewer;
import org.eclipse.jface.layout.PixelConverter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;

@SuppressWarnings("restriction")
public class PeriphRegisterViewer extends TreeModelViewer {
	// TODO Il faudrait peut-être internationaliser ce fichier...

	// TODO Trouver comment compter le nombre de colonnes ?
	private static final String CP_NAME			= "Name";
	/**
	 * Column property ids passed to setColumnProperties at the end of the constructor.
	 */
	private static final String CP_VALUE 		= "Value";
	private static final String CP_DESC			= "Description";
	private static final String CP_RESET_VALUE	= "Reset";
	private static final String CP_ACCESS		= "Access";
	private static final String CP_ADDRESS		= "Address";

	/**
	 * Header labels shown in the tree.
	 */
	private static final String CL_NAME			= "Name";
	private static final String CL_VALUE 		= "Value";
	private static final String CL_DESC			= "Description";
	private static final String CL_RESET_VALUE	= "Reset";
	private static final String CL_ACCESS		= "Access";
	private static final String CL_ADDRESS		= "Address";
	
	public PeriphRegisterViewer(Composite parent, int style, IPresentationContext context) {
		super(parent, style, context);

		Tree tree = this.getTree();
		tree.setLinesVisible(true);
		tree.setHeaderVisible(true);
		tree.setLayoutData(new GridData(GridData.FILL_BOTH));

		// Six columns are created in order, and getColumns returns them in that order, so index 0
		// is Name and index 5 is Description.
		new TreeColumn(tree, SWT.NONE);
		new TreeColumn(tree, SWT.NONE);
		new TreeColumn(tree, SWT.NONE);
		new TreeColumn(tree, SWT.NONE);
		new TreeColumn(tree, SWT.NONE);
		new TreeColumn(tree, SWT.NONE);
		TreeColumn[] columns = tree.getColumns();

		// setup each of the columns
		columns[0].setResizable(true);
		columns[1].setResizable(true);
		columns[2].setResizable(true);
		columns[3].setResizable(true);
		columns[4].setResizable(true);
		columns[5].setResizable(true);

		columns[0].setText(CL_NAME);
		columns[1].setText(CL_VALUE);
		//TODO Mettre une colonne "Bytes" ici
		columns[2].setText(CL_RESET_VALUE);
		columns[3].setText(CL_ACCESS);
		columns[4].setText(CL_ADDRESS);
		columns[5].setText(CL_DESC);
		
		
		// Widths are given in characters of the parent's font, for example 30 characters for Name
		// and 90 for Description.
		PixelConverter converter = new PixelConverter(parent);
		columns[0].setWidth(converter.convertWidthInCharsToPixels(30));
		columns[1].setWidth(converter.convertWidthInCharsToPixels(30));
		columns[2].setWidth(converter.convertWidthInCharsToPixels(20));
		columns[3].setWidth(converter.convertWidthInCharsToPixels(20));
		columns[4].setWidth(converter.convertWidthInCharsToPixels(10));
		columns[5].setWidth(converter.convertWidthInCharsToPixels(90));
		
		
		// Properties follow the header order, so Description comes last here although its constant
		// is declared third.
		this.setColumnProperties(new String[] {CP_NAME, CP_VALUE, CP_RESET_VALUE, CP_ACCESS, CP_ADDRESS, CP_DESC});
	}
}
