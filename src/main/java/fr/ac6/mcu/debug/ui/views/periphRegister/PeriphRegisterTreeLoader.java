/*
 * Builds the peripheral-register tree for a Device in two passes. First it puts one group node
 * under the root for each peripheral group. Then, for each peripheral, it builds a node holding
 * its registers and their fields, and attaches that node to the group whose name equals the
 * peripheral's group name. The root is returned.
 */
package fr.ac6.mcu.debug.ui.views.periphRegister;

import fr.ac6.mcu.ide.core.svd.Device;
import fr.ac6.mcu.ide.core.svd.FieldType;
import fr.ac6.mcu.ide.core.svd.PeriphGroup;
import fr.ac6.mcu.ide.core.svd.PeripheralType;
import fr.ac6.mcu.ide.core.svd.RegisterType;

public class PeriphRegisterTreeLoader {
	
	public static PeriphRegisterTreeRoot loadRegister(Device device) {
		
		PeriphRegisterTreeRoot root = new PeriphRegisterTreeRoot();
		for(PeriphGroup periphGroup: device.getListPeriphGroups())
		{
			PeriphRegisterTreePeriphGroup treePeriphGroup = new PeriphRegisterTreePeriphGroup(periphGroup);
			root.addChildElement(treePeriphGroup);
			// addChildElement has already set this parent, so this call repeats the same link.
			treePeriphGroup.setParent(root);
		}
		
		for(PeripheralType peripheral: device.getListPeripherals()) {
			PeriphRegisterTreePeriph treePeriph = new PeriphRegisterTreePeriph(peripheral);			
			
			for(RegisterType register: peripheral.getListRegisters()) {				
				PeriphRegisterTreeRegister treeRegister = new PeriphRegisterTreeRegister(register);
				
				for(FieldType field: register.getListFields()) {
					PeriphRegisterTreeField treeField = new PeriphRegisterTreeField(field);
					treeRegister.addChildElement(treeField);
					treeField.setParent(treeRegister);
				}
				
				treePeriph.addChildElement(treeRegister);
				treeRegister.setParent(treePeriph);
			}

			// The groups must exist before this lookup, which is why they are built in the first
			// loop; a peripheral whose group name matches no group is built but left out of the
			// tree.
			PeriphRegisterTreePeriphGroup treePeriphGroup = (PeriphRegisterTreePeriphGroup) root.getChild(peripheral.getGroupName());
			if(treePeriphGroup != null)
			{
				treePeriphGroup.addChildElement(treePeriph);
				treePeriph.setParent(treePeriphGroup);
			}
			
		}
		return root;		
	}
}
