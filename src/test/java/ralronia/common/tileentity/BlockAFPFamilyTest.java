/*
 * Tests each kind of part that BlockAFP's metadata selects, using the Arena's server and client
 * worlds; in these tests 10, 11, 12, 13, 14 and 15 come with checkpoint, TDB, EEI, HEP, cube
 * deployer and faith plate tile entities. Cells are set through the overridden block(), which
 * notifies neighbours, and read back through place(); x is an offset from x0. Tests power parts
 * with redstone wire, tick, and check the tile entities on both sides, their NBT round trips, the
 * power they give and what drops when a cell is cleared. The last two check boxes, hardness,
 * light, pick and drop items, and placing each part from an item stack.
 */
package ralronia.common.tileentity;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraftforge.common.ForgeDirection;

import ralronia.Arena;
import ralronia.client.gui.GuiAFP;
import ralronia.common.RalroNia;
import ralronia.common.block.BlockAFP;
import ralronia.common.entity.EntityCube;
import ralronia.common.entity.EntityHEP;

import unnamed.Block;
import unnamed.EntityItem;
import unnamed.EntityPlayer;
import unnamed.EntityPlayerMP;
import unnamed.EntityVillager;
import unnamed.GuiButton;
import unnamed.ItemStack;
import unnamed.NBTTagCompound;

/** Each variant of BlockAFP run in its own stretch of the stand-in world, with a stone floor at y 63. */
class BlockAFPFamilyTest extends Arena {
	final int stone = Block.stone.blockID, wire = Block.redstoneWire.blockID;
	final BlockAFP afp = (BlockAFP) RalroNia.blockAFP;

	/** Blocks here are set with the neighbour notifications the plates' support checks need. */
	@Override
	protected void block(int x, int y, int z, int id, int meta) {
		server.setBlockAndMetadataWithNotify(x0 + x, y, z, id, meta);
	}

	<T> T place(int x, int y, int z, int meta) {
		block(x, y, z, afp.blockID, meta);
		// The unchecked cast happens where the result is assigned, so asking for the wrong tile
		// entity type throws ClassCastException at the caller.
		return (T) server.getBlockTileEntity(x0 + x, y, z);
	}

	@Test
	void eeiTakesTheWallSideShowsThePowerBehindItOnBothSidesAndDropsWhenTheWallGoes() {
		block(0, 64, 1, stone, 0);
		block(0, 64, 0, afp.blockID, 0);
		assertTrue(afp.canPlaceBlockOnSide(server, x0, 64, 0, 2));
		// Once canPlaceBlockOnSide allows side 2 against the stone at z 1, afp.a is called with
		// that side, and the metadata then reads 12.
		afp.a(server, x0, 64, 0, 2, 0, 0, 0);
		TileEntityEEI eei = (TileEntityEEI) server.getBlockTileEntity(x0, 64, 0);
		assertEquals(12, server.getBlockMetadata(x0, 64, 0));
		assertEquals(0, eei.type);
		// Wire on top of the wall block powers the EEI, and the client's copy follows it both on
		// and off.
		block(0, 65, 1, wire, 15);
		tick(1);
		assertTrue(eei.powered);
		assertTrue(((TileEntityEEI) client.getBlockTileEntity(x0, 64, 0)).powered);
		block(0, 65, 1, wire, 0);
		tick(1);
		assertFalse(((TileEntityEEI) client.getBlockTileEntity(x0, 64, 0)).powered);
		block(0, 63, 1, wire, 15);
		tick(1);
		assertTrue(eei.powered, "wire below the wall block");
		// Removing the wall takes the EEI with it and drops exactly one item of the block.
		block(0, 64, 1, 0, 0);
		assertEquals(0, server.getBlockId(x0, 64, 0));
		assertEquals(1, all(EntityItem.class).size());
		assertEquals(afp.blockID, all(EntityItem.class).get(0).item.itemID);
	}

