// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): a custom item renderer, asked per kind of view.
package net.minecraftforge.client;

import unnamed.ItemStack;

public interface IItemRenderer {
	enum ItemRenderType { ENTITY, EQUIPPED, INVENTORY }

	boolean handleRenderType(ItemStack item, ItemRenderType type);

	void renderItem(ItemRenderType type, ItemStack item, Object... data);
}
