/* Stand-in for Eclipse CDT, which no registry here serves: only what fr.ac6.mcu.debug calls or overrides. */
package org.eclipse.cdt.dsf.datamodel;

/** A context of the debug data model, under its parent contexts. */
public interface IDMContext {
	/**
	 * CDT's interface also extends IAdaptable and has getSessionId.
	 */
	IDMContext[] getParents();
}
