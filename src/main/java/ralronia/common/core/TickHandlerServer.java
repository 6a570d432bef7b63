package ralronia.common.core;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import cpw.mods.fml.common.ITickHandler;
import cpw.mods.fml.common.TickType;
import cpw.mods.fml.common.network.PacketDispatcher;

import net.minecraftforge.common.DimensionManager;

import ralronia.common.RalroNia;

import unnamed.EntityPlayer;
import unnamed.Packet;
import unnamed.World;

/**
 * Once the overworld is there, loads its world file and sends the world settings to each player in it once.
 */
public class TickHandlerServer implements ITickHandler {

	/**
	 * The overworld whose properties are loaded; a different instance counts as a new world, so
	 * the sent list starts over.
	 */
	private World loadedWorld;
	/** The players of loadedWorld that have the world settings. */
	private final List<EntityPlayer> sent = new ArrayList<EntityPlayer>();

	@Override
	public EnumSet<TickType> ticks() {
		return EnumSet.of(TickType.SERVER);
	}

	@Override
	public void tickStart(EnumSet<TickType> type, Object... tickData) {
	}

	@Override
	public void tickEnd(EnumSet<TickType> type, Object... tickData) {
		// Dimension 0 is the overworld; until it exists, nothing is loaded or sent.
		World world = DimensionManager.getWorld(0);
		if (world == null) return;
		if (world != loadedWorld) {
			// Global values first, so a world without worldOverride does not keep the last world's.
			if (loadedWorld != null) RalroNia.proxy.loadProperties(true);
			loadedWorld = world;
			sent.clear();
			RalroNia.proxy.loadProperties(false);
		}
		for (EntityPlayer player : world.playerEntities) {
			if (sent.contains(player)) continue;
			Packet packet = Settings.getWorldPropsAsPacket();
			// No packet yet: stop for this tick. Players are marked only after a packet exists, so
			// every unsent player is retried next tick.
			if (packet == null) return;
			sent.add(player);
			PacketDispatcher.sendPacketToPlayer(packet, player);
		}
	}

	@Override
	public String getLabel() {
		return "RalroNia server";
	}
}
