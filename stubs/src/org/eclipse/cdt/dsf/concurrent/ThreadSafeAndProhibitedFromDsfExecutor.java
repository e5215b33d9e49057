/* Stand-in for Eclipse CDT, which no registry here serves: only what fr.ac6.mcu.debug calls or overrides. */
package org.eclipse.cdt.dsf.concurrent;

import java.lang.annotation.Documented;

/** Marks a method as safe from any thread but the DSF executor that value names. */
@Documented
public @interface ThreadSafeAndProhibitedFromDsfExecutor {
	String value();
}
