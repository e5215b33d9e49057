/* Stand-in for Eclipse CDT, which no registry here serves: only what fr.ac6.mcu.debug calls or overrides. */
package org.eclipse.cdt.dsf.gdb.internal.ui;

import java.util.List;

import org.eclipse.cdt.dsf.debug.model.DsfMemoryBlockRetrieval;
import org.eclipse.cdt.dsf.debug.ui.viewmodel.AbstractDebugVMAdapter;
import org.eclipse.cdt.dsf.debug.ui.viewmodel.SteppingController;
import org.eclipse.cdt.dsf.gdb.internal.ui.commands.GdbRestartCommand;
import org.eclipse.cdt.dsf.gdb.launching.GdbLaunch;
import org.eclipse.cdt.dsf.service.DsfSession;
import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.debug.core.commands.IRestartHandler;
import org.eclipse.debug.core.model.IMemoryBlockRetrieval;
import org.eclipse.debug.internal.ui.viewers.model.provisional.IColumnPresentationFactory;
import org.eclipse.debug.internal.ui.viewers.model.provisional.IViewerInputProvider;

/**
 * Hands out the adapters of a GDB launch's session: its view model adapter, made once by
 * {@link #createViewModelAdapter}, the target's memory and its restart handler.
 */
@SuppressWarnings("restriction")
public abstract class GdbAdapterFactory implements IAdapterFactory {

	protected abstract AbstractDebugVMAdapter createViewModelAdapter(DsfSession session,
			SteppingController steppingController);

	@Override
	public <T> T getAdapter(Object adaptableObject, Class<T> adapterType) {
		if (!(adaptableObject instanceof GdbLaunch launch)) {
			return null;
		}
		DsfSession session = launch.getSession();
		synchronized (session) {
			if (session.getModelAdapter(AbstractDebugVMAdapter.class) == null) {
				session.registerModelAdapter(AbstractDebugVMAdapter.class,
						createViewModelAdapter(session, new SteppingController(session)));
				session.registerModelAdapter(IMemoryBlockRetrieval.class, new DsfMemoryBlockRetrieval(launch));
				session.registerModelAdapter(IRestartHandler.class, new GdbRestartCommand(launch));
			}
		}
		// Only three adapters are served here: the view model adapter, memory retrieval and the
		// restart handler, each returned to any request its type fits. CDT's factory also serves
		// step, suspend, terminate and other command adapters.
		for (Class<?> type : List.of(AbstractDebugVMAdapter.class, IMemoryBlockRetrieval.class, IRestartHandler.class)) {
			Object adapter = session.getModelAdapter(type);
			if (adapterType.isInstance(adapter)) {
				return adapterType.cast(adapter);
			}
		}
		return null;
	}

	@Override
	public Class<?>[] getAdapterList() {
		return new Class<?>[] { IViewerInputProvider.class, IColumnPresentationFactory.class, IMemoryBlockRetrieval.class,
				IRestartHandler.class };
	}
}
