// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): the client side of FML; opens screens for the client's player.
package cpw.mods.fml.client;

import net.minecraft.client.Minecraft;
import unnamed.EntityPlayer;
import unnamed.GuiScreen;

public class FMLClientHandler {
	private static final FMLClientHandler INSTANCE = new FMLClientHandler();

	public static FMLClientHandler instance() {
		return INSTANCE;
	}

	/** Makes the screen current and lays it out, for the client's own player only. */
	public void displayGuiScreen(EntityPlayer player, GuiScreen gui) {
		if (player == Minecraft.getMinecraft().h) Minecraft.getMinecraft().displayGuiScreen(gui);
	}
}