	@Test
	void deployerDropsACubeAtTick10OfItsCycleReplacesADeadOneAndTakesItAlongWhenBroken() {
		block(0, 67, 0, stone, 0);
		TileEntityCubeDeployer dep = place(0, 66, 0, 14);
		dep.type = 2;
		tick(1);
		int sounds = server.sounds.size();
		block(1, 66, 0, wire, 15);
		// Once the wire is placed, there is no cube for 10 ticks, and the cube appears on the
		// 11th.
		tick(10);
		assertTrue(all(EntityCube.class).isEmpty());
		tick(1);
		EntityCube cube = all(EntityCube.class).get(0);
		assertEquals(2, cube.getType());
		tick(40);
		// Power that stays on does not deploy a second cube within 40 ticks.
		assertEquals(List.of(cube), all(EntityCube.class), "holding power does not deploy again");
		assertTrue(cube.posY < 65, "fell out of the deployer");
		// Keeps only sounds whose text holds the deployer's x centre, and the first two are
		// expected to be the iris opening and then closing.
		List<String> s = server.sounds.subList(sounds, server.sounds.size()).stream().filter(l -> l.contains(" " + (x0 + 0.5))).toList();
		assertTrue(s.get(0).startsWith("pg.dropper_iris_open_") && s.get(1).startsWith("pg.dropper_iris_close_"), s.toString());
		TileEntityCubeDeployer copy = (TileEntityCubeDeployer) client.getBlockTileEntity(x0, 66, 0);
		assertTrue(copy.powered);
		assertEquals(2, copy.type);
		NBTTagCompound tag = new NBTTagCompound();
		dep.writeToNBT(tag);
		TileEntityCubeDeployer loaded = new TileEntityCubeDeployer();
		loaded.readFromNBT(tag);
		assertTrue(loaded.powered);
		assertEquals(2, loaded.type);
		cube.setDead();
		// A dead cube is replaced within 11 ticks, and breaking the deployer then kills the new
		// cube.
		tick(11);
		EntityCube second = all(EntityCube.class).get(0);
		block(0, 66, 0, 0, 0);
		assertTrue(second.isDead);
		assertEquals(3, all(EntityItem.class).get(0).item.getItemDamage());
	}

	TileEntityHEP hep(int x, int z, int side, boolean catcher) {
		TileEntityHEP t = place(x, 64, z, 13);
		// setupType takes the side the part faces and whether it catches rather than launches.
		t.setupType(side, catcher);
		return t;
	}

	@Test
	void pelletActivatesTheCatcherItReachesWhichPowersRemembersItsLauncherAndReleasesThePelletBack() {
		// Stone behind each part, at z -1 and z 7; the launcher faces side 3 toward +z, and the
		// catcher at z 6 faces side 2 back toward it.
		block(0, 64, -1, stone, 0);
		block(0, 64, 7, stone, 0);
		TileEntityHEP launcher = hep(0, 0, 3, false), catcher = hep(0, 6, 2, true);
		block(1, 64, 0, wire, 15);
		tick(11);
		EntityHEP pellet = all(EntityHEP.class).get(0);
		// Fired 11 ticks after power arrives, moving at 0.4 a tick along +z.
		assertEquals(0.4, pellet.motionZ, 1e-9);
		tick(20);
		assertTrue(pellet.isDead && catcher.active);
		assertSame(launcher, catcher.hepOrigin);
		// The active catcher gives power on side 2 but not on side 3, and gives weak power on side
		// 3.
		assertTrue(server.isBlockProvidingPowerTo(x0, 64, 6, 2) && !server.isBlockProvidingPowerTo(x0, 64, 6, 3));
		assertTrue(afp.isProvidingWeakPower(server, x0, 64, 6, 3));
		assertTrue(((TileEntityHEP) client.getBlockTileEntity(x0, 64, 6)).active);
		NBTTagCompound tag = new NBTTagCompound();
		catcher.writeToNBT(tag);
		TileEntityHEP loaded = new TileEntityHEP();
		loaded.readFromNBT(tag);
		server.setBlockTileEntity(x0, 64, 6, loaded);
		// After one tick, the reloaded catcher finds the same launcher object again.
		tick(1);
		assertSame(launcher, loaded.hepOrigin);
		EntityPlayerMP player = new EntityPlayerMP(server, "p");
		// A plain right click does nothing; release needs sneaking and hepCanBeReleased set to 1.
		assertFalse(afp.onBlockActivated(server, x0, 64, 6, player, 3, 0, 0, 0));
		player.setSneaking(true);
		set("hepCanBeReleased", 0);
		assertFalse(afp.onBlockActivated(server, x0, 64, 6, player, 3, 0, 0, 0));
		set("hepCanBeReleased", 1);
		assertTrue(afp.onBlockActivated(server, x0, 64, 6, player, 3, 0, 0, 0));
		assertFalse(loaded.active || ((TileEntityHEP) client.getBlockTileEntity(x0, 64, 6)).active);
		EntityHEP back = all(EntityHEP.class).get(0);
		assertSame(launcher, back.hepOrigin);
		// The released pellet heads back toward -z at 0.4, bounces off the launcher and is caught
		// again within 40 ticks, which leaves the launcher's timer at 0.
		assertEquals(-0.4, back.motionZ, 1e-9);
		tick(40);
		assertTrue(back.isDead && loaded.active, "bounced off the launcher and caught again");
		assertEquals(0, launcher.hepReleaseTimer);
	}

