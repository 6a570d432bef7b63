package ralronia.common.block;

import ralronia.common.RalroNia;

import unnamed.AxisAlignedBB;
import unnamed.Block;
import unnamed.Material;
import unnamed.World;

/**
 * Fizzler (Material Emancipation Grid): a field that everything passes through. Cubes that touch it
 * are destroyed when fizzlerCubeMode says so (see EntityCube.isInFizzler).
 */
public class BlockFizzler extends Block {
	public BlockFizzler(int id) {
		super(id, 5, Material.circuits);
	}

	@Override
	public AxisAlignedBB getCollisionBoundingBoxFromPool(World world, int x, int y, int z) {
		// No collision box, so entities and players pass through.
		return null;
	}

	@Override
	public boolean isOpaque() {
		// Neither opaque nor a full cube, so faces of the blocks beside it are still drawn.
		return false;
	}

	@Override
	public boolean isFullCube() {
		return false;
	}

	@Override
	public int getRenderType() {
		return RalroNia.renderFizzler;
	}

	@Override
	public String getTextureFile() {
		return "/ralronia/blocks.png";
	}
}
