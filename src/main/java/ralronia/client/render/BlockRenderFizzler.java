package ralronia.client.render;

import cpw.mods.fml.client.registry.ISimpleBlockRenderingHandler;

import net.minecraftforge.client.ForgeHooksClient;

import ralronia.common.RalroNia;

import unnamed.Block;
import unnamed.IBlockAccess;
import unnamed.ave;

/**
 * The fizzler field: two planes crossing at the middle of the cell, seen from both sides, with
 * the block's (animated) icon.
 */
public class BlockRenderFizzler implements ISimpleBlockRenderingHandler {

	@Override
	public void renderInventoryBlock(Block block, int metadata, int modelID) {
		// Shifted by half a block so the field is centred on the origin.
		drawField(-0.5D, -0.5D, -0.5D, block.getBlockTextureFromSideAndMetadata(0, metadata));
	}

	@Override
	public boolean renderWorldBlock(IBlockAccess world, int x, int y, int z, Block block, int modelId) {
		drawField(x, y, z, block.getBlockTextureFromSideAndMetadata(0, world.getBlockMetadata(x, y, z)));
		return true;
	}

	@Override
	public int getRenderId() {
		return RalroNia.renderFizzler;
	}

	private static void drawField(double x, double y, double z, int icon) {
		// Icon to UV on a 16 by 16 sheet, each cell 0.0625 wide: icon 37 is column 5, row 2, so u0
		// 0.3125, v0 0.125.
		double u0 = (icon % 16) / 16.0D, v0 = (icon / 16) / 16.0D;
		double u1 = u0 + 0.0625D, v1 = v0 + 0.0625D;
		// Both planes pass through the middle of the cell.
		double m = 0.5D;
		ForgeHooksClient.bindTexture("/ralronia/blocks.png", 0);
		ave t = ave.a;
		t.b();
		// the plane across x, then the plane across z, each wound both ways
		t.a(x, y + 1, z + m, u0, v0); t.a(x, y, z + m, u0, v1); t.a(x + 1, y, z + m, u1, v1); t.a(x + 1, y + 1, z + m, u1, v0);
		t.a(x + 1, y + 1, z + m, u1, v0); t.a(x + 1, y, z + m, u1, v1); t.a(x, y, z + m, u0, v1); t.a(x, y + 1, z + m, u0, v0);
		t.a(x + m, y + 1, z, u0, v0); t.a(x + m, y, z, u0, v1); t.a(x + m, y, z + 1, u1, v1); t.a(x + m, y + 1, z + 1, u1, v0);
		t.a(x + m, y + 1, z + 1, u1, v0); t.a(x + m, y, z + 1, u1, v1); t.a(x + m, y, z, u0, v1); t.a(x + m, y + 1, z, u0, v0);
		t.a();
	}
}