	@Test
	void anUncaughtPelletMakesItsLauncherFireAgainOnlyWhileStillPowered() {
		TileEntityHEP launcher = hep(0, 0, 1, false);
		block(1, 64, 0, wire, 15);
		tick(11);
		EntityHEP pellet = all(EntityHEP.class).get(0);
		// Side 1 launches straight up.
		assertEquals(0.4, pellet.motionY, 1e-9);
		pellet.setDead();
		// Killing an uncaught pellet starts its launcher's timer at 20, and a new pellet follows
		// within 30 ticks.
		assertEquals(20, launcher.hepReleaseTimer);
		tick(30);
		EntityHEP again = all(EntityHEP.class).get(0);
		block(1, 64, 0, wire, 0);
		tick(1);
		again.setDead();
		tick(31);
		// With the wire at power 0, the killed pellet is not replaced within 31 ticks.
		assertTrue(all(EntityHEP.class).isEmpty());
	}

	@Test
	void pelletKillsOrKnocksBackLivingThingsPerHepMode() {
		block(0, 64, -1, stone, 0);
		hep(0, 0, 3, false);
		// The player stands at z 3.5 in the pellet's path, ahead of the villager at z 6.5.
		EntityPlayerMP player = spawn(new EntityPlayerMP(server, "p"), 0.5, 64 + 1.62F, 3.5);
		EntityVillager villager = spawn(new EntityVillager(server), 0.5, 64, 6.5);
		set("hepMode", 2);
		block(1, 64, 0, wire, 15);
		tick(30);
		// In hepMode 2 the villager dies while the player keeps full health; in mode 3 the player
		// lives and ends up past z 4.
		assertTrue(villager.isDead);
		assertEquals(20, player.health);
		set("hepMode", 3);
		tick(35);
		assertTrue(all(EntityHEP.class).isEmpty());
		assertFalse(player.isDead);
		assertTrue(player.posZ > 4.0, "knocked back");
	}

	TileEntityAFP[] plate(int x) {
		// Two plate cells side by side along x, linked to each other, with a marked as top and
		// both at power 1.5.
		TileEntityAFP a = place(x, 64, 0, 15), b = place(x + 1, 64, 0, 15);
		a.AFPPair = b;
		b.AFPPair = a;
		a.top = true;
		a.power = b.power = 1.5F;
		return new TileEntityAFP[] {a, b};
	}

	@Test
	void faithPlateLaunchesThingsAlongItsFacingAndGoesWithoutItsPairOrSupport() {
		TileEntityAFP[] p = plate(0);
		TileEntityAFP lone = place(4, 64, 0, 15);
		tick(1);
		// A plate with no pair removes itself within one tick.
		assertEquals(0, server.getBlockId(x0 + 4, 64, 0), "a plate without its pair removes itself");
		EntityItem item = spawn(new EntityItem(server, 0, 0, 0, new ItemStack(Block.stone, 1)), 1.5, 66, 0.5);
		EntityVillager villager = spawn(new EntityVillager(server), 0.5, 65, 0.5);
		// Ticks until the item rises to y 67, for at most 30 ticks.
		for (int i = 0; i < 30 && item.posY < 67; i++) tick(1);
		assertTrue(item.posY >= 67);
		assertTrue(villager.posY > 65, "living things are thrown too");
		p[0].set = 2;
		p[0].type = 2;
		afp.onEntityCollidedWithBlock(server, x0, 64, 0, item);
		// With set 2 and type 2, a touch sends the item along -x at the plate's power of 1.5.
		assertEquals(-1.5, item.motionX, 1e-6);
		p[0].set = 1;
		NBTTagCompound ta = new NBTTagCompound(), tb = new NBTTagCompound();
		p[0].writeToNBT(ta);
		p[1].writeToNBT(tb);
		TileEntityAFP a = new TileEntityAFP(), b = new TileEntityAFP();
		a.readFromNBT(ta);
		b.readFromNBT(tb);
		server.setBlockTileEntity(x0, 64, 0, a);
		server.setBlockTileEntity(x0 + 1, 64, 0, b);
		tick(1);
		// After a tick, the reloaded halves are linked again and keep top and power.
		assertTrue(a.AFPPair == b && b.AFPPair == a && a.top && b.power == 1.5F);
		block(1, 63, 0, 0, 0);
		assertEquals(0, server.getBlockId(x0, 64, 0) + server.getBlockId(x0 + 1, 64, 0));
		// Taking the support from under one half removes both, and one more item drops than before
		// (the earlier stone item is still there).
		assertEquals(1, all(EntityItem.class).size() - 1, "only the top half drops");
	}

