/*
 * One block type whose metadata, 10 through 15, selects a variant, and createNewTileEntity pairs
 * each variant with its own tile entity. Shape, collision, light, texture, hardness, pick item,
 * drops and redstone output all branch on metadata first. Most of them then read that tile's
 * fields (type, set, sideOn, isCatcher, active, powering). onBlockPlaced always writes metadata 12
 * and stores side - 2 as the EEI type, so canPlaceBlockOnSide, the bounds code and validateSupport
 * must agree on that side numbering. Neighbour changes run validateSupport, which drops falling
 * blocks from above and removes variants whose supporting neighbour is gone; breakBlock spawns the
 * variant's item itself.
 */
package ralronia.common.block;

import java.util.ArrayList;
import java.util.Random;

import net.minecraftforge.common.ForgeDirection;

import ralronia.common.RalroNia;
import ralronia.common.entity.EntityAPG;
import ralronia.common.tileentity.TileEntityAFP;
import ralronia.common.tileentity.TileEntityCheckpoint;
import ralronia.common.tileentity.TileEntityCubeDeployer;
import ralronia.common.tileentity.TileEntityEEI;
import ralronia.common.tileentity.TileEntityHEP;
import ralronia.common.tileentity.TileEntityTDB;

import unnamed.AxisAlignedBB;
import unnamed.Block;
import unnamed.BlockContainer;
import unnamed.Entity;
import unnamed.EntityFallingSand;
import unnamed.EntityItem;
import unnamed.EntityPlayer;
import unnamed.EntityPlayerMP;
import unnamed.IBlockAccess;
import unnamed.ItemStack;
import unnamed.Material;
import unnamed.MovingObjectPosition;
import unnamed.TileEntity;
import unnamed.World;

/**
 * Variants exist only for metadata 10 to 15; hasTileEntity reports a tile only for metadata of 10
 * or more, and createNewTileEntity returns null for anything else.
 */
