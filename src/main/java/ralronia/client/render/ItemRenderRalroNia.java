package ralronia.client.render;

import net.minecraftforge.client.ForgeHooksClient;
import net.minecraftforge.client.IItemRenderer;

import ralronia.common.item.ItemRalroNiaOrange;

import unnamed.ItemStack;

/**
 * Portal gun (blue or orange): a long box along z with the gun's icon, in every view.
 */
public class ItemRenderRalroNia implements IItemRenderer {

	@Override
	public boolean handleRenderType(ItemStack item, ItemRenderType type) {
		// True for every render type, so this renderer draws the gun in every view.
		return true;
	}

	@Override
	public void renderItem(ItemRenderType type, ItemStack item, Object... data) {
		ForgeHooksClient.bindTexture("/ralronia/items.png", 0);
		// Icon 33 for the orange gun, 32 for any other item; the box is 0.3 thick and 1 block
		// long.
		RenderBlockEnt.drawBox(-0.15D, -0.15D, -0.5D, 0.15D, 0.15D, 0.5D, item.getItem() instanceof ItemRalroNiaOrange ? 33 : 32);
	}
}
