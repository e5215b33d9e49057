/* Stand-in for Eclipse CDT, which no registry here serves: only what fr.ac6.mcu.debug calls or overrides. */
package org.eclipse.cdt.dsf.debug.service;

/** Creates the DSF services of a debug session. */
public interface IDsfDebugServicesFactory {
}
