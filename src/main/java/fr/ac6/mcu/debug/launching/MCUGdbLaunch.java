/*
 * A GDB launch that can also start an OpenOCD server as one of its processes. addOpenOCDProcess
 * has the command line built from the launch configuration and run in the script's directory. It
 * then registers the result with this launch, tagged with the OpenOCD process type. Any start-up
 * failure is rethrown as a CoreException carrying the plugin's id.
 */
package fr.ac6.mcu.debug.launching;

import fr.ac6.mcu.debug.IMCUDebugConstants;
import fr.ac6.mcu.debug.MCUDebugPlugin;
import fr.ac6.mcu.externaltools.os.MCUOSToolsPlugin;
import fr.ac6.mcu.ide.utils.CommandLineUtils;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.RejectedExecutionException;

import org.eclipse.cdt.dsf.concurrent.ThreadSafeAndProhibitedFromDsfExecutor;
import org.eclipse.cdt.dsf.gdb.launching.GdbLaunch;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.variables.VariablesPlugin;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.model.ISourceLocator;

@SuppressWarnings("restriction")
public class MCUGdbLaunch extends GdbLaunch {
	
	public MCUGdbLaunch(ILaunchConfiguration launchConfiguration, String mode,ISourceLocator locator) {
		super(launchConfiguration, mode, locator);
	}


	@SuppressWarnings("rawtypes")
	@ThreadSafeAndProhibitedFromDsfExecutor("getDsfExecutor()")

	public Process addOpenOCDProcess(ILaunchConfiguration configuration) throws CoreException {
		try {
			@SuppressWarnings("unchecked")
			Map<String, String> attributes = new HashMap();
			// This key and value are what MCUGdbProcessFactory checks to wrap the process as an
			// OpenOCDRuntimeProcess.
			attributes.put("org.eclipse.cdt.dsf.gdb.createProcessType", IMCUDebugConstants.OPENOCD_PROCESS_CREATION_VALUE);
			Process openOCDProcess = createOpenOCDProcess(configuration);
			// The IProcess is created by the configuration's process factory and attached to this
			// launch under the label "openocd".
			DebugPlugin.newProcess(this, openOCDProcess, "openocd", attributes); //$NON-NLS-1$
			return openOCDProcess;

		} catch (RejectedExecutionException e) {
			// An executor refusing work is reported as the debugger having shut down before the
			// launch finished.
			throw new CoreException(
					new Status(IStatus.ERROR, MCUDebugPlugin.PLUGIN_ID, 0, "Debugger shut down before launch was completed.", e)); //$NON-NLS-1$


		} catch (IOException | URISyntaxException e) {
			// The launch fails, rather than going on without OpenOCD.
			throw new CoreException(
					new Status(IStatus.ERROR, MCUDebugPlugin.PLUGIN_ID, 0, "Error starting OpenOCD: " + e.getMessage(), e)); //$NON-NLS-1$
		}			
	}

	private Process createOpenOCDProcess(ILaunchConfiguration configuration) throws IOException, CoreException, URISyntaxException {

		// Backslashes are doubled the same way as in the delegate's check, so both see the same
		// path.
		String pref_openocdScript		= configuration.getAttribute(IOPENOCDLaunchConfigurationConstants.ATTR_OPENOCD_SCRIPT, "") .replace("\\", "\\\\");//$NON-NLS-1$
		int    pref_openocdGDBPort		= configuration.getAttribute(IOPENOCDLaunchConfigurationConstants.ATTR_OPENOCD_PORT, IOPENOCDLaunchConfigurationConstants.DEFAULT_OPENOCD_PORT);      

		File scriptFile = new File(pref_openocdScript); 
		// When the script does not exist, no process is started and null is returned.
		if (!scriptFile.exists()) {
			return null;
		}

		// The default command is the same quoted path-variable form the delegate checks.
		String pref_openocdCmd = configuration.getAttribute(IOPENOCDLaunchConfigurationConstants.ATTR_OPENOCD_NAME, 
				new StringBuilder("\"").
				append(IOPENOCDLaunchConfigurationConstants.DEFAULT_OPENOCD_PATHVAR)
				.append(File.separatorChar)
				.append(MCUOSToolsPlugin.getOpenOcdBinName())
				.append("\"").toString()); 

		String openocdCmd = VariablesPlugin.getDefault().getStringVariableManager().performStringSubstitution(pref_openocdCmd);

		String scriptName 							= scriptFile.getName();
		String openocdScriptsLocation 				= MCUDebugPlugin.getOpenOCDScriptLocation();
		// The script's directory is both an OpenOCD search directory and the working directory of
		// the process.
		String scriptDirLocation 					= scriptFile.getParentFile().getAbsolutePath();
		// Only ports 1 to 65535 are kept: 3333 gives "3333", while 0 or 70000 give an empty
		// string.
		String openocdPort 							= pref_openocdGDBPort >0 && pref_openocdGDBPort <= 0xFFFF? Integer.valueOf(pref_openocdGDBPort).toString(): "";//$NON-NLS-1$


		String [] openocdCmdTokens  = CommandLineUtils.argumentsToArray(openocdCmd);
		// For example, with script board.cfg in /dir and port 3333, the arguments after the binary
		// tokens are -f board.cfg -s /dir -s <scripts location> -c "gdb_port 3333", the last
		// passed as one argument.
		String [] args = new String[] { 
				"-f", scriptName , //$NON-NLS-1$ //$NON-NLS-2$
				"-s", scriptDirLocation, //$NON-NLS-1$ //$NON-NLS-2$
				"-s", openocdScriptsLocation, //$NON-NLS-1$
				"-c", "gdb_port " + openocdPort   //$NON-NLS-1$ //$NON-NLS-2$
		};

		String [] cmdarray = concat(openocdCmdTokens, args);

		// A null envp makes the child inherit this process's environment; otherwise its
		// environment is only the single entry given.
		String [] envp = null;

		if (MCUOSToolsPlugin.getOpenOcdEnvp() != null) {
			envp = new String[] { MCUOSToolsPlugin.getOpenOcdEnvp()};
		}

		
		// The full command line is echoed to standard output, arguments separated by spaces.
		System.out.println("OpenOCD launch command (run in " + scriptFile.getParentFile().getAbsolutePath() + "):");
		for( String arg: cmdarray)
			System.out.print(arg + " ");
		System.out.println();

		return Runtime.getRuntime().exec(cmdarray,envp,scriptFile.getParentFile());
	}

	/**
	 * Returns a new array holding the first array's elements followed by the second's.
	 */
	private String[] concat(String[] first, String[] second) {
		String[] joined= new String[first.length+second.length];
		System.arraycopy(first, 0, joined, 0, first.length);
		System.arraycopy(second, 0, joined, first.length, second.length);
		return joined;
	}
}
