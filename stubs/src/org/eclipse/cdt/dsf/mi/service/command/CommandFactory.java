/* Stand-in for Eclipse CDT, which no registry here serves: only what fr.ac6.mcu.debug calls or overrides. */
package org.eclipse.cdt.dsf.mi.service.command;

/** Builds the MI commands sent to GDB; no MI session in this stand-in. */
public class CommandFactory {
}
