package ralronia.client.core;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import cpw.mods.fml.common.ITickHandler;
import cpw.mods.fml.common.TickType;

import net.minecraft.client.Minecraft;

import ralronia.client.render.TileRendererPortalMod;
import ralronia.common.RalroNia;
import ralronia.common.tileentity.TileEntityPortalMod;

import unnamed.ModLoader;
import unnamed.TileEntity;
import unnamed.avb;

/**
 * Refreshes the view textures of the linked portals on render ticks, one portal every
 * seeThroughPortalsDelay ms in turn. seeThroughPortals 0 never draws them, 2 draws each one once.
 */
public class TickHandlerClient implements ITickHandler {
	/** The world renderer the portal views are drawn with, apart from the player's own */
	public avb renGlobal = new avb();

	/**
	 * Index of the portal to redraw next; it walks the list in turn and goes back to 0 when it
	 * runs past the end.
	 */
	private int turn;
	private long lastUpdate;
	/** The portals drawn while seeThroughPortals is 2 */
	private final Map<TileEntityPortalMod, Boolean> drawn = new WeakHashMap<TileEntityPortalMod, Boolean>();

	@Override
	public EnumSet<TickType> ticks() {
		return EnumSet.of(TickType.RENDER);
	}

	@Override
	public void tickStart(EnumSet<TickType> type, Object... tickData) {
		Minecraft mc = ModLoader.getMinecraftInstance();
		int mode = RalroNia.getSettings("seeThroughPortals");
		if (!type.contains(TickType.RENDER) || mc == null || mc.theWorld == null || mode == 0) return;
		long now = System.currentTimeMillis();
		// With three portals and a delay of 50, each portal is redrawn about every 150 ms.
		if (now - lastUpdate < RalroNia.getSettings("seeThroughPortalsDelay")) return;

		// A portal's texture belongs to its bottom half.
		List<TileEntityPortalMod> portals = new ArrayList<TileEntityPortalMod>();
		for (TileEntity te : mc.theWorld.loadedTileEntityList) {
			if (!(te instanceof TileEntityPortalMod)) continue;
			TileEntityPortalMod portal = (TileEntityPortalMod) te;
			// Only bottom halves with a link count; in mode 2 the ones already drawn are left out.
			if (!portal.top && portal.getLink() != null && !(mode == 2 && drawn.containsKey(portal))) portals.add(portal);
		}
		if (portals.isEmpty()) return;

		// The list can shrink between ticks (unloaded portals, or drawn ones in mode 2), so turn
		// is checked against its size here.
		if (turn >= portals.size()) turn = 0;
		TileEntityPortalMod portal = portals.get(turn++);
		lastUpdate = now;
		renGlobal.worldObj = mc.theWorld;
		// In mode 2 a portal counts as drawn only when updateTexture returns true, so a failed
		// draw is tried again later.
		if (TileRendererPortalMod.updateTexture((Float) tickData[0], portal.getTxRender(), portal, portal.getLink()) && mode == 2)
			drawn.put(portal, true);
	}

	@Override
	public void tickEnd(EnumSet<TickType> type, Object... tickData) {
	}

	@Override
	public String getLabel() {
		return "RalroNia client";
	}
}
