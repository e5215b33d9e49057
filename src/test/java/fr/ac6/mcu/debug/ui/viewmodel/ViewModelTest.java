/*
 * Checks the plug-in's view model adapter for a GDB launch that has no process. Adapting a launch
 * records the board and MCU from its configuration and gives a peripheral register provider for
 * two view ids. That provider maps debug frames to one input per execution context. Each test
 * creates its launches through UiThread and removes them afterwards.
 */
package fr.ac6.mcu.debug.ui.viewmodel;

import static fr.ac6.mcu.debug.IMCUDebugConstants.ID_IO_REGISTER_VIEW;
import static fr.ac6.mcu.debug.IMCUDebugConstants.ID_PERIPH_REGISTER_VIEW;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import fr.ac6.mcu.debug.MCUDebugPlugin;
import fr.ac6.mcu.debug.dsf.MCUViewModelAdapter;
import fr.ac6.mcu.debug.launching.MCUGdbLaunch;
import fr.ac6.mcu.debug.test.UiThread;
import fr.ac6.mcu.debug.test.WorkbenchRunner;

import org.eclipse.cdt.dsf.datamodel.IDMContext;
import org.eclipse.cdt.dsf.debug.service.IRunControl;
import org.eclipse.cdt.dsf.ui.viewmodel.datamodel.IDMVMContext;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Platform;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.internal.ui.viewers.model.ViewerInputUpdate;
import org.eclipse.debug.internal.ui.viewers.model.provisional.IColumnPresentationFactory;
import org.eclipse.debug.internal.ui.viewers.model.provisional.IViewerInputProvider;
import org.eclipse.debug.internal.ui.viewers.model.provisional.PresentationContext;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

@SuppressWarnings("restriction")
@RunWith(WorkbenchRunner.class)
public class ViewModelTest {

	/**
	 * Removing every launch after each test leaves the launch manager empty for the next test,
	 * whatever that test adapted.
	 */
	@After
	public void removeLaunches() throws CoreException {
		UiThread.removeLaunches();
	}

	private static MCUViewModelAdapter adapter(ILaunchConfigurationWorkingCopy config) throws CoreException {
		MCUGdbLaunch launch = UiThread.gdbLaunch(config);
		// Adapting the launch is what creates the session's adapter; the assert below checks that
		// the session returns this same object for column presentations.
		MCUViewModelAdapter adapter = (MCUViewModelAdapter) Platform.getAdapterManager().getAdapter(launch, IViewerInputProvider.class);
		assertSame(adapter, launch.getSession().getModelAdapter(IColumnPresentationFactory.class));
		return adapter;
	}

	@Test
	public void adapterFactoryRecordsTheBoardAndGivesProviders() throws Exception {
		ILaunchConfigurationWorkingCopy config = UiThread.configuration("adapters");
		// The attributes are set before the adapter is made, and the asserts below check that
		// adapting copied them into the plug-in's context board and MCU.
		config.setAttribute("DEBBUGER_BOARD_NAME", "NUCLEO-F401RE");
		config.setAttribute("DEBBUGER_MCU_NAME", "STM32F401RETx");
		MCUViewModelAdapter adapter = adapter(config);
		assertEquals("NUCLEO-F401RE", MCUDebugPlugin.getContextBoard());
		assertEquals("STM32F401RETx", MCUDebugPlugin.getContextMcu());
		assertTrue(adapter.getVMProvider(new PresentationContext(ID_PERIPH_REGISTER_VIEW)) instanceof PeriphRegisterVMProvider);
		assertTrue(adapter.getVMProvider(new PresentationContext(ID_IO_REGISTER_VIEW)) instanceof PeriphRegisterVMProvider);
		// A presentation context with any other id gives no provider.
		assertNull(adapter.getVMProvider(new PresentationContext("unknown")));
		// A second launch whose configuration lacks both attributes resets the recorded board and
		// MCU to empty strings, not to null.
		adapter(UiThread.configuration("bare"));
		assertEquals("", MCUDebugPlugin.getContextBoard());
		assertEquals("", MCUDebugPlugin.getContextMcu());
	}

	@Test
	public void providerResolvesFramesToTheirExecution() throws Exception {
		PeriphRegisterVMProvider provider = (PeriphRegisterVMProvider) adapter(UiThread.configuration("provider"))
				.getVMProvider(new PresentationContext(ID_PERIPH_REGISTER_VIEW));
		// Lambdas stand in for DSF contexts: one execution with no parents, and two distinct
		// frames whose only parent is that execution.
		IRunControl.IExecutionDMContext execution = () -> new IDMContext[0];
		IDMContext frame1 = () -> new IDMContext[] { execution }, frame2 = () -> new IDMContext[] { execution };
		Object input = input(provider, (IDMVMContext) () -> frame1);
		assertTrue(input instanceof PeriphRegisterVMContext);
		// Two different frames of the same execution give equal inputs.
		assertEquals(input, input(provider, (IDMVMContext) () -> frame2));
		IDMVMContext noExecution = () -> () -> new IDMContext[0];
		// An element with no execution ancestor passes through unchanged as its own input.
		assertSame(noExecution, input(provider, noExecution));
		// A suspended event may be skipped while another event is pending; an event of any other
		// kind, here a plain string, may not.
		assertTrue(provider.canSkipHandlingEvent(new IRunControl.ISuspendedDMEvent() { }, "pending"));
		assertFalse(provider.canSkipHandlingEvent("resumed", "pending"));
	}

	private static Object input(PeriphRegisterVMProvider provider, Object element) {
		// The update is read back right after update() returns, so this helper relies on the
		// provider setting the input element synchronously.
		ViewerInputUpdate update = new ViewerInputUpdate(provider.getPresentationContext(), null, u -> { }, element);
		provider.update(update);
		return update.getInputElement();
	}
}