	@Test
	void faithPlateScreenOpensOnTheClientsRightClickWhenEditableAndNotSneakingAndSetsBothHalves() {
		TileEntityAFP[] p = plate(0);
		tick(1);
		EntityPlayerMP player = new EntityPlayerMP(server, "p");
		mc.displayGuiScreen(null);
		assertTrue(afp.onBlockActivated(server, x0, 64, 0, player, 1, 0, 0, 0));
		// Activating on the server returns true but opens no screen.
		assertNull(mc.currentScreen, "not for the server's player");
		assertTrue(afp.onBlockActivated(client, x0, 64, 0, (EntityPlayer) mc.h, 1, 0, 0, 0));
		GuiAFP gui = (GuiAFP) mc.currentScreen;
		assertEquals(1.5F, gui.power);
		// Clicks "+" and then "Done", which raises both halves from 1.5 to 1.6.
		for (String label : new String[] {"+", "Done"})
			for (GuiButton b : gui.controlList) if (b.displayString.equals(label)) gui.mouseClicked(b.xPosition + 1, b.yPosition + 1, 0);
		assertTrue(p[0].power == 1.6F && p[1].power == 1.6F);
		player.setSneaking(true);
		assertFalse(afp.onBlockActivated(server, x0, 64, 0, player, 1, 0, 0, 0));
		player.setSneaking(false);
		set("AFPCanBeEdited", 0);
		// When AFPCanBeEdited is 0, activation returns false and opens no screen.
		assertFalse(afp.onBlockActivated(server, x0, 64, 0, player, 1, 0, 0, 0));
		assertNull(mc.currentScreen);
	}

	@Test
	void tdbBeamActivatesTheReceiverItReachesAndHurtsWhatItPassesPerTheSettings() {
		block(0, 64, -1, stone, 0);
		block(0, 64, 6, stone, 0);
		// The emitter at z 0 faces side 3 toward the receiver at z 5, which faces side 2 back; the
		// villager and the player stand in the beam between them.
		TileEntityTDB emitter = place(0, 64, 0, 11), receiver = place(0, 64, 5, 11);
		emitter.sideOn = 3;
		receiver.sideOn = 2;
		receiver.type = 2;
		EntityVillager villager = spawn(new EntityVillager(server), 0.5, 64, 2.5);
		EntityPlayerMP player = spawn(new EntityPlayerMP(server, "p"), 0.5, 64 + 1.62F, 3.5);
		set("TDBDoesDamage", 0);
		set("TDBDamage", 3);
		tick(1);
		assertTrue(receiver.active);
		TileEntityTDB copy = (TileEntityTDB) client.getBlockTileEntity(x0, 64, 5);
		assertTrue(copy.active && copy.type == 2 && copy.sideOn == 2);
		assertTrue(afp.isProvidingWeakPower(server, x0, 64, 5, 0) && server.isBlockGettingPowered(x0, 64, 6));
		// TDBDoesDamage 0 hurts nothing; 2 hurts the villager by TDBDamage (20 to 17) but not the
		// player; 3 leaves the villager at 17; 1 hurts the player by 3.
		assertEquals(20, villager.health);
		set("TDBDoesDamage", 2);
		tick(1);
		assertEquals(17, villager.health);
		assertEquals(20, player.health);
		set("TDBDoesDamage", 3);
		tick(1);
		assertEquals(17, villager.health);
		set("TDBDoesDamage", 1);
		tick(1);
		assertEquals(17, player.health);
		block(0, 64, 4, stone, 0);
		tick(2);
		// Stone placed in the beam at z 4 turns the receiver and its power off within 2 ticks.
		assertFalse(receiver.active || afp.isProvidingWeakPower(server, x0, 64, 5, 0));
	}

