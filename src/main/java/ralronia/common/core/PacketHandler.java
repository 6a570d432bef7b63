/*
 * Dispatches incoming mod packets by packet type and side. Tiny packets (Packet131MapData) carry a
 * tag in uniqueID and a payload in itemData: the server serves only tag 6, while the client sends
 * tag 0 to cube hearts, tag 7 to block answers and every other tag to tile updates. Any other
 * packet is read as a byte stream, as world settings on the client and as screen edits on the
 * server. Each reader follows its sender's write order field by field, so both ends must change
 * together.
 */
package ralronia.common.core;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import cpw.mods.fml.common.Side;
import cpw.mods.fml.common.network.IPacketHandler;
import cpw.mods.fml.common.network.PacketDispatcher;

import net.minecraft.client.Minecraft;
import net.minecraftforge.common.DimensionManager;

import ralronia.common.RalroNia;
import ralronia.common.entity.EntityBlock;
import ralronia.common.entity.EntityCube;
import ralronia.common.tileentity.TileEntityAFP;
import ralronia.common.tileentity.TileEntityCubeDeployer;
import ralronia.common.tileentity.TileEntityEEI;
import ralronia.common.tileentity.TileEntityHEP;
import ralronia.common.tileentity.TileEntityPortalMod;
import ralronia.common.tileentity.TileEntityTDB;

import unnamed.Entity;
import unnamed.EntityPlayer;
import unnamed.Packet;
import unnamed.Packet131MapData;
import unnamed.TileEntity;
import unnamed.World;

/**
 * Reads the mod's packets: the "RalroNia" channel (world settings to clients, screens to the
 * server) and the tiny packets tagged by number.
 */
public class PacketHandler implements IPacketHandler {

