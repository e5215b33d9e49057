package fr.ac6.mcu.debug.ui.views;

import static org.junit.Assert.assertArrayEquals;

import fr.ac6.mcu.debug.test.UiThread;
import fr.ac6.mcu.debug.test.WorkbenchRunner;

import java.util.Arrays;

import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(WorkbenchRunner.class)
public class PeriphRegisterViewTest {

	@Test
	public void opensWithSixColumns() throws Exception {
		PeriphRegisterView view = (PeriphRegisterView) UiThread.page().showView("fr.ac6.mcu.debug.PeriphRegisterView");
		Tree tree = (Tree) view.getViewer().getControl();
		assertArrayEquals(new String[] { "Name", "Value", "Reset", "Access", "Address", "Description" },
				Arrays.stream(tree.getColumns()).map(TreeColumn::getText).toArray());
	}
}
