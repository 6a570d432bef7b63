// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): a screen with buttons; the host passes it clicks and keys.
package unnamed;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

import org.lwjgl.opengl.GL11;

public class GuiScreen {
	public Minecraft mc;
	public int width, height;
	public List<GuiButton> controlList = new ArrayList<GuiButton>();

	/** Sizes the screen and lays it out afresh. */
	public void setWorldAndResolution(Minecraft mc, int w, int h) {
		this.mc = mc;
		width = w;
		height = h;
		controlList.clear();
		initGui();
	}

	public void initGui() {
	}

	public void drawScreen(int mouseX, int mouseY, float partialTicks) {
		for (GuiButton b : controlList) b.drawButton(mc, mouseX, mouseY);
	}

	public void mouseClicked(int x, int y, int button) {
		if (button != 0) return;
		for (GuiButton b : new ArrayList<GuiButton>(controlList))
			if (b.mousePressed(mc, x, y)) actionPerformed(b);
	}

	public void keyTyped(char c, int key) {
		if (key == 1) mc.displayGuiScreen(null);
	}

	protected void actionPerformed(GuiButton button) {
	}

	public void onGuiClosed() {
	}

	/** Fills a screen rectangle with an ARGB colour. */
	public static void drawRect(int x1, int y1, int x2, int y2, int argb) {
		// No blending and no swap of reversed corners here; the host's drawRect does both.
		GL11.glDisable(GL11.GL_TEXTURE_2D);
		GL11.glColor4f((argb >> 16 & 255) / 255.0F, (argb >> 8 & 255) / 255.0F, (argb & 255) / 255.0F, (argb >>> 24) / 255.0F);
		ave t = ave.a;
		t.b();
		t.a(x1, y2, 0, 0, 0);
		t.a(x2, y2, 0, 0, 0);
		t.a(x2, y1, 0, 0, 0);
		t.a(x1, y1, 0, 0, 0);
		t.a();
		GL11.glEnable(GL11.GL_TEXTURE_2D);
	}
}
