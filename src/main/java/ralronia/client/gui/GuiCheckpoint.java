/*
 * Read-only checkpoint screen: one square whose colour follows the tile's powering flag, and a
 * single button that closes it without sending anything to the server.
 */
package ralronia.client.gui;

import ralronia.common.tileentity.TileEntityCheckpoint;

import unnamed.GuiButton;
import unnamed.GuiScreen;

/**
 * Checkpoint screen: shows the checkpoint, lit while it is powering; Done closes it.
 */
public class GuiCheckpoint extends GuiScreen {
	public final TileEntityCheckpoint checkpoint;

	public GuiCheckpoint(TileEntityCheckpoint checkpoint) {
		this.checkpoint = checkpoint;
	}

	@Override
	public void initGui() {
		controlList.add(new GuiButton(0, width / 2 - 100, height / 2 + 20, 200, 20, "Done"));
	}

	@Override
	protected void actionPerformed(GuiButton button) {
		if (button.id == 0) mc.displayGuiScreen(null);
	}

	@Override
	public void drawScreen(int mouseX, int mouseY, float partialTicks) {
		super.drawScreen(mouseX, mouseY, partialTicks);
		// Checked every frame, so the square changes if the client's tile does while the screen is
		// open; green when powering, dark grey when not.
		drawRect(width / 2 - 10, height / 2 - 20, width / 2 + 10, height / 2, checkpoint.powering ? 0xFF40FF40 : 0xFF404040);
	}
}
