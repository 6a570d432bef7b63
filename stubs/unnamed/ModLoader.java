// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): the old loader's accessor for the game.
package unnamed;

import net.minecraft.client.Minecraft;

public class ModLoader {
	public static Minecraft getMinecraftInstance() {
		return Minecraft.getMinecraft();
	}
}
