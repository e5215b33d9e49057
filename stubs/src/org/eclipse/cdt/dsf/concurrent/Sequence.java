/* Stand-in for Eclipse CDT, which no registry here serves: only what fr.ac6.mcu.debug calls or overrides. */
package org.eclipse.cdt.dsf.concurrent;

/** A sequence of steps run on the DSF executor; this stand-in has no executor and runs none. */
public abstract class Sequence {
}
