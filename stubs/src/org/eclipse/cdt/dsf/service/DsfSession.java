/* Stand-in for Eclipse CDT, which no registry here serves: only what fr.ac6.mcu.debug calls or overrides. */
package org.eclipse.cdt.dsf.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A debug session; it holds the model adapters registered for it. */
public class DsfSession {

	private final Map<Class<?>, Object> modelAdapters = new ConcurrentHashMap<>();

	public void registerModelAdapter(Class<?> adapterType, Object adapter) {
		modelAdapters.put(adapterType, adapter);
	}

	public void unregisterModelAdapter(Class<?> adapterType) {
		modelAdapters.remove(adapterType);
	}

	public Object getModelAdapter(Class<?> adapterType) {
		return modelAdapters.get(adapterType);
	}
}
