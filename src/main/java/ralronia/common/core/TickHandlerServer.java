package ralronia.common.core;

import java.util.EnumSet;

import cpw.mods.fml.common.ITickHandler;
import cpw.mods.fml.common.TickType;
import cpw.mods.fml.common.network.PacketDispatcher;

import net.minecraftforge.common.DimensionManager;

import ralronia.common.RalroNia;

import unnamed.EntityPlayer;
import unnamed.Packet;
import unnamed.World;

/**
 * Once the overworld is there, loads its world file and sends the world settings to the players.
 */
public class TickHandlerServer implements ITickHandler {

	private World loadedWorld;

	@Override
	public EnumSet<TickType> ticks() {
		return EnumSet.of(TickType.SERVER);
	}

	@Override
	public void tickStart(EnumSet<TickType> type, Object... tickData) {
	}

	@Override
	public void tickEnd(EnumSet<TickType> type, Object... tickData) {
		World world = DimensionManager.getWorld(0);
		if (world == null || world == loadedWorld) return;
		loadedWorld = world;
		RalroNia.proxy.loadProperties(false);
		Packet packet = Settings.getWorldPropsAsPacket();
		if (packet == null) return;
		for (EntityPlayer player : world.playerEntities) PacketDispatcher.sendPacketToPlayer(packet, player);
	}

	@Override
	public String getLabel() {
		return "RalroNia server";
	}
}
