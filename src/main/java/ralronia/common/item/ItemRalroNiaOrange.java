package ralronia.common.item;

import unnamed.Entity;
import unnamed.EntityPlayer;
import unnamed.Item;
import unnamed.ItemStack;
import unnamed.NBTTagCompound;
import unnamed.World;

/**
 * The orange portal gun. The first player to carry it becomes its owner,
 * stored on the stack under "owner".
 */
public class ItemRalroNiaOrange extends Item {
	public ItemRalroNiaOrange(int id) {
		super(id);
		maxStackSize = 1;
	}

	@Override
	public void onUpdate(ItemStack stack, World world, Entity holder, int slot, boolean held) {
		if (!(holder instanceof EntityPlayer) || stack.stackTagCompound != null && stack.stackTagCompound.hasKey("owner")) return;
		if (stack.stackTagCompound == null) stack.stackTagCompound = new NBTTagCompound();
		stack.stackTagCompound.setString("owner", ((EntityPlayer) holder).username);
	}
}
