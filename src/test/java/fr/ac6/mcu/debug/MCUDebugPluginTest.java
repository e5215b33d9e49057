/*
 * Checks, inside the running workbench, the plug-in's folder locations, the project lookup, the
 * additional-resources folder and how a board name leads to its OpenOCD script.
 */
package fr.ac6.mcu.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import fr.ac6.mcu.debug.test.WorkbenchRunner;
import fr.ac6.mcu.ide.MCUIdePlugin;
import fr.ac6.mcu.ide.MCUIdeResources;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import org.eclipse.core.runtime.Platform;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osgi.framework.Bundle;

@RunWith(WorkbenchRunner.class)
public class MCUDebugPluginTest {

	/**
	 * The additional folder under the user area that EclipseLauncher puts at target/eclipse/user,
	 * the same folder getRoamingLocation returns in startsWithItsFolders.
	 */
	private final File additional = new File("target/eclipse/user/additional").getAbsoluteFile();

	@After
	public void removeAdditional() {
		// Deletes innermost first, since File.delete removes only empty folders; each call just
		// returns false when its target is already gone.
		new File(additional, "openocd/my_board.cfg").delete();
		new File(additional, "openocd").delete();
		additional.delete();
	}

	@Test
	public void startsWithItsFolders() throws Exception {
		Bundle bundle = Platform.getBundle(MCUDebugPlugin.PLUGIN_ID);
		assertEquals(Bundle.ACTIVE, bundle.getState());
		assertSame(bundle, MCUDebugPlugin.getDefault().getBundle());
		File resources = new File("target/classes/resources").getAbsoluteFile();
		assertEquals(resources.getPath(), MCUDebugPlugin.getResourceLocation());
		assertEquals(new File(resources, "openocd/scripts").getPath(), MCUDebugPlugin.getOpenOCDScriptLocation());
		// The install and user areas are the ones EclipseLauncher.properties puts under
		// target/eclipse.
		assertEquals(new File("target/eclipse/install/tools").getAbsolutePath(), MCUDebugPlugin.getToolsLocation());
		assertEquals(new File("target/eclipse/user").getAbsolutePath(), MCUDebugPlugin.getRoamingLocation());
		assertEquals("demo", MCUDebugPlugin.getIProject("demo").getName());
	}

	@Test
	public void projectsNeedANameAndAdditionalItsFolder() throws Exception {
		assertNull(MCUDebugPlugin.getIProject(null));
		assertNull(MCUDebugPlugin.getIProject(""));
		// Holds only because removeAdditional deletes the folder after each test.
		assertFalse(MCUIdePlugin.hasAdditional());
		assertTrue(additional.mkdirs());
		assertTrue(MCUIdePlugin.hasAdditional());
		// The space is left raw in the URL: fixFileURL escapes it, and the trailing slash is
		// dropped from the path.
		assertEquals("/tmp/my ide/resources", MCUIdePlugin.fixFileURL(new URL("file:/tmp/my ide/resources/")));
	}

	@Test
	public void findsTheBoardScript() throws Exception {
		File scripts = new File(MCUDebugPlugin.getOpenOCDScriptLocation());
		// Tested boards resolve inside the plug-in's script folder, one from st_board and one from
		// board.
		assertEquals(new File(scripts, "st_board/nucleo_f401re.cfg"), script("NUCLEO-F401RE"));
		assertEquals(new File(scripts, "board/nucleo_f103rb.cfg"), script("NUCLEO-F103RB"));
		// An untested board with no additional script gets a bare file name built from the board
		// name, relative to the working directory.
		assertEquals(new File("my-board.cfg"), script("My-Board"));
		File untested = new File(additional, "openocd/my_board.cfg");
		untested.getParentFile().mkdirs();
		Files.writeString(untested.toPath(), "source [find board/st_nucleo_f4.cfg]\n");
		// Once the additional openocd folder holds my_board.cfg, the untested board's script comes
		// from there.
		assertEquals(untested, script("My-Board"));
		assertNull(MCUDebugPlugin.getOpenOCDGlobalScriptFile(null));
		// The dash and the underscore are dropped and the case is lowered.
		assertEquals("nucleof401re", MCUDebugPlugin.formattedStr("Nucleo-F401_RE"));
	}

	private static File script(String board) {
		// Goes through MCUIdeResources so the board's tested flag comes from boards.txt.
		return MCUDebugPlugin.getOpenOCDGlobalScriptFile(MCUIdeResources.getInstance().getBoard(board));
	}
}
