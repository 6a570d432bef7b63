// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): a clickable button on a screen, drawn as a plain box.
package unnamed;

import net.minecraft.client.Minecraft;

public class GuiButton {
	public int id, xPosition, yPosition, width, height;
	public String displayString;
	public boolean enabled = true;

	public GuiButton(int id, int x, int y, int w, int h, String text) {
		this.id = id;
		xPosition = x;
		yPosition = y;
		width = w;
		height = h;
		displayString = text;
	}

	public void drawButton(Minecraft mc, int mouseX, int mouseY) {
		// Draws no label, unlike the host, which also renders displayString.
		GuiScreen.drawRect(xPosition, yPosition, xPosition + width, yPosition + height,
				!enabled ? 0xFF303030 : mousePressed(mc, mouseX, mouseY) ? 0xFF8080C0 : 0xFF606060);
	}

	/** Whether the point is on this button while it is enabled. */
	public boolean mousePressed(Minecraft mc, int mouseX, int mouseY) {
		return enabled && mouseX >= xPosition && mouseY >= yPosition && mouseX < xPosition + width && mouseY < yPosition + height;
	}
}
