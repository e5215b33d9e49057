/*
 * Opens the peripheral register view in the Debug perspective and checks its six column titles. It
 * also checks that the view's input follows the launch selected as the debug context. Finally it
 * checks that a failed input update shows its status message in a visible label somewhere under
 * the viewer's parent composite.
 */
package fr.ac6.mcu.debug.ui.views;

import static fr.ac6.mcu.debug.test.UiThread.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import fr.ac6.mcu.debug.launching.MCUGdbLaunch;
import fr.ac6.mcu.debug.test.UiThread;
import fr.ac6.mcu.debug.test.WorkbenchRunner;

import java.util.Arrays;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.internal.ui.viewers.model.ViewerInputUpdate;
import org.eclipse.debug.ui.IDebugUIConstants;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.ui.PlatformUI;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

@SuppressWarnings("restriction")
@RunWith(WorkbenchRunner.class)
public class PeriphRegisterViewTest {

	@After
	public void removeLaunches() throws Exception {
		UiThread.removeLaunches();
	}

	private static PeriphRegisterView open() throws Exception {
		// The Debug perspective is shown first so that showView opens the view in that
		// perspective, or brings it forward if it is already open.
		PlatformUI.getWorkbench().showPerspective(IDebugUIConstants.ID_DEBUG_PERSPECTIVE, UiThread.page().getWorkbenchWindow());
		return (PeriphRegisterView) UiThread.page().showView("fr.ac6.mcu.debug.PeriphRegisterView");
	}

	@Test
	public void opensWithSixColumns() throws Exception {
		Tree tree = (Tree) open().getViewer().getControl();
		assertArrayEquals(new String[] { "Name", "Value", "Reset", "Access", "Address", "Description" },
				Arrays.stream(tree.getColumns()).map(TreeColumn::getText).toArray());
	}

	@Test
	public void inputFollowsTheDebugContextAndErrorsShowTheirMessage() throws Exception {
		PeriphRegisterView view = open();
		MCUGdbLaunch launch = UiThread.gdbLaunch(UiThread.configuration("view"));
		UiThread.select(launch);
		// The input can arrive later than the selection, so the UI event loop is pumped for up to
		// ten seconds until the input is the launch.
		assertTrue(waitUntil(() -> view.getViewer().getInput() == launch));
		// This update is built by hand with an error status and stands for a failed input request
		// for the launch.
		ViewerInputUpdate update = new ViewerInputUpdate(null, null, u -> { }, launch);
		update.setStatus(new Status(IStatus.ERROR, "test", "Target not reachable"));
		view.updateComplete(update);
		assertTrue(shows(view.getViewer().getControl().getParent(), "Target not reachable"));
	}

	/**
	 * Walks the control tree depth first and is true if this control or any descendant is a
	 * visible label with exactly that text.
	 */
	private static boolean shows(Control control, String message) {
		return control instanceof Label && ((Label) control).getText().equals(message) && control.isVisible()
				|| control instanceof Composite && Arrays.stream(((Composite) control).getChildren()).anyMatch(c -> shows(c, message));
	}
}
