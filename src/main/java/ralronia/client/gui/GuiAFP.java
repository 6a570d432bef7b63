package ralronia.client.gui;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import cpw.mods.fml.common.network.PacketDispatcher;

import ralronia.common.tileentity.TileEntityAFP;

import unnamed.GuiButton;
import unnamed.GuiScreen;
import unnamed.Packet;

/**
 * Aerial faith plate screen: "-" and "+" change the launch power by a tenth, Done applies it and
 * sends it to the server (screen packet 1), which sets it on both halves.
 */
public class GuiAFP extends GuiScreen {
	public final TileEntityAFP afp;
	/**
	 * The edited value; the tile keeps its own until Done.
	 */
	public float power;

	public GuiAFP(TileEntityAFP afp) {
		this.afp = afp;
		power = afp.power;
	}

	@Override
	public void initGui() {
		controlList.add(new GuiButton(0, width / 2 - 100, height / 2 - 10, 20, 20, "-"));
		controlList.add(new GuiButton(1, width / 2 + 80, height / 2 - 10, 20, 20, "+"));
		controlList.add(new GuiButton(2, width / 2 - 100, height / 2 + 20, 200, 20, "Done"));
	}

	@Override
	protected void actionPerformed(GuiButton button) {
		// Kept in tenths, between 0.1 and 4 blocks per tick.
		if (button.id == 0) power = Math.max(1, Math.round(power * 10) - 1) / 10.0F;
		// Rounding to whole tenths before each step keeps float error from building up: 1.3
		// becomes 13, then 14, so 1.4.
		if (button.id == 1) power = Math.min(40, Math.round(power * 10) + 1) / 10.0F;
		if (button.id == 2) {
			afp.power = power;
			// Set on the client's halves at once so the plate shows the value before the server's
			// update comes back.
			if (afp.AFPPair != null) afp.AFPPair.power = power;
			try {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				DataOutputStream out = new DataOutputStream(bytes);
				// Layout: screen byte 1, x, y, z, power; handleScreenPacket reads it in this
				// order.
				out.writeByte(1);
				out.writeInt(afp.xCoord);
				out.writeInt(afp.yCoord);
				out.writeInt(afp.zCoord);
				out.writeFloat(power);
				PacketDispatcher.sendPacketToServer(new Packet("RalroNia", bytes.toByteArray()));
			} catch (IOException e) {
				e.printStackTrace();
			}
			mc.displayGuiScreen(null);
		}
	}

	/** The buttons, and between them a bar as long as the power. */
	@Override
	public void drawScreen(int mouseX, int mouseY, float partialTicks) {
		super.drawScreen(mouseX, mouseY, partialTicks);
		// The bar is 150 px wide at power 4, so power 1.0 gives 37 px.
		drawRect(width / 2 - 75, height / 2 - 5, width / 2 - 75 + (int) (150 * power / 4.0F), height / 2 + 5, 0xFF40A0FF);
	}
}
