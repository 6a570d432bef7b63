// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): a world kept in memory: blocks, tile entities, entities, power, ray traces, and a log of sounds and particles.
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import cpw.mods.fml.common.network.PacketDispatcher;
import cpw.mods.fml.common.registry.EntityRegistry;

public class World extends up implements IBlockAccess {
	private final Map<Long, int[]> cells = new HashMap<Long, int[]>();
	private final Map<Long, TileEntity> tiles = new HashMap<Long, TileEntity>();
	public final List<TileEntity> loadedTileEntityList = new ArrayList<TileEntity>();
	public final List<Entity> loadedEntityList = new ArrayList<Entity>();
	public final List<EntityPlayer> playerEntities = new ArrayList<EntityPlayer>();
	/** What was played and spawned, one line each, for a run to print. */
	public final List<String> sounds = new ArrayList<String>(), particles = new ArrayList<String>();
	public final boolean isRemote;
	public final WorldProvider provider = new WorldProvider();
	public Random rand = new Random();
	public int skyColour = 0x7BA4FF;
	/** The client world that block changes are copied to, for a server world. */
	public World mirror;
	/** Server: the client copy of each tracked entity, and the tiles placed or loaded in this tick. */
	private final Map<Entity, Entity> copies = new HashMap<Entity, Entity>();
	private final List<TileEntity> newTiles = new ArrayList<TileEntity>();
	private final File saveDir;
	private long worldTime;

	public World(File saveDir, boolean remote) {
		this.saveDir = saveDir;
		isRemote = remote;
	}

	public File getSaveDirectory() {
		return saveDir;
	}

	public long getWorldTime() {
		return worldTime;
	}

	/**
	 * x and z keep 26 bits and y keeps 12, so y = -1 shares a key with y = 4095; the host gives id
	 * 0 outside heights 0 to 255.
	 */
	private static long key(int x, int y, int z) {
		return ((long) x & 0x3FFFFFF) << 38 | ((long) z & 0x3FFFFFF) << 12 | (y & 0xFFF);
	}

	public int getBlockId(int x, int y, int z) {
		int[] c = cells.get(key(x, y, z));
		return c == null ? 0 : c[0];
	}

	public int getBlockMetadata(int x, int y, int z) {
		int[] c = cells.get(key(x, y, z));
		return c == null ? 0 : c[1];
	}

	public Material getBlockMaterial(int x, int y, int z) {
		Block b = Block.blocksList[getBlockId(x, y, z)];
		return b == null ? Material.air : b.blockMaterial;
	}

	/** Sets a cell without notifying neighbours; the old block is broken and the new one added. */
	public boolean setBlockAndMetadata(int x, int y, int z, int id, int meta) {
		int oldId = getBlockId(x, y, z), oldMeta = getBlockMetadata(x, y, z);
		if (oldId == id && oldMeta == meta) return false;
		if (id == 0) cells.remove(key(x, y, z));
		else cells.put(key(x, y, z), new int[] {id, meta & 15});
		// As the host does: the cell holds the new block before the old one is broken (its tile is still there).
		if (oldId != id && oldId != 0 && !isRemote) Block.blocksList[oldId].breakBlock(this, x, y, z, oldId, oldMeta);
		if (oldId != id) removeBlockTileEntity(x, y, z);
		if (mirror != null) mirror.setBlockAndMetadata(x, y, z, id, meta);
		if (oldId != id && id != 0) {
			if (!isRemote) Block.blocksList[id].onBlockAdded(this, x, y, z);
			getBlockTileEntity(x, y, z);
		}
		return true;
	}

	public boolean setBlock(int x, int y, int z, int id) {
		return setBlockAndMetadata(x, y, z, id, 0);
	}

	public boolean setBlockMetadata(int x, int y, int z, int meta) {
		int id = getBlockId(x, y, z);
		if (id == 0) return false;
		cells.put(key(x, y, z), new int[] {id, meta & 15});
		if (mirror != null) mirror.setBlockMetadata(x, y, z, meta);
		return true;
	}

	public boolean setBlockAndMetadataWithNotify(int x, int y, int z, int id, int meta) {
		if (!setBlockAndMetadata(x, y, z, id, meta)) return false;
		notifyBlocksOfNeighborChange(x, y, z, id);
		return true;
	}

	/** setBlockAndMetadataWithNotify */
	public boolean d(int x, int y, int z, int id, int meta) {
		return setBlockAndMetadataWithNotify(x, y, z, id, meta);
	}

