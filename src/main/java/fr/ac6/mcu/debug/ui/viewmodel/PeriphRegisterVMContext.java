package fr.ac6.mcu.debug.ui.viewmodel;

import org.eclipse.cdt.dsf.datamodel.IDMContext;
import org.eclipse.cdt.dsf.ui.viewmodel.IVMNode;
import org.eclipse.cdt.dsf.ui.viewmodel.datamodel.IDMVMContext;

/**
 * Input of the peripheral register view: one per execution context, whichever of its frames or
 * threads is selected.
 */
public class PeriphRegisterVMContext implements IDMVMContext {

	private final IVMNode node;

	private final IDMContext dmContext;

	public PeriphRegisterVMContext(IVMNode node, IDMContext dmContext) {
		this.node = node;
		this.dmContext = dmContext;
	}

	@Override
	public IDMContext getDMContext() {
		return dmContext;
	}

	@Override
	public boolean equals(Object obj) {
		// Equal when node and data model context are both equal, so selecting an equal context
		// again keeps the same input.
		return obj instanceof PeriphRegisterVMContext && ((PeriphRegisterVMContext) obj).node.equals(node)
				&& ((PeriphRegisterVMContext) obj).dmContext.equals(dmContext);
	}

	@Override
	public int hashCode() {
		// Consistent with equals. Node and context must not be null, or equals and hashCode throw.
		return node.hashCode() + dmContext.hashCode();
	}
}
