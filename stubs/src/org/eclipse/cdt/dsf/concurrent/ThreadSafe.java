/* Stand-in for Eclipse CDT, which no registry here serves: only what fr.ac6.mcu.debug calls or overrides. */
package org.eclipse.cdt.dsf.concurrent;

import java.lang.annotation.Documented;

/** Marks a class or method as safe to call from any thread. */
@Documented
public @interface ThreadSafe {
}