	public boolean setBlockWithNotify(int x, int y, int z, int id) {
		return setBlockAndMetadataWithNotify(x, y, z, id, 0);
	}

	/** setBlockWithNotify */
	public boolean e(int x, int y, int z, int id) {
		return setBlockWithNotify(x, y, z, id);
	}

	public boolean setBlockMetadataWithNotify(int x, int y, int z, int meta) {
		if (!setBlockMetadata(x, y, z, meta)) return false;
		notifyBlocksOfNeighborChange(x, y, z, getBlockId(x, y, z));
		return true;
	}

	public void notifyBlocksOfNeighborChange(int x, int y, int z, int id) {
		notifyBlockOfNeighborChange(x - 1, y, z, id);
		notifyBlockOfNeighborChange(x + 1, y, z, id);
		notifyBlockOfNeighborChange(x, y - 1, z, id);
		notifyBlockOfNeighborChange(x, y + 1, z, id);
		notifyBlockOfNeighborChange(x, y, z - 1, id);
		notifyBlockOfNeighborChange(x, y, z + 1, id);
	}

	public void notifyBlockOfNeighborChange(int x, int y, int z, int id) {
		Block b = Block.blocksList[getBlockId(x, y, z)];
		if (b != null && !isRemote) b.onNeighborBlockChange(this, x, y, z, id);
	}

	/** On a server world, sends the tile's description packet to the clients. */
	public void markBlockForUpdate(int x, int y, int z) {
		TileEntity te = isRemote ? null : getBlockTileEntity(x, y, z);
		Packet p = te == null ? null : te.getDescriptionPacket();
		if (p != null) PacketDispatcher.sendPacketToAllInDimension(p, provider.dimensionId);
	}

	/** The cell's tile entity, made when the block has one for its metadata and none is there. */
	public TileEntity getBlockTileEntity(int x, int y, int z) {
		TileEntity te = tiles.get(key(x, y, z));
		if (te == null || te.isInvalid()) {
			Block b = Block.blocksList[getBlockId(x, y, z)];
			if (b == null || !b.hasTileEntity(getBlockMetadata(x, y, z))) return null;
			te = b.createTileEntity(this, getBlockMetadata(x, y, z));
			if (te != null) setBlockTileEntity(x, y, z, te);
		}
		return te;
	}

	public void setBlockTileEntity(int x, int y, int z, TileEntity te) {
		te.worldObj = this;
		te.xCoord = x; te.yCoord = y; te.zCoord = z;
		te.validate();
		TileEntity old = tiles.put(key(x, y, z), te);
		if (old != null) {
			old.invalidate();
			loadedTileEntityList.remove(old);
		}
		loadedTileEntityList.add(te);
		if (!isRemote) newTiles.add(te);
	}

	public void removeBlockTileEntity(int x, int y, int z) {
		TileEntity te = tiles.remove(key(x, y, z));
		if (te != null) {
			te.invalidate();
			loadedTileEntityList.remove(te);
		}
	}

	public boolean isBlockSolid(int x, int y, int z) {
		Block b = Block.blocksList[getBlockId(x, y, z)];
		return b != null && b.isSolidBlock();
	}

	public boolean isBlockNormalCube(int x, int y, int z) {
		Block b = Block.blocksList[getBlockId(x, y, z)];
		return b != null && b.isBlockNormalCube(this, x, y, z);
	}

	/** isBlockNormalCube */
	public boolean r(int x, int y, int z) {
		return isBlockNormalCube(x, y, z);
	}

	public boolean isBlockProvidingPowerTo(int x, int y, int z, int side) {
		Block b = Block.blocksList[getBlockId(x, y, z)];
		return b != null && b.isProvidingStrongPower(this, x, y, z, side);
	}

	/** Whether a neighbour gives this cell strong power (a neighbour is asked with the side pointing at it). */
	public boolean isBlockGettingPowered(int x, int y, int z) {
		return isBlockProvidingPowerTo(x, y - 1, z, 0) || isBlockProvidingPowerTo(x, y + 1, z, 1)
				|| isBlockProvidingPowerTo(x, y, z - 1, 2) || isBlockProvidingPowerTo(x, y, z + 1, 3)
				|| isBlockProvidingPowerTo(x - 1, y, z, 4) || isBlockProvidingPowerTo(x + 1, y, z, 5);
	}

