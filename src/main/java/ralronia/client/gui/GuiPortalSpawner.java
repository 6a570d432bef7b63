package ralronia.client.gui;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import cpw.mods.fml.common.network.PacketDispatcher;

import org.lwjgl.input.Keyboard;

import ralronia.common.tileentity.TileEntityPortalMod;

import unnamed.GuiButton;
import unnamed.GuiScreen;
import unnamed.Packet;

/**
 * Portal spawner screen: the colour button switches the portal between blue (1) and orange (2),
 * typing edits the owner's name, Done applies both and sends them to the server (screen
 * packet 0), which sets them on both halves.
 */
public class GuiPortalSpawner extends GuiScreen {
	public final TileEntityPortalMod portal;
	/**
	 * Edited copies of colour and owner; the tile keeps its own values until Done.
	 */
	public int colour;
	public String owner;

	public GuiPortalSpawner(TileEntityPortalMod portal) {
		this.portal = portal;
		colour = portal.colour;
		owner = portal.owner;
	}

	@Override
	public void initGui() {
		controlList.add(new GuiButton(0, width / 2 - 100, height / 2 - 10, 200, 20, "Colour"));
		controlList.add(new GuiButton(1, width / 2 - 100, height / 2 + 20, 200, 20, "Done"));
	}

	@Override
	protected void actionPerformed(GuiButton button) {
		// Any colour other than 1, including 0, becomes 1.
		if (button.id == 0) colour = colour == 1 ? 2 : 1;
		if (button.id == 1) {
			portal.colour = colour;
			portal.owner = owner;
			try {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				DataOutputStream out = new DataOutputStream(bytes);
				// Layout: screen byte 0, x, y, z, colour, owner; handleScreenPacket reads it in
				// this order.
				out.writeByte(0);
				out.writeInt(portal.xCoord);
				out.writeInt(portal.yCoord);
				out.writeInt(portal.zCoord);
				out.writeInt(colour);
				out.writeUTF(owner);
				PacketDispatcher.sendPacketToServer(new Packet("RalroNia", bytes.toByteArray()));
			} catch (IOException e) {
				e.printStackTrace();
			}
			mc.displayGuiScreen(null);
		}
	}

	/** Backspace takes the owner's last letter off, a printable key adds one; Escape closes. */
	@Override
	public void keyTyped(char c, int key) {
		// Names stop at 16 characters. Control characters and DEL fall through to super, and so
		// does Escape, which always closes.
		if (key == Keyboard.KEY_BACK && owner.length() > 0) owner = owner.substring(0, owner.length() - 1);
		else if (c >= ' ' && c != 127 && owner.length() < 16) owner += c;
		else super.keyTyped(c, key);
	}

	/** The buttons, and above them a swatch of the portal's colour. */
	@Override
	public void drawScreen(int mouseX, int mouseY, float partialTicks) {
		super.drawScreen(mouseX, mouseY, partialTicks);
		// Blue only for 1; every other value shows orange.
		drawRect(width / 2 - 10, height / 2 - 40, width / 2 + 10, height / 2 - 20, colour == 1 ? 0xFF2060FF : 0xFFFF8020);
	}
}
