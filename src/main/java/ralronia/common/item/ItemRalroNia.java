package ralronia.common.item;

import unnamed.Entity;
import unnamed.EntityPlayer;
import unnamed.Item;
import unnamed.ItemStack;
import unnamed.NBTTagCompound;
import unnamed.World;

/**
 * A portal gun. The first player to carry it becomes its owner, stored on the stack under
 * "owner".
 */
public class ItemRalroNia extends Item {
	public ItemRalroNia(int id) {
		super(id);
		maxStackSize = 1;
	}

	@Override
	public void onUpdate(ItemStack stack, World world, Entity holder, int slot, boolean held) {
		// Non-players never claim the gun, and an existing owner is never replaced.
		if (!(holder instanceof EntityPlayer) || stack.stackTagCompound != null && stack.stackTagCompound.hasKey("owner")) return;
		if (stack.stackTagCompound == null) stack.stackTagCompound = new NBTTagCompound();
		stack.stackTagCompound.setString("owner", ((EntityPlayer) holder).username);
	}
}
