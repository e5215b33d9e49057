/*
 * Runs a GDB JTAG debug launch backed by an OpenOCD server. getLaunch creates the MCUGdbLaunch
 * that launch later relies on. launch then validates the OpenOCD binary and script, routes the
 * configuration through the plugin's process factory and starts OpenOCD through that launch. It
 * also registers a listener that ends every launch process once GDB terminates, and only then runs
 * the parent launch. cleanupLaunch destroys the OpenOCD process kept in processOpenOCD.
 */
package fr.ac6.mcu.debug.launching;

import fr.ac6.mcu.debug.IMCUDebugConstants;
import fr.ac6.mcu.debug.MCUDebugPlugin;
import fr.ac6.mcu.externaltools.os.MCUOSToolsPlugin;
import fr.ac6.mcu.ide.MCUIdePlugin;
import fr.ac6.mcu.ide.MCUIdeResources;
import fr.ac6.mcu.ide.utils.CommandLineUtils;

import java.io.File;
import java.io.IOException;

import org.eclipse.cdt.debug.gdbjtag.core.GDBJtagDSFLaunchConfigurationDelegate;
import org.eclipse.cdt.dsf.concurrent.ThreadSafe;
import org.eclipse.cdt.dsf.debug.service.IDsfDebugServicesFactory;
import org.eclipse.cdt.dsf.gdb.launching.GDBProcess;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.variables.VariablesPlugin;
import org.eclipse.debug.core.DebugEvent;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.IDebugEventSetListener;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.core.model.IProcess;
import org.eclipse.debug.core.model.ISourceLocator;

@ThreadSafe
public class MCUGDBJtagDSFLaunchConfigurationDelegate extends GDBJtagDSFLaunchConfigurationDelegate {

	private Process 		processOpenOCD;  
	int 					retry_openocd = 5;
	private MCUGdbLaunch 	fGdbLaunch;

	@Override
	protected IDsfDebugServicesFactory newServiceFactory(ILaunchConfiguration config, String version) {
		return super.newServiceFactory(config, version);
	}

	@Override
	public void launch(ILaunchConfiguration config, String mode, ILaunch launch,IProgressMonitor monitor)
			throws CoreException {

		// A CoreException from the check ends the launch before any process is started.
		checkOpenOCD(config);

		// The cast relies on getLaunch having created this launch; a launch of any other class
		// throws ClassCastException here.
		MCUGdbLaunch gdbLaunch = (MCUGdbLaunch) launch; 
		// OpenOCD is started before super.launch() so it is already running when GDB connects to
		// it. Its processes come from MCUGdbProcessFactory, so OpenOCD gets its own process type.
		setDefaultProcessFactory(config);
		// The returned Process is kept so cleanupLaunch can destroy it.
		processOpenOCD = gdbLaunch.addOpenOCDProcess(config);		
		// When the GDB process of this launch ends, every process of the launch, OpenOCD included, is
		// terminated so the server does not outlive the debugger; once they have all ended, the
		// listener goes.
		DebugPlugin.getDefault().addDebugEventListener(new IDebugEventSetListener(){

			@Override
			public void handleDebugEvents(DebugEvent[] events) {
				for ( DebugEvent event : events ) {
					if ( event.getKind() == DebugEvent.TERMINATE ) {
						// Only terminations of a GDBProcess belonging to this launch start the
						// shutdown; OpenOCD's own termination, or that of other launches, does
						// nothing here.
						Object source = event.getSource();
						// check for debugger termination
						if ( source instanceof GDBProcess && ((GDBProcess) source).getLaunch() == launch ) {

							//terminate ALL launch process 
							for (IProcess p: launch.getProcesses()) {
								try {
									// A process that fails to terminate is only printed, and the
									// loop goes on to the remaining processes.
									p.terminate();
								} catch (DebugException e) {
									e.printStackTrace();
								}
							}
						}
					}
				}
				// The launch is checked after each event batch, so the listener stays registered
				// until every process has ended.
				if (launch.isTerminated()) {
					DebugPlugin.getDefault().removeDebugEventListener(this);
				}
			}

		});

		// The parent launch runs only after OpenOCD is started and the listener is in place.
		super.launch(config, mode, launch,monitor);

	}