	@Test
	void checkpointPowersTheBlockBelowWhileAPlayerStandsOnItAndNeedsASolidBlockBelowNotItself() {
		TileEntityCheckpoint chk = place(0, 64, 0, 10);
		EntityPlayerMP player = spawn(new EntityPlayerMP(server, "p"), 0.5, 65 + 1.62F, 0.5);
		tick(1);
		assertTrue(chk.powering);
		// A player standing on it powers the block below, while the checkpoint itself gives no
		// power on sides 0 and 1.
		assertTrue(server.isBlockGettingPowered(x0, 63, 0));
		assertFalse(server.isBlockProvidingPowerTo(x0, 64, 0, 0) || afp.isProvidingWeakPower(server, x0, 64, 0, 1));
		player.setPosition(x0 + 3.5, 64 + 1.62F, 0.5);
		tick(1);
		assertFalse(chk.powering);
		for (ForgeDirection d : ForgeDirection.values()) assertTrue(afp.isBlockSolidOnSide(server, x0, 64, 0, d));
		place(0, 65, 0, 10);
		place(3, 66, 0, 10);
		server.notifyBlockOfNeighborChange(x0, 65, 0, 0);
		server.notifyBlockOfNeighborChange(x0 + 3, 66, 0, 0);
		// A checkpoint placed on another checkpoint and one with air below are both removed on a
		// neighbour change, and the first drop has damage 12.
		assertEquals(afp.blockID, server.getBlockId(x0, 64, 0));
		assertEquals(0, server.getBlockId(x0, 65, 0) + server.getBlockId(x0 + 3, 66, 0));
		assertEquals(12, all(EntityItem.class).get(0).item.getItemDamage());
	}

	@Test
	void eachVariantHasItsBoxHardnessLightPickAndDrop() {
		int cube = RalroNia.itemWeightedCube.itemID;
		TileEntityCubeDeployer dep = place(0, 64, 0, 14);
		dep.type = 3;
		hep(2, 0, 2, true);
		TileEntityTDB tdb = place(4, 64, 0, 11);
		tdb.type = 2;
		place(6, 64, 0, 10);
		// Lava goes under the checkpoint without neighbour notification, unlike block().
		server.setBlockAndMetadata(x0 + 6, 63, 0, Block.lavaStill.blockID, 0);
		block(8, 64, 1, stone, 0);
		block(8, 64, 0, afp.blockID, 0);
		afp.a(server, x0 + 8, 64, 0, 2, 0, 0, 0);
		plate(10);
		assertEquals(0.9375, afp.getCollisionBoundingBoxFromPool(server, x0 + 8, 64, 0).minZ, 1e-6);
		assertEquals(0.75, afp.getCollisionBoundingBoxFromPool(server, x0 + 2, 64, 0).minZ, 1e-6);
		assertNull(afp.getCollisionBoundingBoxFromPool(server, x0 + 4, 64, 0));
		assertNull(afp.getCollisionBoundingBoxFromPool(server, x0 + 10, 64, 0));
		tdb.type = 3;
		// tdb type 3 has a box reaching y 64.65, while type 2 has none.
		assertEquals(64.65, afp.getCollisionBoundingBoxFromPool(server, x0 + 4, 64, 0).maxY, 1e-6);
		tdb.type = 2;
		assertEquals(0.3F, afp.getBlockHardness(server, x0 + 8, 64, 0));
		assertEquals(0.7F, afp.getBlockHardness(server, x0 + 6, 64, 0));
		assertEquals(15, afp.getLightValue(server, x0 + 6, 64, 0));
		int[][] want = {{cube, 7}, {cube, 5}, {cube, 9}, {cube, 12}, {afp.blockID, 0}, {RalroNia.itemAFP.itemID, 0}};
		for (int i = 0; i < want.length; i++) {
			// The pick item is read before the cell is cleared; each clearing adds exactly one
			// drop, and that drop must match the pick.
			ItemStack pick = afp.getPickBlock(null, server, x0 + 2 * i, 64, 0);
			block(2 * i, 64, 0, 0, 0);
			List<EntityItem> drops = all(EntityItem.class);
			ItemStack drop = drops.get(drops.size() - 1).item;
			assertEquals(i + 1, drops.size());
			assertTrue(pick.itemID == want[i][0] && pick.getItemDamage() == want[i][1], "pick " + i);
			assertTrue(drop.itemID == want[i][0] && drop.getItemDamage() == want[i][1], "drop " + i);
		}
	}

