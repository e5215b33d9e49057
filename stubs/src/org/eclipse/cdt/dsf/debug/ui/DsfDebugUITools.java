/* Stand-in for Eclipse CDT, which no registry here serves: only what fr.ac6.mcu.debug calls or overrides. */
package org.eclipse.cdt.dsf.debug.ui;

import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.preferences.ScopedPreferenceStore;

public class DsfDebugUITools {

	private static final IPreferenceStore STORE = new ScopedPreferenceStore(InstanceScope.INSTANCE, "org.eclipse.cdt.dsf.ui"); //$NON-NLS-1$

	/** The debug UI preferences. */
	public static IPreferenceStore getPreferenceStore() {
		return STORE;
	}
}
