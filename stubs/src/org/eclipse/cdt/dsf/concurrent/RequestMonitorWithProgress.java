/* Stand-in for Eclipse CDT, which no registry here serves: only what fr.ac6.mcu.debug calls or overrides. */
package org.eclipse.cdt.dsf.concurrent;

/** The monitor that a launch sequence reports its completion to. */
public class RequestMonitorWithProgress {
}
