/*
 * Top node of the tree, with no element and named "root"; getChild finds a direct child by exact
 * name and returns null when none matches.
 */
package fr.ac6.mcu.debug.ui.views.periphRegister;

public class PeriphRegisterTreeRoot extends AbstractPeriphRegisterTreeParent {

	public PeriphRegisterTreeRoot() {
	}

	public AbstractPeriphRegisterTreeElement getChild(String groupName) {
		for (AbstractPeriphRegisterTreeElement periphGroup : getChildren())
		{
			if (periphGroup.getName().equals(groupName))
				return periphGroup;
		}
		return null;
	}
}
