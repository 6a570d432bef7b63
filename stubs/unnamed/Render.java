// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): an entity renderer; the host hands it the entity and its place relative to the camera.
package unnamed;

import net.minecraftforge.client.ForgeHooksClient;

public abstract class Render {
	public abstract void doRender(Entity entity, double x, double y, double z, float yaw, float partialTicks);

	/** Binds a sheet from the classpath. */
	protected void loadTexture(String path) {
		ForgeHooksClient.bindTexture(path, 0);
	}
}