	final EntityPlayerMP user = new EntityPlayerMP(server, "u");

	boolean use(ItemStack s, int x, int y, int z, int side) {
		// Only x is shifted by x0, and each use hits the face at 0, 0, 0.
		return s.getItem().onItemUse(s, user, server, x0 + x, y, z, side, 0, 0, 0);
	}

	@Test
	void eachStackPutsItsPartInFrontOfTheFaceUsedOnlyWithItsSupportAndRoom() {
		ItemStack cubes = new ItemStack(RalroNia.itemWeightedCube, 9), plates = new ItemStack(RalroNia.itemAFP, 9);
		block(0, 66, 0, stone, 0);
		block(2, 64, -1, stone, 0);
		block(10, 64, 1, stone, 0);
		block(10, 65, 1, stone, 0);
		// Each row is damage, x, y, z, side: 6 makes a cube entity, 7 a deployer, 5 a HEP catcher,
		// 9 a TDB and 12 a checkpoint.
		int[][] uses = {{6, 0, 63, 2, 1}, {7, 0, 66, 0, 0}, {5, 2, 64, -1, 3}, {9, 0, 66, 0, 5}, {12, 6, 63, 0, 1}};
		for (int[] u : uses) {
			cubes.itemDamage = u[0];
			assertTrue(use(cubes, u[1], u[2], u[3], u[4]), "damage " + u[0]);
		}
		cubes.itemDamage = 2;
		// A deployer cannot go on a top face, and this failed use leaves 9 - 5 = 4 cubes.
		assertFalse(use(cubes, 1, 63, 0, 1), "a deployer on a top face");
		assertEquals(4, cubes.stackSize);
		assertEquals(3, all(EntityCube.class).get(0).getType());
		TileEntityCubeDeployer dep = (TileEntityCubeDeployer) server.getBlockTileEntity(x0, 65, 0);
		TileEntityHEP hep = (TileEntityHEP) server.getBlockTileEntity(x0 + 2, 64, 0);
		TileEntityTDB tdb = (TileEntityTDB) server.getBlockTileEntity(x0 + 1, 66, 0);
		assertTrue(dep.type == 3 && hep.isCatcher && hep.sideOn == 3 && tdb.type == 2 && tdb.sideOn == 5);
		user.rotationYaw = 270;
		// At yaw 270, a floor plate takes x 8 and 9, so a plate aimed at x 7 would need x 8 and
		// fails.
		assertTrue(use(plates, 8, 63, 0, 1));
		assertFalse(use(plates, 7, 63, 0, 1), "second cell taken");
		user.capabilities.isCreativeMode = true;
		// In creative mode, a wall plate on side 2 takes y 64 and 65 facing north and uses no
		// item, so the stack stays at 8.
		assertTrue(use(plates, 10, 64, 1, 2));
		assertEquals(8, plates.stackSize);
		tick(2);
		// Each row is x, y, z and the expected metadata, where -1 means the cell holds no
		// BlockAFP.
		int[][] md = {{0, 65, 0, 14}, {2, 64, 0, 13}, {1, 66, 0, 11}, {6, 64, 0, 10}, {8, 64, 0, 15}, {9, 64, 0, 15}, {10, 64, 0, 15}, {10, 65, 0, 15}, {7, 64, 0, -1}, {1, 64, 0, -1}};
		for (int[] m : md) assertEquals(m[3], server.getBlockId(x0 + m[0], m[1], m[2]) == afp.blockID ? server.getBlockMetadata(x0 + m[0], m[1], m[2]) : -1);
		TileEntityAFP floor = (TileEntityAFP) server.getBlockTileEntity(x0 + 8, 64, 0), wall = (TileEntityAFP) server.getBlockTileEntity(x0 + 10, 64, 0);
		assertTrue(floor.top && floor.set == 1 && floor.AFPPair == server.getBlockTileEntity(x0 + 9, 64, 0) && floor.AFPPair.AFPPair == floor);
		assertTrue(wall.top && wall.getFacing() == ForgeDirection.NORTH && wall.AFPPair.yCoord == 65 && wall.AFPPair.getFacing() == ForgeDirection.NORTH);
	}
}
