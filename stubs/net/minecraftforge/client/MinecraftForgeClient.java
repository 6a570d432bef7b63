// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): preloads sheets and keeps the custom item renderers by item id.
package net.minecraftforge.client;

import java.util.HashMap;
import java.util.Map;

public class MinecraftForgeClient {
	public static final Map<Integer, IItemRenderer> itemRenderers = new HashMap<Integer, IItemRenderer>();

	public static void preloadTexture(String path) {
		ForgeHooksClient.getTexture(path);
	}

	public static void registerItemRenderer(int itemID, IItemRenderer renderer) {
		itemRenderers.put(itemID, renderer);
	}
}