	@SuppressWarnings("deprecation")
	protected void checkOpenOCD(ILaunchConfiguration config) throws CoreException {

		// The command is the configured name or, by default, the OpenOCD path variable joined to
		// the OS binary name. Quotes wrap the default so a path with spaces stays one token when
		// split below, and variables are substituted before use.
		String pref_openocdCmd = VariablesPlugin.getDefault().getStringVariableManager().performStringSubstitution(
				config.getAttribute(IOPENOCDLaunchConfigurationConstants.ATTR_OPENOCD_NAME, 
				new StringBuilder("\"")
				.append(IOPENOCDLaunchConfigurationConstants.DEFAULT_OPENOCD_PATHVAR)
				.append(File.separatorChar)
				.append(MCUOSToolsPlugin.getOpenOcdBinName())
				.append("\"").toString()));
		// Each backslash is doubled before use, so a\b becomes a\\b.
		String pref_openocdScript		= config.getAttribute(IOPENOCDLaunchConfigurationConstants.ATTR_OPENOCD_SCRIPT, "")  .replace("\\", "\\\\");//$NON-NLS-1$
		config.getAttribute(IOPENOCDLaunchConfigurationConstants.ATTR_OPENOCD_PORT, IOPENOCDLaunchConfigurationConstants.DEFAULT_OPENOCD_PORT); 
		// An unset board gives an empty name; the board only affects which script is named in the
		// error message.
		String boardName 				= config.getAttribute(IMCUDebugConstants.ATTR_PROJECT_BOARD, "");


		String[] openocdCmdTokens  = CommandLineUtils.argumentsToArray(pref_openocdCmd);
		
		// Only the first token is checked as the binary; any further tokens are ignored here.
		File openocdBinary = new File(openocdCmdTokens[0]);
		
		// A missing binary and one that exists but is not an executable regular file get different
		// messages but the same error code, 200.
		if (openocdBinary == null || ! openocdBinary.exists() ) {
			abort(IOPENOCDLaunchConfigurationConstants.ERR_MSG_OPENOCD_NOT_FOUND	, null, IOPENOCDLaunchConfigurationConstants.ERR_OPENOCD_NOT_FOUND);    
		} else if (! (openocdBinary.isFile() && openocdBinary.canExecute()) ) {
			abort(IOPENOCDLaunchConfigurationConstants.ERR_MSG_OPENOCD_CANNOT_EXECUTE, null, IOPENOCDLaunchConfigurationConstants.ERR_OPENOCD_NOT_FOUND);    
		}

		File scriptFile = new File(pref_openocdScript);
		
		/* Test for script file with absolute file name exists  */ 
		if (scriptFile.exists() && scriptFile.canRead()) {
			// A readable file at the configured script path is the only way the check succeeds;
			// every other path reaches the abort at the end.
			return;
		} 
		
		// With a board set, the script named in the error becomes the board's global OpenOCD
		// script instead of the configured one.
		if (!boardName.isEmpty()) {
			MCUIdeResources mcuResources = MCUIdeResources.getInstance();
			scriptFile	= MCUDebugPlugin.getOpenOCDGlobalScriptFile(mcuResources.getBoard(boardName));
		}
		
		// The message names the script and then the standard board-script directory in brackets on
		// its own line.
		String errMsg = new StringBuilder(IOPENOCDLaunchConfigurationConstants.ERR_MSG_SCRIPT_NOT_FOUND).append(scriptFile.getName()).append("\n")
				                                                  .append("[").append(MCUDebugPlugin.getOpenOCDScriptLocation()).append(File.separatorChar).append(IMCUDebugConstants.OPENOCD_SCRIPTS_BOARD_ST_DIR).append("]\n")
				                                                  .toString();
		
		// When additional resources exist, their OpenOCD directory is appended as a further
		// bracketed line.
		if (MCUIdePlugin.hasAdditional() ) {
			errMsg = new StringBuilder(errMsg)
					.append("[").append(MCUIdePlugin.getAdditionalFile().getAbsolutePath()).append(File.separatorChar).append(IMCUDebugConstants.OPENOCD_DIR).append("]\n")
			        .toString();
		}
		
		abort(errMsg,null, IOPENOCDLaunchConfigurationConstants.ERR_SCRIPT_NOT_FOUND);

	}

	@Override
	protected void cleanupLaunch() throws DebugException {
		super.cleanupLaunch();
		// The null check covers cleanup running before OpenOCD was ever started.
		if (processOpenOCD != null) {
			processOpenOCD.destroy();
		}
	}


	private Process killOpenOCDProcess() throws IOException, CoreException {
		String command = "taskkill /f /im openocd.exe" ; //$NON-NLS-1$
		return Runtime.getRuntime().exec(command);
	}
	
	@Override
	public ILaunch getLaunch(ILaunchConfiguration configuration, String mode) throws CoreException{	
		// The launch is built, initialized, and only then given a source locator found from its
		// session. It is stored in fGdbLaunch and is the object launch later casts.
		fGdbLaunch = createMCUGdbLaunch(configuration, mode, null);
		fGdbLaunch.initialize();
		fGdbLaunch.setSourceLocator(getSourceLocator(configuration, fGdbLaunch.getSession()));
		return fGdbLaunch;
	}

	/**
	 * Subclasses can override this to supply their own MCUGdbLaunch subclass.
	 */
	protected MCUGdbLaunch createMCUGdbLaunch(ILaunchConfiguration configuration, String mode, ISourceLocator sl) throws CoreException{
		return  new MCUGdbLaunch(configuration, mode, sl);
	}


	protected void setDefaultProcessFactory(ILaunchConfiguration config) throws CoreException {
		ILaunchConfigurationWorkingCopy wc;
		wc= config.getWorkingCopy();
		// The process factory id is saved into the stored configuration itself, so every process
		// DebugPlugin creates for this launch goes through that factory.
		wc.setAttribute(DebugPlugin.ATTR_PROCESS_FACTORY_ID, IMCUDebugConstants.DEBUGGER_ATTR_PROCESS_FACTORY_ID_DEFAULT);
		wc.doSave();
	}  
	protected String getPluginID() {
		return MCUDebugPlugin.PLUGIN_ID;
	}

}
