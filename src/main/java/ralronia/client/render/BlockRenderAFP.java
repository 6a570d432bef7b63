/*
 * Draws each block of the BlockAFP family as one box with its top-side icon: in the world it is
 * shaped to the block's current bounds, in the inventory it is a unit cube centred on the origin.
 */
package ralronia.client.render;

import cpw.mods.fml.client.registry.ISimpleBlockRenderingHandler;

import net.minecraftforge.client.ForgeHooksClient;

import ralronia.common.RalroNia;
import ralronia.common.tileentity.TileEntityEEI;

import unnamed.Block;
import unnamed.IBlockAccess;
import unnamed.TileEntity;

/**
 * The BlockAFP family: the block's bounds for its state, with the icon of its metadata; a powered
 * EEI shows the next icon of the sheet.
 */
public class BlockRenderAFP implements ISimpleBlockRenderingHandler {

	@Override
	public void renderInventoryBlock(Block block, int metadata, int modelID) {
		ForgeHooksClient.bindTexture("/ralronia/blocks.png", 0);
		RenderBlockEnt.drawBox(-0.5D, -0.5D, -0.5D, 0.5D, 0.5D, 0.5D, block.getBlockTextureFromSideAndMetadata(1, metadata));
	}

	@Override
	public boolean renderWorldBlock(IBlockAccess world, int x, int y, int z, Block block, int modelId) {
		// Block bounds are shared fields of the block object, so they are set from this position's
		// state before minX to maxZ are read.
		block.setBlockBoundsBasedOnState(world, x, y, z);
		ForgeHooksClient.bindTexture("/ralronia/blocks.png", 0);
		TileEntity te = world.getBlockTileEntity(x, y, z);
		// A powered EEI adds 1 to the icon, which is the next cell of the 16-wide sheet: icon 15
		// becomes 16, row 1 column 0.
		RenderBlockEnt.drawBox(x + block.minX, y + block.minY, z + block.minZ, x + block.maxX, y + block.maxY, z + block.maxZ,
				block.getBlockTextureFromSideAndMetadata(1, world.getBlockMetadata(x, y, z)) + (te instanceof TileEntityEEI && ((TileEntityEEI) te).powered ? 1 : 0));
		return true;
	}

	@Override
	public int getRenderId() {
		return RalroNia.renderAFP;
	}
}
