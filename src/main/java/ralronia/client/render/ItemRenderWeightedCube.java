package ralronia.client.render;

import net.minecraftforge.client.ForgeHooksClient;
import net.minecraftforge.client.IItemRenderer;

import unnamed.ItemStack;

/**
 * The cube item (cubes and the BlockAFP parts by damage): a box with the icon of its damage, in
 * every view.
 */
public class ItemRenderWeightedCube implements IItemRenderer {

	@Override
	public boolean handleRenderType(ItemStack item, ItemRenderType type) {
		return true;
	}

	@Override
	public void renderItem(ItemRenderType type, ItemStack item, Object... data) {
		ForgeHooksClient.bindTexture("/ralronia/items.png", 0);
		// The damage value is the icon index itself, so each damage needs its icon at that index
		// of items.png.
		RenderBlockEnt.drawBox(-0.25D, -0.25D, -0.25D, 0.25D, 0.25D, 0.25D, item.getItemDamage());
	}
}
