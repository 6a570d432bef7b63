// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): tile entity special renderers by tile class, kept so a run can list them.
package cpw.mods.fml.client.registry;

import java.util.HashMap;
import java.util.Map;

import unnamed.axt;

public class ClientRegistry {
	public static final Map<Class, axt> specialRenderers = new HashMap<Class, axt>();

	public static void bindTileEntitySpecialRenderer(Class tileEntityClass, axt renderer) {
		// This stub only stores the renderer, unlike FML, which also hooks it into the tile entity
		// renderer.
		specialRenderers.put(tileEntityClass, renderer);
	}
}
