/* Stand-in for Eclipse CDT, which no registry here serves: only what fr.ac6.mcu.debug calls or overrides. */
package org.eclipse.cdt.dsf.ui.viewmodel;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.debug.internal.ui.viewers.model.provisional.IColumnPresentation;
import org.eclipse.debug.internal.ui.viewers.model.provisional.IColumnPresentationFactory;
import org.eclipse.debug.internal.ui.viewers.model.provisional.IPresentationContext;
import org.eclipse.debug.internal.ui.viewers.model.provisional.IViewerInputProvider;
import org.eclipse.debug.internal.ui.viewers.model.provisional.IViewerInputUpdate;

/**
 * Hands each view the provider made for its presentation context, which resolves the view's input
 * and gives its columns.
 */
@SuppressWarnings("restriction")
public abstract class AbstractVMAdapter implements IViewerInputProvider, IColumnPresentationFactory {

	/**
	 * Providers are keyed by the context's id, so views that share an id share one provider,
	 * unlike CDT, which keys them by the presentation context object itself.
	 */
	private final Map<String, IVMProvider> providers = new HashMap<>();

	protected abstract IVMProvider createViewModelProvider(IPresentationContext context);

	public synchronized IVMProvider getVMProvider(IPresentationContext context) {
		IVMProvider provider = providers.get(context.getId());
		if (provider == null) {
			provider = createViewModelProvider(context);
			if (provider != null) {
				providers.put(context.getId(), provider);
			}
		}
		return provider;
	}

	@Override
	public void update(IViewerInputUpdate update) {
		IVMProvider provider = getVMProvider(update.getPresentationContext());
		if (provider == null) {
			update.setInputElement(update.getElement());
			update.done();
		} else {
			provider.update(update);
		}
	}

	@Override
	public IColumnPresentation createColumnPresentation(IPresentationContext context, Object element) {
		IVMProvider provider = getVMProvider(context);
		return provider == null ? null : provider.createColumnPresentation(context, element);
	}

	@Override
	public String getColumnPresentationId(IPresentationContext context, Object element) {
		IVMProvider provider = getVMProvider(context);
		return provider == null ? null : provider.getColumnPresentationId(context, element);
	}

	public synchronized void dispose() {
		providers.values().forEach(IVMProvider::dispose);
		providers.clear();
	}
}