	/** isBlockGettingPowered */
	public boolean y(int x, int y, int z) {
		return isBlockGettingPowered(x, y, z);
	}

	public boolean isBlockIndirectlyProvidingPowerTo(int x, int y, int z, int side) {
		if (isBlockNormalCube(x, y, z)) return isBlockGettingPowered(x, y, z);
		Block b = Block.blocksList[getBlockId(x, y, z)];
		return b != null && b.isProvidingWeakPower(this, x, y, z, side);
	}

	public boolean isBlockIndirectlyGettingPowered(int x, int y, int z) {
		return isBlockGettingPowered(x, y, z)
				|| isBlockIndirectlyProvidingPowerTo(x, y - 1, z, 0) || isBlockIndirectlyProvidingPowerTo(x, y + 1, z, 1)
				|| isBlockIndirectlyProvidingPowerTo(x, y, z - 1, 2) || isBlockIndirectlyProvidingPowerTo(x, y, z + 1, 3)
				|| isBlockIndirectlyProvidingPowerTo(x - 1, y, z, 4) || isBlockIndirectlyProvidingPowerTo(x + 1, y, z, 5);
	}

	/**
	 * Always true, unlike the host, which returns false when the entity's chunk is not loaded.
	 */
	public boolean spawnEntityInWorld(Entity e) {
		e.worldObj = this;
		loadedEntityList.add(e);
		if (e instanceof EntityPlayer) playerEntities.add((EntityPlayer) e);
		return true;
	}

	public Entity getEntityByID(int id) {
		for (Entity e : loadedEntityList) if (e.entityId == id) return e;
		return null;
	}

	public List getEntitiesWithinAABBExcludingEntity(Entity except, AxisAlignedBB box) {
		List<Entity> list = new ArrayList<Entity>();
		for (Entity e : loadedEntityList) if (e != except && e.boundingBox.intersectsWith(box)) list.add(e);
		return list;
	}

	public List getEntitiesWithinAABB(Class cls, AxisAlignedBB box) {
		List<Entity> list = new ArrayList<Entity>();
		for (Entity e : loadedEntityList) if (cls.isInstance(e) && e.boundingBox.intersectsWith(box)) list.add(e);
		return list;
	}

	/** The collision boxes of the cells the given box touches. */
	public List<AxisAlignedBB> getCollidingBoundingBoxes(Entity e, AxisAlignedBB box) {
		// Only block boxes here; the host also adds the boxes of nearby entities.
		List<AxisAlignedBB> list = new ArrayList<AxisAlignedBB>();
		for (int x = MathHelper.floor_double(box.minX); x < box.maxX + 1; x++)
			for (int y = MathHelper.floor_double(box.minY) - 1; y < box.maxY + 1; y++)
				for (int z = MathHelper.floor_double(box.minZ); z < box.maxZ + 1; z++) {
					Block b = Block.blocksList[getBlockId(x, y, z)];
					AxisAlignedBB bb = b == null ? null : b.getCollisionBoundingBoxFromPool(this, x, y, z);
					if (bb != null && bb.intersectsWith(box)) list.add(bb);
				}
		return list;
	}

	public MovingObjectPosition rayTraceBlocks(Vec3 start, Vec3 end) {
		return a(start, end, false, false);
	}

	/** rayTraceBlocks: the first block face on the segment; liquids only when asked, cells without a box skipped when asked. */
	public MovingObjectPosition a(Vec3 start, Vec3 end, boolean stopOnLiquid, boolean ignoreNoBox) {
		double len = start.distanceTo(end);
		// Samples the segment 20 times per block, so a cell the segment only clips can be missed;
		// the host steps through every cell it crosses.
		int steps = Math.max(1, (int) (len * 20));
		long last = Long.MIN_VALUE;
		for (int i = 0; i <= steps; i++) {
			double t = (double) i / steps;
			int x = MathHelper.floor_double(start.xCoord + (end.xCoord - start.xCoord) * t);
			int y = MathHelper.floor_double(start.yCoord + (end.yCoord - start.yCoord) * t);
			int z = MathHelper.floor_double(start.zCoord + (end.zCoord - start.zCoord) * t);
			if (key(x, y, z) == last) continue;
			last = key(x, y, z);
			Block b = Block.blocksList[getBlockId(x, y, z)];
			if (b == null || (b.blockMaterial.isLiquid() && !stopOnLiquid)) continue;
			AxisAlignedBB bb = b.blockMaterial.isLiquid() ? AxisAlignedBB.getBoundingBox(x, y, z, x + 1, y + 1, z + 1)
					: b.getCollisionBoundingBoxFromPool(this, x, y, z);
			if (bb == null && ignoreNoBox) continue;
			if (bb == null) bb = AxisAlignedBB.getBoundingBox(x, y, z, x + 1, y + 1, z + 1);
			MovingObjectPosition hit = bb.calculateIntercept(start, end);
			if (hit != null) {
				hit.blockX = x; hit.blockY = y; hit.blockZ = z;
				return hit;
			}
		}
		return null;
	}