	@Override
	public void onPacketData(Packet packet, Side side, EntityPlayer player) {
		try {
			if (packet instanceof Packet131MapData) {
				Packet131MapData p = (Packet131MapData) packet;
				if (side == Side.SERVER) {
					// Tag 6 from a client asks for a block; the same tag from the server is a
					// deployer update, handled below. Other client tags are ignored, and entities
					// are looked up only in dimension 0.
					if (p.uniqueID == 6) handleBlockRequest(p, DimensionManager.getWorld(0), player);
					return;
				}
				World clientWorld = Minecraft.getMinecraft().theWorld;
				switch (p.uniqueID) {
				case 0:
					handleCubePacket(p, clientWorld);
					break;
				case 7:
					handleBlockAnswer(p, clientWorld);
					break;
				default:
					// Tags 6, 10, 11, 12, 13 and any unknown tag land here; unknown ones match no
					// branch and change nothing.
					handleTilePacket(p, clientWorld);
				}
				return;
			}
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(packet.data));
			// The kind is chosen by side alone: a client reads world settings, the server reads
			// screen edits.
			if (side == Side.CLIENT) handleWorldSettings(in);
			else handleScreenPacket(in, DimensionManager.getWorld(0));
		} catch (IOException e) {
			// DataInputStream throws EOFException when a payload ends early; fields read before
			// that stay applied.
			RalroNia.console("Bad packet: " + e);
		}
	}

	/** The world settings, read in the order Settings.getWorldPropsAsPacket writes them. */
	static void handleWorldSettings(DataInputStream in) throws IOException {
		in.readByte();
		// One int per dualSettings entry, in array order, so both ends need the same array.
		for (int i = 0; i < Settings.dualSettings.length; i++) Settings.settingsMap.put(Settings.dualSettings[i], in.readInt());
		Settings.setSettings(in.readUTF(), false, Settings.grabBlockIds);
		Settings.setSettings(in.readUTF(), false, Settings.portalBlockIds);
		Settings.setSettings(in.readUTF(), true, null);
		// Read last and stored outside dualSettings under its own key.
		Settings.settingsMap.put("ralroniaFuel", in.readInt());
	}

	/** A client's block entity asks for its block (tag 6): answered with its id and metadata (tag 7). */
	static void handleBlockRequest(Packet131MapData p, World world, EntityPlayer player) throws IOException {
		// The payload is just the entity id; a missing entity is null, fails the instanceof check
		// and gets no answer.
		Entity e = world.getEntityByID(new DataInputStream(new ByteArrayInputStream(p.itemData)).readInt());
		if (!(e instanceof EntityBlock)) return;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeInt(e.entityId);
		out.writeInt(((EntityBlock) e).blockID);
		out.writeInt(((EntityBlock) e).metadata);
		// Sent only to the asking player, as entity id, block id and metadata, in the order
		// handleBlockAnswer reads them.
		PacketDispatcher.sendPacketToPlayer(PacketDispatcher.getTinyPacket(RalroNia.instance, (short) 7, bytes.toByteArray()), player);
	}

	static void handleBlockAnswer(Packet131MapData p, World world) throws IOException {
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(p.itemData));
		Entity e = world.getEntityByID(in.readInt());
		if (!(e instanceof EntityBlock)) return;
		EntityBlock block = (EntityBlock) e;
		block.blockID = in.readInt();
		block.metadata = in.readInt();
		// Set after both fields, marking the block as known.
		block.setup = true;
	}

	/** Tags 6 (deployer), 10 (EEI), 11 (HEP), 12 (plate) and 13 (beam): the fields put back into the client's tile. */
	static void handleTilePacket(Packet131MapData p, World clientWorld) throws IOException {
		// Each packet starts with x, y, z; the rest is read in the order its getDescriptionPacket writes it.
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(p.itemData));
		// Java evaluates arguments left to right, so the three ints are read as x, y, z; a missing
		// tile is null and matches no branch.
		TileEntity te = clientWorld.getBlockTileEntity(in.readInt(), in.readInt(), in.readInt());
		if (p.uniqueID == 6 && te instanceof TileEntityCubeDeployer) {
			TileEntityCubeDeployer deployer = (TileEntityCubeDeployer) te;
			deployer.type = in.readInt();
			deployer.powered = in.readBoolean();
		} else if (p.uniqueID == 10 && te instanceof TileEntityEEI) {
			TileEntityEEI eei = (TileEntityEEI) te;
			eei.type = in.readInt();
			eei.powered = in.readBoolean();
		} else if (p.uniqueID == 11 && te instanceof TileEntityHEP) {
			TileEntityHEP hep = (TileEntityHEP) te;
			hep.sideOn = in.readInt();
			hep.activeTime = in.readInt();
			hep.hepReleaseTimer = in.readInt();
			hep.isCatcher = in.readBoolean();
			hep.active = in.readBoolean();
			hep.powered = in.readBoolean();
		} else if (p.uniqueID == 12 && te instanceof TileEntityAFP) {
			TileEntityAFP afp = (TileEntityAFP) te;
			afp.set = in.readInt();
			afp.type = in.readInt();
			afp.top = in.readBoolean();
			afp.power = in.readFloat();
			// A true flag is followed by the pair's x, y, z; a position whose tile is not a plate
			// also leaves AFPPair null.
			TileEntity pair = in.readBoolean() ? clientWorld.getBlockTileEntity(in.readInt(), in.readInt(), in.readInt()) : null;
			afp.AFPPair = pair instanceof TileEntityAFP ? (TileEntityAFP) pair : null;
		} else if (p.uniqueID == 13 && te instanceof TileEntityTDB) {
			TileEntityTDB tdb = (TileEntityTDB) te;
			tdb.type = in.readInt();
			tdb.sideOn = in.readInt();
			tdb.active = in.readBoolean();
		}
	}

	/** Tag 0: a companion cube was loved: hearts rise around that cube. */
	static void handleCubePacket(Packet131MapData p, World clientWorld) throws IOException {
		Entity e = clientWorld.getEntityByID(new DataInputStream(new ByteArrayInputStream(p.itemData)).readInt());
		if (!(e instanceof EntityCube)) return;
		for (int i = 0; i < 7; i++) {
			// nextDouble is in [0, 1), so with width 1 the x and z offsets fall between -0.5 and
			// 0.5, and each heart drifts up at 0.02.
			clientWorld.spawnParticle("heart", e.posX + (clientWorld.rand.nextDouble() - 0.5D) * e.width, e.boundingBox.minY + clientWorld.rand.nextDouble() * e.height,
					e.posZ + (clientWorld.rand.nextDouble() - 0.5D) * e.width, 0.0D, 0.02D, 0.0D);
		}
	}

	/** What the screens send to the server. */
	static void handleScreenPacket(DataInputStream in, World serverWorld) throws IOException {
		// The screen's number (as ClientProxy.handleGUI), then the tile's x, y, z.
		int screen = in.readByte();
		int x = in.readInt(), y = in.readInt(), z = in.readInt();
		TileEntity te = serverWorld.getBlockTileEntity(x, y, z);
		// Screen number and tile type must agree; otherwise the rest of the payload is left unread
		// and nothing changes.
		if (screen == 1 && te instanceof TileEntityAFP) {
			// GuiAFP: the launch power, for both halves of the plate.
			TileEntityAFP afp = (TileEntityAFP) te;
			afp.power = in.readFloat();
			if (afp.AFPPair != null) {
				afp.AFPPair.power = afp.power;
				// Marking each block makes the server resend the tile's description packet, which
				// clients read as tag 12.
				serverWorld.markBlockForUpdate(afp.AFPPair.xCoord, afp.AFPPair.yCoord, afp.AFPPair.zCoord);
			}
			serverWorld.markBlockForUpdate(x, y, z);
		} else if (screen == 0 && te instanceof TileEntityPortalMod) {
			// GuiPortalSpawner: colour and owner, for both halves.
			TileEntityPortalMod portal = (TileEntityPortalMod) te;
			portal.colour = in.readInt();
			portal.owner = in.readUTF();
			// A portal without another half is still updated on its own.
			TileEntityPortalMod other = portal.getOtherHalf();
			if (other != null) {
				other.colour = portal.colour;
				other.owner = portal.owner;
			}
		}
	}
}