public class BlockAFP extends BlockContainer {
	public BlockAFP(int id, int texture) {
		super(id, texture, Material.rock);
	}
    @Override
	public int getRenderType() { 
        return 1;
    }
    @Override
    public int getLightValue(IBlockAccess iblockaccess, int i, int j, int k) {
    	// Metadata 10 takes its light level from the block directly below by asking that block,
    	// and gives 0 when the id there is 0; every other variant uses the per-id light table.
    	if(iblockaccess.getBlockMetadata(i, j, k) == 10) {
    		if(iblockaccess.getBlockId(i, j - 1, k) != 0) {
    			return Block.blocksList[iblockaccess.getBlockId(i, j - 1, k)].getLightValue(iblockaccess, i, j - 1, k);
    		} else {
    			return 0;
    		}
    	}
        return lightValue[blockID];
    }
    @Override
    public int getBlockTextureFromSideAndMetadata(int side, int metadata) {
    	// The texture depends on metadata alone, so every face of a variant shows the same sprite;
    	// unmapped metadata falls back to the block's base textureId.
    	if(metadata == 15) {
    		return 10;//AFP sprite
    	} else if(metadata == 14) {
    		return 21;//Deployer sprite
    	} else if(metadata == 13) {
    		return 26;//HEP sprite
    	} else if(metadata == 12) {
    		return 18;//EEI sprite
    	} else if(metadata == 11) {
    		return 38;//Button Sprite
    	} else if(metadata == 10) {
    		return 47;
    	}
    	return textureId;
    }
    @Override
    public AxisAlignedBB getCollisionBoundingBoxFromPool(World world, int i, int j, int k)
    {
    	// Each branch sets the block's bounds, then the superclass turns them into a box offset to
    	// i, j, k; a branch that returns null gives entities nothing to collide with.
    	int md = world.getBlockMetadata(i, j, k);
    	float depth = 0.0625F;
    	float inset = 0.1875F;
    	TileEntity tile = world.getBlockTileEntity(i, j, k);
    	if(md == 12) {
    		if(tile != null && tile instanceof TileEntityEEI) {
    			TileEntityEEI eei = (TileEntityEEI)tile;
	    		if(eei.type == 0) {
	    			// depth = 1/16 and inset = 3/16: a plate 1/16 thick, inset 3/16 from each edge, so
	    			// 10/16 wide. Type 0 hugs the z = 1 face, matching its support at k + 1.
	    			setBlockBounds(inset, inset, 1.0F - depth, 1.0F - inset, 1.0F - inset, 1.0F);
	    		} else
	    		if(eei.type == 1) {
	    			// Type 1 hugs the z = 0 face, matching its support at k - 1.
	    			setBlockBounds(inset, inset, 0.0F, 1.0F - inset, 1.0F - inset, depth);
	    		} else
	    		if(eei.type == 2) {
					// Type 2 hugs the x = 1 face, matching its support at i + 1.
					setBlockBounds(1.0F - depth, inset, inset, 1.0F, 1.0F - inset, 1.0F - inset);
				}else
				if(eei.type == 3) {
					// Type 3 hugs the x = 0 face, matching its support at i - 1.
					setBlockBounds(0.0F, inset, inset, depth, 1.0F - inset, 1.0F - inset);
				}
    		} 
    	} else if(md == 14) {
    		setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
    	} else if(md == 13) {
    		if(tile != null && tile instanceof TileEntityHEP) {
    			TileEntityHEP hep = (TileEntityHEP)tile;
    			// HEP catchers use a quarter-thick plate, four times the EEI depth.
    			depth = 0.25F;
    			if(hep.isCatcher) {
		    		// sideOn names the neighbour the block is fixed to: 0 above, 1 below, 2 z + 1,
		    		// 3 z - 1, 4 x + 1, 5 x - 1. The quarter-thick plate (depth = 0.25) sits against
		    		// that face.
		    		if(hep.sideOn == 0) {
		    			setBlockBounds(0.0F, 1.0F - depth, 0.0F, 1.0F, 1.0F, 1.0F);
		    		} else
		    		if(hep.sideOn == 1) {
		    			setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, depth, 1.0F);
		    		} else
		    		if(hep.sideOn == 2) {
						setBlockBounds(0.0F, 0.0F, 1.0F - depth, 1.0F, 1.0F, 1.0F);
					} else
					if(hep.sideOn == 3) {
						setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, depth);
					} else
					if(hep.sideOn == 4) {
						setBlockBounds(1.0F - depth, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
					} else
					if(hep.sideOn == 5) {
						setBlockBounds(0.0F, 0.0F, 0.0F, depth, 1.0F, 1.0F);
					}
    			} else {
    				// A HEP that is not a catcher collides as a full cube.
    				setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
    			}
    		}
    	} else if(md == 11) {
    		if(tile != null && tile instanceof TileEntityTDB) {
    			TileEntityTDB tdb = (TileEntityTDB)tile;
    			// Only TDB type 3 gets a collision box; types 1 and 2 return null here, so
    			// entities pass through, although setBlockBoundsBasedOnState still gives them a
    			// thin outline.
    			if(tdb.type != 3) return null;
    			// Type 3 is a post 0.65 long and 0.4 wide: with sideOn 1 it spans x 0.3 to 0.7, y
    			// 0 to 0.65 and z 0.3 to 0.7, standing on the floor.
    			depth = 0.65F;
    			inset = 0.3F;
    			if(tdb.sideOn == 0) {
	    			setBlockBounds(0.0F + inset, 1.0F - depth, 0.0F + inset, 1.0F - inset, 1.0F, 1.0F - inset);
	    		} else
	    		if(tdb.sideOn == 1) {
	    			setBlockBounds(0.0F + inset, 0.0F, 0.0F + inset, 1.0F - inset, depth, 1.0F - inset);
	    		} else
	    		if(tdb.sideOn == 2) {
	    			setBlockBounds(0.0F + inset, 0.0F + inset, 1.0F - depth, 1.0F - inset, 1.0F - inset, 1.0F);
				} else
				if(tdb.sideOn == 3) {
					setBlockBounds(0.0F + inset, 0.0F + inset, 0.0F, 1.0F - inset, 1.0F - inset, depth);
				} else
				if(tdb.sideOn == 4) {
					setBlockBounds(1.0F - depth, 0.0F + inset, 0.0F + inset, 1.0F, 1.0F - inset, 1.0F - inset);
				} else
				if(tdb.sideOn == 5) {
					setBlockBounds(0.0F, 0.0F + inset, 0.0F + inset, depth, 1.0F - inset, 1.0F - inset);
				}
    		}
    	} else if(md == 10) {
    		// The metadata 10 variant collides as a full cube.
    		setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
			
		} else {
			// Metadata 15 and any unlisted value get no collision box, so entities can move into
			// the block space.
			return null;
    	}
        // Reached only after a branch above has set bounds; the superclass reads those bounds at
        // this position.
        return super.getCollisionBoundingBoxFromPool(world, i, j, k);
    }
    @Override
    public void setBlockBoundsBasedOnState(IBlockAccess iblockaccess, int i, int j, int k)
    {
    	// Gives the outline used for the current state; unlike the collision code it also shapes
    	// metadata 15, and TDB types 1 and 2.
    	int md = iblockaccess.getBlockMetadata(i, j, k);
    	float depth = 0.0625F;
    	float inset = 0.1875F;
    	TileEntity tile = iblockaccess.getBlockTileEntity(i, j, k);
    	if(md == 12) {
    		if(tile instanceof TileEntityEEI) {
		    	TileEntityEEI eei = (TileEntityEEI)tile;
		    	if(eei.type == 0) {
					setBlockBounds(inset, inset, 1.0F - depth, 1.0F - inset, 1.0F - inset, 1.0F);
				} else
				if(eei.type == 1) {
					setBlockBounds(inset, inset, 0.0F, 1.0F - inset, 1.0F - inset, depth);
				} else
				if(eei.type == 2) {
					setBlockBounds(1.0F - depth, inset, inset, 1.0F, 1.0F - inset, 1.0F - inset);
				}else
				if(eei.type == 3) {
					setBlockBounds(0.0F, inset, inset, depth, 1.0F - inset, 1.0F - inset);
				}
    		}
    	} else if(md == 15) {
    		// AFP plates are 0.1 thick; set 0 and 1 take precedence over type when choosing the
    		// face.
    		depth = 0.1F;
    		if(tile instanceof TileEntityAFP) {
    			TileEntityAFP afp = (TileEntityAFP)tile;
    			if(afp.set == 0) {
    	    		// depth = 0.1 gives the AFP a plate one tenth of a block thick.
    	    		setBlockBounds(0.0F, 1.0F - depth, 0.0F, 1.0F, 1.0F, 1.0F);
    	    	} else 
    	    	if(afp.set == 1) {
    	    		setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, depth, 1.0F);
    	    	} else
    	    	if(afp.type == 1) {
    	    		setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, depth);
    	    	} else 
    	    	if(afp.type == 2) {
    	    		setBlockBounds(1.0F - depth, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
    	    	} else 
    	    	if(afp.type == 3) {
    	    		setBlockBounds(0.0F, 0.0F, 1.0F - depth, 1.0F, 1.0F, 1.0F);
    	    	} else 
    	    	if(afp.type == 4) {
    	    		setBlockBounds(0.0F, 0.0F, 0.0F, depth, 1.0F, 1.0F);
    			} 
    		} 
    	} else if(md == 14 || md == 10) {
    		// Deployer and metadata 10 both show a full cube.
    		setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
    	} else if(md == 13) {
    		if(tile != null && tile instanceof TileEntityHEP) {
    			TileEntityHEP hep = (TileEntityHEP)tile;
    			depth = 0.25F;
    			if(hep.isCatcher) {
		    		if(hep.sideOn == 0) {
		    			setBlockBounds(0.0F, 1.0F - depth, 0.0F, 1.0F, 1.0F, 1.0F);
		    		} else
		    		if(hep.sideOn == 1) {
		    			setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, depth, 1.0F);
		    		} else
		    		if(hep.sideOn == 2) {
						setBlockBounds(0.0F, 0.0F, 1.0F - depth, 1.0F, 1.0F, 1.0F);
					} else
					if(hep.sideOn == 3) {
						setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, depth);
					} else
					if(hep.sideOn == 4) {
						setBlockBounds(1.0F - depth, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
					} else
					if(hep.sideOn == 5) {
						setBlockBounds(0.0F, 0.0F, 0.0F, depth, 1.0F, 1.0F);
					}
    			} else {
    				setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
    			}
    		}
    	} else if(md == 11) {
    		if(tile != null && tile instanceof TileEntityTDB) {
    			TileEntityTDB tdb = (TileEntityTDB)tile;
    			// TDB types 1 and 2 are a 0.1-thick plate flat against the sideOn face; type 3
    			// reuses the 0.65 by 0.4 post from the collision code.
    			depth = 0.1F;
    			if(tdb.type == 1 || tdb.type == 2) {
	    			if(tdb.sideOn == 0) {
		    			setBlockBounds(0.0F, 1.0F - depth, 0.0F, 1.0F, 1.0F, 1.0F);
		    		} else
		    		if(tdb.sideOn == 1) {
		    			setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, depth, 1.0F);
		    		} else
		    		if(tdb.sideOn == 2) {
						setBlockBounds(0.0F, 0.0F, 1.0F - depth, 1.0F, 1.0F, 1.0F);
					} else
					if(tdb.sideOn == 3) {
						setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, depth);
					} else
					if(tdb.sideOn == 4) {
						setBlockBounds(1.0F - depth, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
					} else
					if(tdb.sideOn == 5) {
						setBlockBounds(0.0F, 0.0F, 0.0F, depth, 1.0F, 1.0F);
					}
	    		} else
    			if(tdb.type == 3) {
	    			depth = 0.65F;
	    			inset = 0.3F;
	    			if(tdb.sideOn == 0) {
		    			setBlockBounds(0.0F + inset, 1.0F - depth, 0.0F + inset, 1.0F - inset, 1.0F, 1.0F - inset);
		    		} else
		    		if(tdb.sideOn == 1) {
		    			setBlockBounds(0.0F + inset, 0.0F, 0.0F + inset, 1.0F - inset, depth, 1.0F - inset);
		    		} else
		    		if(tdb.sideOn == 2) {
		    			setBlockBounds(0.0F + inset, 0.0F + inset, 1.0F - depth, 1.0F - inset, 1.0F - inset, 1.0F);
					} else
					if(tdb.sideOn == 3) {
						setBlockBounds(0.0F + inset, 0.0F + inset, 0.0F, 1.0F - inset, 1.0F - inset, depth);
					} else
					if(tdb.sideOn == 4) {
						setBlockBounds(1.0F - depth, 0.0F + inset, 0.0F + inset, 1.0F, 1.0F - inset, 1.0F - inset);
					} else
					if(tdb.sideOn == 5) {
						setBlockBounds(0.0F, 0.0F + inset, 0.0F + inset, depth, 1.0F - inset, 1.0F - inset);
					} 
	    		}
    		}
    	}
    }
    @Override
    public boolean isOpaque() {
    	// Not opaque and not a full cube, because most variants fill only part of the block space.
    	return false;
    }
	@Override
    public boolean isFullCube() {
        return false;
    }
	@Override
    public int getQuantityDropped(Random random) {
        // Both drop counts are 0 because breakBlock spawns the item for each variant itself.
        return 0;
    }
	@Override
	public int quantityDropped(int i, int j, Random random) {
		return 0;
	}
	@Override
	public float getBlockHardness(World world, int i, int j, int k) {
		// EEI breaks fastest at 0.3, deployer and metadata 10 take 0.7, and all others use the
		// block's configured hardness.
		int md = world.getBlockMetadata(i, j, k);
		if(md == 12) {
			return 0.3F;
		}
		if(md == 14 || md == 10) {
			return 0.7F;
		}
        return blockHardness;
    }
	@Override
	public TileEntity getDefaultTileEntity(World world) {
		// Used as the fallback for metadata without a variant, so those positions get no tile.
		return null;
	}
	@Override
	public TileEntity createNewTileEntity(World world, int md) {
		// Maps each metadata value 10 to 15 to its own tile class; this must stay in step with the
		// metadata checks elsewhere, which cast the tile after an instanceof test.
		if(md == 15) {
			return new TileEntityAFP();
		} else
		if(md == 14) {
			return new TileEntityCubeDeployer();
		} else 
		if(md == 13) {
			return new TileEntityHEP();
		} else 
		if(md == 12) {
			return new TileEntityEEI();
		} else 
		
		if(md == 11) {
			return new TileEntityTDB();
		} else 
		if(md == 10) {
			return new TileEntityCheckpoint();
		}
		return getDefaultTileEntity(world);
	}
	/**
	 * Returns the item stack matching the block variant at the given position.
	 */
    public ItemStack getPickBlock(MovingObjectPosition target, World world, int i, int j, int k) {
		// The item is derived from tile fields in the same way breakBlock derives drops; e.g. a
		// deployer of type 0 gives damage 1, type 2 gives 3, and type 3 or above gives 7; a TDB of
		// type t gives t + 7, so type 3 gives 10.
		TileEntity tile = world.getBlockTileEntity(i, j, k);
		int md = world.getBlockMetadata(i, j, k);
		if(md == 15) {
			return new ItemStack(RalroNia.itemAFP, 1);
		}
		if(md == 14 && tile instanceof TileEntityCubeDeployer) {
			TileEntityCubeDeployer teCube = (TileEntityCubeDeployer)tile;
			return new ItemStack(RalroNia.itemWeightedCube, 1, teCube.type <= 2 ? teCube.type + 1 : 7);
		}
		if(md == 13 && tile instanceof TileEntityHEP) {
			TileEntityHEP hep = (TileEntityHEP)tile;
			return new ItemStack(RalroNia.itemWeightedCube, 1, hep.isCatcher ? 5 : 4);
		}
		if(md == 12) {
			return new ItemStack(RalroNia.blockAFP, 1);
		}
		if(md == 11 && tile instanceof TileEntityTDB) {
			TileEntityTDB tdb = (TileEntityTDB)tile;
			return new ItemStack(RalroNia.itemWeightedCube, 1, tdb.type + 7);
		}
		if(md == 10) {
			return new ItemStack(RalroNia.itemWeightedCube, 1, 12);
		}
        // Null when the metadata has no entry or its tile is not the expected class.
        return null;
    }
	
	@Override
	public boolean onBlockActivated(World world, int i, int j, int k, EntityPlayer entityplayer, int side, float x, float y, float z) {
    	// Right click acts only in two cases and returns true only when it acted, otherwise false.
    	int md = world.getBlockMetadata(i, j, k);
    	if(md == 15) {
	    	// The AFP opens GUI 1 only if the AFPCanBeEdited setting equals 1 and the player is
	    	// not sneaking.
	    	if (RalroNia.getSettings("AFPCanBeEdited") == 1 && !entityplayer.isSneaking()) {
				TileEntity tile = world.getBlockTileEntity(i, j, k);
				if(tile != null && tile instanceof TileEntityAFP) {
					TileEntityAFP teafp = (TileEntityAFP)tile;
					RalroNia.proxy.handleGUI(entityplayer, teafp, 1);
					return true;
				}
	    	} 
    	} else if(md == 13) {
    		// A sneaking player releases an HEP only when hepCanBeReleased is 1 and the HEP is an
    		// active catcher.
    		if (RalroNia.getSettings("hepCanBeReleased") == 1 && entityplayer.isSneaking()) {
				TileEntity tile = world.getBlockTileEntity(i, j, k);
				if(tile != null && tile instanceof TileEntityHEP) {
					TileEntityHEP hep = (TileEntityHEP)tile;
					if(hep.isCatcher && hep.active) {
						hep.releaseHEP();
						return true;
					}
				}
	    	} 
    	}
    	return false;
    }
	@Override
    public int getRenderId() {
        return RalroNia.renderAFP;
    }
	@Override
    public void onEntityCollidedWithBlock(World world, int i, int j, int k, Entity entity) {
		// Only metadata 15 reacts to an entity touching the block.
		int md = world.getBlockMetadata(i, j, k);
    	if(md == 15) {
    		// APG entities are never launched.
    		if(!(entity instanceof EntityAPG)) {
	    		// On the server every entity is handled; on the client only entities that are not
	    		// EntityPlayerMP.
	    		if(!world.isRemote || (world.isRemote && !(entity instanceof EntityPlayerMP))) {
		    		TileEntityAFP afp = (TileEntityAFP)world.getBlockTileEntity(i, j, k);
		    		// An AFP without a pair removes itself rather than launching.
		    		if(afp.AFPPair == null) {
		    			afp.remove();
		    		} else {
		    			afp.launchEntity(entity);
		    		}
	    		}
    		}
    	} 
    }
	public String getTextureFile() {
    	return "/ralronia/blocks.png";
    }
    @Override
    public boolean hasTileEntity(int metadata) {
		// Requires both the container flag and metadata of at least 10, matching the range
		// createNewTileEntity handles.
		return isBlockContainer && metadata >= 10;
    }
    @Override
	public boolean isSolidBlock() {
    	return true;
    }
    @Override
	public boolean canPlaceBlockOnSide(World world, int i, int j, int k, int side) {
    	// Only the four wall faces 2 to 5 are accepted, and each needs the neighbour behind it to
    	// be solid; e.g. side 2 needs k + 1 solid. Floors and ceilings, sides 0 and 1, are always
    	// refused.
    	if(side == 2 && world.isBlockSolid(i, j, k + 1)) {
            return true;
        }
        if(side == 3 && world.isBlockSolid(i, j, k - 1)) {
            return true;
        }
        if(side == 4 && world.isBlockSolid(i + 1, j, k)) {
            return true;
        }
        return side == 5 && world.isBlockSolid(i - 1, j, k);
    }
    @Override
    public void onBlockPlaced(World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ) {
    	// Every placement becomes an EEI; type = side - 2 maps sides 2, 3, 4, 5 to types 0, 1, 2,
    	// 3, whose supports are k + 1, k - 1, i + 1 and i - 1, the same checks canPlaceBlockOnSide
    	// made.
    	world.setBlockMetadataWithNotify(x, y, z, 12);
        TileEntity tile = world.getBlockTileEntity(x, y, z);
		if(tile != null && tile instanceof TileEntityEEI) {
			TileEntityEEI eei = (TileEntityEEI)tile;
	    	eei.type = side - 2;
		}
    }
    
    @Override
    public void onBlockAdded(World world, int i, int j, int k) {
    	super.onBlockAdded(world, i, j, k);
    	// On the server, a block of id 12 or 13 resting on top gets a falling entity of that id
    	// spawned at the centre of the space above.
    	if ((world.getBlockId(i, j + 1, k) == 12 || world.getBlockId(i, j + 1, k) == 13) && !world.isRemote) {
	        EntityFallingSand entityfallingsand = new EntityFallingSand(world, i + 0.5F, j + 1.0F + 0.5F, k + 0.5F, world.getBlockId(i, j + 1, k));
	        world.spawnEntityInWorld(entityfallingsand);
        }
    }
    @Override
    public void breakBlock(World world, int xTile, int yTile, int zTile, int blockId, int metadata) {
    	// The tile is read before super.breakBlock at the end, which removes it, so its fields are
    	// still available for choosing drops.
    	TileEntity tile = world.getBlockTileEntity(xTile, yTile, zTile);
    	if(tile != null) {
    		if(tile instanceof TileEntityAFP) {
    			TileEntityAFP teafp = (TileEntityAFP)tile;
    			// An AFP drops an item only when its top flag is set.
    			if(teafp.top) {
		    		dropSelfAsItem(world, xTile, yTile, zTile, new ItemStack(RalroNia.itemAFP, 1));
    			}
    		} else if(tile instanceof TileEntityCubeDeployer) {
    			TileEntityCubeDeployer teCube = (TileEntityCubeDeployer)tile;
    			dropSelfAsItem(world, xTile, yTile, zTile, new ItemStack(RalroNia.itemWeightedCube, 1, teCube.type <= 2 ? teCube.type + 1 : 7));
    			// A cube still out in the world from this deployer is killed, and five explode
    			// particles appear a quarter of its motion step behind it, moving with its
    			// velocity.
    			if(teCube.entCubeDeployed != null) {
    				teCube.entCubeDeployed.setDead();
    				for (int particle = 0; particle < 5; particle++) {
    					float offset = 0.25F;
    		    		world.spawnParticle("explode", teCube.entCubeDeployed.posX - teCube.entCubeDeployed.motionX * offset, 
    		    								teCube.entCubeDeployed.posY - teCube.entCubeDeployed.motionY * offset, 
    		    								teCube.entCubeDeployed.posZ - teCube.entCubeDeployed.motionZ * offset, 
    		    				teCube.entCubeDeployed.motionX, teCube.entCubeDeployed.motionY, teCube.entCubeDeployed.motionZ);
    		        }
    			}
    		} else if(tile instanceof TileEntityHEP) {
    			TileEntityHEP hep = (TileEntityHEP)tile;
    			dropSelfAsItem(world, xTile, yTile, zTile, new ItemStack(RalroNia.itemWeightedCube, 1, hep.isCatcher ? 5 : 4));
    			// The offset follows sideOn in the same order as the bounds code, e.g. sideOn 4
    			// moves to x + 1, so the support block's surroundings are notified once this one
    			// is gone.
    			int xo = xTile;
    			int yo = yTile;
    			int zo = zTile;
    			if(hep.sideOn == 0) {
	    			yo++;
	    		} else
	    		if(hep.sideOn == 1) {
	    			yo--;
	    		} else
	    		if(hep.sideOn == 2) {
				    zo++;
				} else
				if(hep.sideOn == 3) {
				    zo--;
				} else
				if(hep.sideOn == 4) {
				    xo++;
				} else
				if(hep.sideOn == 5) {
				    xo--;
				}
				world.notifyBlocksOfNeighborChange(xo, yo, zo, world.getBlockId(xo, yo, zo));
    		} else if(tile instanceof TileEntityEEI) {
    			dropSelfAsItem(world, xTile, yTile, zTile, new ItemStack(RalroNia.blockAFP, 1));
    		} else if(tile instanceof TileEntityTDB) {
    			TileEntityTDB tdb = (TileEntityTDB)tile;
    			dropSelfAsItem(world, xTile, yTile, zTile, new ItemStack(RalroNia.itemWeightedCube, 1, tdb.type + 7));
    			int xo = xTile;
    			int yo = yTile;
    			int zo = zTile;
    			if(tdb.sideOn == 0) {
    				yo++;
	    		} else
	    		if(tdb.sideOn == 1) {
				    yo--;
				} else
				if(tdb.sideOn == 2) {
					zo++;
				} else
				if(tdb.sideOn == 3) {
					zo--;
				} else
				if(tdb.sideOn == 4) {
				    xo++;
				} else
				if(tdb.sideOn == 5) {
				    xo--;
				}
				world.notifyBlocksOfNeighborChange(xo, yo, zo, world.getBlockId(xo, yo, zo));
    		} else if(tile instanceof TileEntityCheckpoint) {
    			dropSelfAsItem(world, xTile, yTile, zTile, new ItemStack(RalroNia.itemWeightedCube, 1, 12));
    		}
    		
    	}
    	super.breakBlock(world, xTile, yTile, zTile, blockId, metadata);
    }
    /**
     * Spawns an itemStack at a random offset inside the block space.
     * @param world
     * @param x
     * @param y
     * @param z
     * @param itemStack
     */
    public void dropSelfAsItem(World world, int x, int y, int z, ItemStack itemStack)
    {
        // Items spawn only on the server; the client returns without doing anything.
        if (world.isRemote) return;
        float spread = 0.7F;
        // Each offset is 0.7 * r + 0.15 for r in [0, 1), so the item lands between 0.15 and 0.85
        // inside the block; r = 0.5 gives the centre, 0.5.
        double dx = world.rand.nextFloat() * spread + (1.0F - spread) * 0.5D;
        double dy = world.rand.nextFloat() * spread + (1.0F - spread) * 0.5D;
        double dz = world.rand.nextFloat() * spread + (1.0F - spread) * 0.5D;
        EntityItem entityitem = new EntityItem(world, x + dx, y + dy, z + dz, itemStack);
        // The item cannot be picked up for its first 10 ticks.
        entityitem.delayBeforeCanPickup = 10;
        world.spawnEntityInWorld(entityitem);
    }
    @Override
    public void addCreativeItems(ArrayList itemList) {
        // The creative list offers only damage 0.
        itemList.add(new ItemStack(this, 1, 0));
    }
    
    /**
     * Lets a block resting on top fall and removes this block when it lost its support.
     * @param world
     * @param i
     * @param j
     * @param k
     * @param neighborId
     */
    public void validateSupport(World world, int i, int j, int k, int neighborId)
    {
		// The falling-block check for the space above runs first for every variant, then the
		// variant's own support test; a failed test sets the position to id 0.
		int md = world.getBlockMetadata(i, j, k);
		TileEntity tile = world.getBlockTileEntity(i, j, k);
		if ((world.getBlockId(i, j + 1, k) == 12 || world.getBlockId(i, j + 1, k) == 13) && !world.isRemote) {
	        EntityFallingSand entityfallingsand = new EntityFallingSand(world, i + 0.5F, j + 1.0F + 0.5F, k + 0.5F, world.getBlockId(i, j + 1, k));
	        world.spawnEntityInWorld(entityfallingsand);
		}

		if(md == 12) {
			if(tile != null && tile instanceof TileEntityEEI) {
				TileEntityEEI eei = (TileEntityEEI)tile;
				boolean supported = false;
				// The type to support mapping matches onBlockPlaced: type 0 needs k + 1, type 1 k
				// - 1, type 2 i + 1 and type 3 i - 1.
				if(eei.type == 0 && world.isBlockSolid(i, j, k + 1)) {
		            supported = true;
		        }
		        if(eei.type == 1 && world.isBlockSolid(i, j, k - 1)) {
		            supported = true;
		        }
		        if(eei.type == 2 &&  world.isBlockSolid(i + 1, j, k)){
		            supported = true;
		        }
		        if(eei.type == 3 &&  world.isBlockSolid(i - 1, j, k)) {
		            supported = true;
		        }
		        if(!supported) {
		            dropBlockAsItem(world, i, j, k, md, 0);
		            world.setBlockWithNotify(i, j, k, 0);
		            return;
		        }
			}
		} else if(md == 15) {
			if(tile != null && tile instanceof TileEntityAFP) {
				TileEntityAFP afp = (TileEntityAFP)tile;
				// Skipped while the AFP still has firstUpdate set, so a tile whose pair is not yet
				// set up is not removed.
				if(afp.firstUpdate) return;
				if(afp.canStay()) {
					// The AFP stays only if canStay holds, its pair is set, the pair's position
					// still holds this block id, and the tile found there equals the stored pair;
					// any other case calls remove.
					if(afp.AFPPair == null || world.getBlockId(afp.AFPPair.xCoord, afp.AFPPair.yCoord, afp.AFPPair.zCoord) != blockID) {
						afp.remove();
					} else {
			            TileEntity tile1 = world.getBlockTileEntity(afp.AFPPair.xCoord, afp.AFPPair.yCoord, afp.AFPPair.zCoord);
						if(!tile1.equals(afp.AFPPair)) {
				            afp.remove();
				        }
					}
				} else {
		        	afp.remove();
		        }
			}
		} else if(md == 14) {
			// The deployer needs a solid block directly above.
			if (!world.isBlockSolid(i, j + 1, k)) {
				world.setBlockWithNotify(i, j, k, 0);
				return;
			}
		} else if(md == 13) {
			if(tile != null && tile instanceof TileEntityHEP) {
				TileEntityHEP hep = (TileEntityHEP)tile;
				boolean supported = false;
		        // HEP and TDB check the neighbour on the face named by sideOn: 0 above, 1 below, 2
		        // z + 1, 3 z - 1, 4 x + 1 and 5 x - 1.
		        if (hep.sideOn == 0 && world.isBlockSolid(i, j + 1, k)) {
		            supported = true;
		        } else if (hep.sideOn == 1 && world.isBlockSolid(i, j - 1, k)) {
		            supported = true;
		        } else if (hep.sideOn == 2 && world.isBlockSolid(i, j, k + 1)) {
		            supported = true;
		        } else if (hep.sideOn == 3 && world.isBlockSolid(i, j, k - 1)) {
		            supported = true;
		        } else if (hep.sideOn == 4 && world.isBlockSolid(i + 1, j, k)) {
		            supported = true;
		        } else if (hep.sideOn == 5 && world.isBlockSolid(i - 1, j, k)) {
		            supported = true;
		        }
		        if(!supported) {
		        	world.setBlockWithNotify(i, j, k, 0);
					return;
		        }
			}
		} else if(md == 11) {
			if(tile != null && tile instanceof TileEntityTDB) {
				TileEntityTDB tdb = (TileEntityTDB)tile;
				boolean supported = false;
		        if (tdb.sideOn == 0 && world.isBlockSolid(i, j + 1, k)) {
		            supported = true;
		        } else if (tdb.sideOn == 1 && world.isBlockSolid(i, j - 1, k)) {
		            supported = true;
		        } else if (tdb.sideOn == 2 && world.isBlockSolid(i, j, k + 1)) {
		            supported = true;
		        } else if (tdb.sideOn == 3 && world.isBlockSolid(i, j, k - 1)) {
		            supported = true;
		        } else if (tdb.sideOn == 4 && world.isBlockSolid(i + 1, j, k)) {
		            supported = true;
		        } else if (tdb.sideOn == 5 && world.isBlockSolid(i - 1, j, k)) {
		            supported = true;
		        }
		        if(!supported) {
		        	world.setBlockWithNotify(i, j, k, 0);
					return;
		        }
			}
		} else if(md == 10) {
			// Metadata 10 needs a solid block below that is not another block of this id, so two
			// cannot be stacked.
			if (!world.isBlockSolid(i, j - 1, k) || world.getBlockId(i, j - 1, k) == blockID) {
				world.setBlockWithNotify(i, j, k, 0);
				return;
			}
		}
    }

    @Override
    public void onNeighborBlockChange(World world, int i, int j, int k, int neighborId) {
    	// Every neighbour change goes through validateSupport.
    	validateSupport(world, i, j, k, neighborId);
    }
    
    /**
	 * Returns whether this block emits weak redstone power.
	 */
    @Override
    public boolean isProvidingWeakPower(IBlockAccess world, int x, int y, int z, int side) {
    	// Weak power comes from an active HEP catcher or an active TDB of type 2 or 3; every other
    	// case is false.
    	int md = world.getBlockMetadata(x, y, z);
		TileEntity tile = world.getBlockTileEntity(x, y, z);
    	if(md == 13) {
    					  if(tile != null && tile instanceof TileEntityHEP) {
					TileEntityHEP hep = (TileEntityHEP)tile;
	    			return hep.isCatcher && hep.active;
				}
    	} else if(md == 11) {
    		if(tile != null && tile instanceof TileEntityTDB) {
				TileEntityTDB tdb = (TileEntityTDB)tile;
	    		return (tdb.type == 2 || tdb.type == 3) && tdb.active;
	    	}
    	}
    	return false;
	}
    
    /**
     * Returns whether this block emits strong redstone power on the given side.
     */
    @Override
    public boolean isProvidingStrongPower(World world, int x, int y, int z, int side) {
    	// Strong power uses the same conditions but only on the side equal to sideOn; the metadata
    	// 10 checkpoint also gives it on side 1 while powering is set.
    	int md = world.getBlockMetadata(x, y, z);
		TileEntity tile = world.getBlockTileEntity(x, y, z);
    	if(md == 13) {
    					  if(tile != null && tile instanceof TileEntityHEP) {
					TileEntityHEP hep = (TileEntityHEP)tile;
	    			return hep.isCatcher && hep.active && side == hep.sideOn;
				}
    	} else if(md == 11) {
    		if(tile != null && tile instanceof TileEntityTDB) {
				TileEntityTDB tdb = (TileEntityTDB)tile;
	    		return (tdb.type == 2 || tdb.type == 3) && tdb.active && side == tdb.sideOn;
	    	}
    	} else if(md == 10){
    		if(tile != null && tile instanceof TileEntityCheckpoint) {
	    		TileEntityCheckpoint chk = (TileEntityCheckpoint)tile;
	    		return chk.powering && side == 1;
	    	}
    	}
    	return false;
    }
    
    @Override
	public boolean isBlockSolidOnSide(World world, int x, int y, int z, ForgeDirection side){
    	int md = world.getBlockMetadata(x, y, z);
		TileEntity tile = world.getBlockTileEntity(x, y, z);
		// A metadata 10 block with a checkpoint tile counts as solid on every side; other
		// positions fall back to isBlockNormalCube.
		if(md == 10){
			if(tile instanceof TileEntityCheckpoint) return true;
		}
		return isBlockNormalCube(world, x, y, z);
	}
    
    @Override
    public boolean isSolidRender() {
        return true;
    }
}