	/**
	 * Only logged, unlike the host, which plays the sound to nearby listeners.
	 */
	public void playSoundEffect(double x, double y, double z, String name, float volume, float pitch) {
		sounds.add(String.format("%s at %.1f %.1f %.1f", name, x, y, z));
	}

	public void playSoundAtEntity(Entity e, String name, float volume, float pitch) {
		playSoundEffect(e.posX, e.posY - e.yOffset, e.posZ, name, volume, pitch);
	}

	/** playAuxSFX: 2001 is a block breaking (data = its id). */
	public void playAuxSFX(int id, int x, int y, int z, int data) {
		sounds.add("aux " + id + " (" + data + ") at " + x + " " + y + " " + z);
	}

	public void spawnParticle(String name, double x, double y, double z, double vx, double vy, double vz) {
		particles.add(String.format("%s at %.1f %.1f %.1f", name, x, y, z));
	}

	/** The sky colour, red, green and blue from 0 to 1. */
	public ajs g(float partialTicks) {
		return new ajs((skyColour >> 16 & 255) / 255.0D, (skyColour >> 8 & 255) / 255.0D, (skyColour & 255) / 255.0D);
	}

	/** One tick: every tile entity, then every entity; new tiles and tracked entities reach the client; the dead are removed. */
	public void tick() {
		// Tiles tick before entities here; the host updates entities first, then tile entities.
		worldTime++;
		for (TileEntity te : new ArrayList<TileEntity>(loadedTileEntityList)) if (!te.isInvalid()) te.updateEntity();
		for (Entity e : new ArrayList<Entity>(loadedEntityList)) if (!e.isDead) e.onUpdate();
		// As a chunk send would: each tile placed or loaded in this tick sends its description packet.
		for (TileEntity te : new ArrayList<TileEntity>(newTiles)) if (!te.isInvalid()) markBlockForUpdate(te.xCoord, te.yCoord, te.zCoord);
		newTiles.clear();
		if (mirror != null) for (Entity e : loadedEntityList) if (EntityRegistry.netIds.containsKey(e.getClass())) track(e);
		loadedEntityList.removeIf(e -> e.isDead);
		playerEntities.removeIf(e -> e.isDead);
	}

	/** As the host's entity tracker: the client copy takes the entity's place, turn, motion and watched data, and dies with it. */
	private void track(Entity e) {
		Entity c = copies.get(e);
		if (c == null && e.isDead) return;
		if (c == null) {
			c = newCopy(e);
			c.entityId = e.entityId;
			c.setPositionAndRotation(e.posX, e.posY, e.posZ, e.rotationYaw, e.rotationPitch);
			copies.put(e, c);
			mirror.spawnEntityInWorld(c);
		}
		c.dataWatcher.slots.putAll(e.dataWatcher.slots);
		c.setPosition(e.posX, e.posY, e.posZ);
		c.rotationYaw = e.rotationYaw;
		c.rotationPitch = e.rotationPitch;
		c.motionX = e.motionX; c.motionY = e.motionY; c.motionZ = e.motionZ;
		if (e.isDead) {
			c.setDead();
			copies.remove(e);
		}
	}

	/** A client copy made as a spawn packet makes it: the (World, x, y, z) constructor where the class has one, else (World). */
	private Entity newCopy(Entity e) {
		try {
			try {
				return e.getClass().getConstructor(World.class, double.class, double.class, double.class).newInstance(mirror, e.posX, e.posY, e.posZ);
			} catch (NoSuchMethodException noPlace) {
				return e.getClass().getConstructor(World.class).newInstance(mirror);
			}
		} catch (ReflectiveOperationException ex) {
			throw new RuntimeException(ex);
		}
	}
}
