// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): draws the blocks whose render type is its render id.
package cpw.mods.fml.client.registry;

import unnamed.Block;
import unnamed.IBlockAccess;

public interface ISimpleBlockRenderingHandler {
	void renderInventoryBlock(Block block, int metadata, int modelID);

	boolean renderWorldBlock(IBlockAccess world, int x, int y, int z, Block block, int modelId);

	int getRenderId();
}
