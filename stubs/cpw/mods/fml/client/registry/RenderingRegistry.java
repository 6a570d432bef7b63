// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): entity renderers by class and block handlers by render id, kept so a run can list them.
package cpw.mods.fml.client.registry;

import java.util.HashMap;
import java.util.Map;

import unnamed.Render;

public class RenderingRegistry {
	private static final RenderingRegistry INSTANCE = new RenderingRegistry();
	/** Past the host's own render types. */
	private static int nextRenderId = 36;
	public final Map<Class, Render> entityRenderers = new HashMap<Class, Render>();
	public final Map<Integer, ISimpleBlockRenderingHandler> blockRenderers = new HashMap<Integer, ISimpleBlockRenderingHandler>();

	public static RenderingRegistry instance() {
		return INSTANCE;
	}

	public static int getNextAvailableRenderId() {
		return nextRenderId++;
	}

	public void registerEntityRenderingHandler(Class entityClass, Render renderer) {
		entityRenderers.put(entityClass, renderer);
	}

	public void registerBlockHandler(ISimpleBlockRenderingHandler handler) {
		blockRenderers.put(handler.getRenderId(), handler);
	}
}
