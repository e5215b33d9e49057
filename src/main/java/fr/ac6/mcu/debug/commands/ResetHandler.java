/*
 * Routes the reset command to the IRestartHandler that the current debug context provides.
 */
package fr.ac6.mcu.debug.commands;

import org.eclipse.debug.core.commands.IRestartHandler;
import org.eclipse.debug.ui.actions.DebugCommandHandler;

public class ResetHandler extends DebugCommandHandler {

	@Override
	protected Class<?> getCommandType() {
		return IRestartHandler.class;
	}

}
