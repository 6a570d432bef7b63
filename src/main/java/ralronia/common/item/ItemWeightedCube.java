package ralronia.common.item;

import net.minecraftforge.common.ForgeDirection;

import ralronia.common.RalroNia;
import ralronia.common.entity.EntityCube;
import ralronia.common.tileentity.TileEntityCubeDeployer;
import ralronia.common.tileentity.TileEntityHEP;
import ralronia.common.tileentity.TileEntityTDB;

import unnamed.EntityPlayer;
import unnamed.Item;
import unnamed.ItemStack;
import unnamed.World;

/**
 * The weighted cube stack. Its damage is the part it puts into the empty cell in front of the face
 * it is used on: 0, 1, 6 a cube of type 1, 2, 3; 2, 3, 7 a cube deployer of type 1, 2, 3 under a
 * solid block; 4, 5 a pellet launcher, catcher and 8, 9, 10 a beam part of type 1, 2, 3 on the face
 * used; 12 a checkpoint on a solid block that is not a BlockAFP part.
 */
public class ItemWeightedCube extends Item {
	public ItemWeightedCube(int id) {
		super(id);
	}

	@Override
	public boolean onItemUse(ItemStack stack, EntityPlayer player, World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ) {
		if (world.isRemote) return false;
		int dmg = stack.getItemDamage(), id = RalroNia.blockAFP.blockID;
		// The block used is the support of a pellet or beam part, as validateSupport checks by sideOn
		boolean onFace = world.isBlockSolid(x, y, z);
		ForgeDirection d = ForgeDirection.getOrientation(side);
		x += d.offsetX;
		y += d.offsetY;
		z += d.offsetZ;
		// From here x, y, z is the cell in front of the used face, and it must be air (id 0).
		if (world.getBlockId(x, y, z) != 0) return false;
		// The blockAFP metadata picks the part: 14 deployer, 13 pellet part, 11 beam part, 10
		// checkpoint.
		if (dmg == 0 || dmg == 1 || dmg == 6) {
			// Damage 0 gives cube type 1, 1 gives 2 and 6 gives 3, spawned at the cell centre.
			world.spawnEntityInWorld(new EntityCube(world, x + 0.5D, y + 0.5D, z + 0.5D, dmg == 6 ? 3 : dmg + 1));
		} else if ((dmg == 2 || dmg == 3 || dmg == 7) && world.isBlockSolid(x, y + 1, z)) {
			// Deployer type: damage 2 gives 1, 3 gives 2 and 7 gives 3.
			world.setBlockAndMetadataWithNotify(x, y, z, id, 14);
			((TileEntityCubeDeployer) world.getBlockTileEntity(x, y, z)).type = dmg == 7 ? 3 : dmg - 1;
		} else if ((dmg == 4 || dmg == 5) && onFace) {
			world.setBlockAndMetadataWithNotify(x, y, z, id, 13);
			((TileEntityHEP) world.getBlockTileEntity(x, y, z)).setupType(side, dmg == 5);
		} else if (dmg >= 8 && dmg <= 10 && onFace) {
			world.setBlockAndMetadataWithNotify(x, y, z, id, 11);
			TileEntityTDB tdb = (TileEntityTDB) world.getBlockTileEntity(x, y, z);
			// Beam type: damage 8, 9 and 10 give 1, 2 and 3.
			tdb.type = dmg - 7;
			tdb.sideOn = side;
		} else if (dmg == 12 && world.isBlockSolid(x, y - 1, z) && world.getBlockId(x, y - 1, z) != id) {
			world.setBlockAndMetadataWithNotify(x, y, z, id, 10);
		} else {
			// An unmatched damage or a failed support check uses up nothing.
			return false;
		}
		if (!player.capabilities.isCreativeMode) stack.stackSize--;
		return true;
	}
}
