// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): the Tessellator: gathers vertices and draws them with GL11 immediate mode.
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.opengl.GL11;

public class ave {
	/** instance */
	public static final ave a = new ave();
	public static final ave instance = a;
	private final List<double[]> vertices = new ArrayList<double[]>();
	private int mode = GL11.GL_QUADS, colour = -1;
	private double u, v;
	private boolean hasColour, hasTexture;

	public void startDrawing(int mode) {
		this.mode = mode;
		vertices.clear();
		hasColour = hasTexture = false;
	}

	public void startDrawingQuads() {
		startDrawing(GL11.GL_QUADS);
	}

	/** startDrawingQuads */
	public void b() {
		startDrawingQuads();
	}

	public void setTextureUV(double u, double v) {
		hasTexture = true;
		this.u = u;
		this.v = v;
	}

	public void setColorRGBA(int r, int g, int b, int alpha) {
		hasColour = true;
		// Parts wrap here (1.2F gives 306, so 50), unlike Minecraft, which clamps each to 0–255.
		colour = (alpha & 255) << 24 | (r & 255) << 16 | (g & 255) << 8 | b & 255;
	}

	public void setColorOpaque_I(int rgb) {
		setColorRGBA(rgb >> 16, rgb >> 8, rgb, 255);
	}

	public void setColorRGBA_F(float r, float g, float b, float alpha) {
		setColorRGBA((int) (r * 255), (int) (g * 255), (int) (b * 255), (int) (alpha * 255));
	}

	public void setNormal(float x, float y, float z) {
		// Applied at once, so the last normal serves the whole draw; Minecraft stores one per
		// vertex.
		GL11.glNormal3f(x, y, z);
	}

	public void addVertex(double x, double y, double z) {
		vertices.add(new double[] {x, y, z, u, v, colour});
	}

	public void addVertexWithUV(double x, double y, double z, double u, double v) {
		setTextureUV(u, v);
		addVertex(x, y, z);
	}

	/** addVertexWithUV */
	public void a(double x, double y, double z, double u, double v) {
		addVertexWithUV(x, y, z, u, v);
	}

	/** Draws what was gathered; returns the count of vertices. */
	public int draw() {
		GL11.glBegin(mode);
		for (double[] p : vertices) {
			if (hasColour) {
				int c = (int) p[5];
				GL11.glColor4ub((byte) (c >> 16), (byte) (c >> 8), (byte) c, (byte) (c >>> 24));
			}
			if (hasTexture) GL11.glTexCoord2d(p[3], p[4]);
			GL11.glVertex3d(p[0], p[1], p[2]);
		}
		GL11.glEnd();
		int n = vertices.size();
		vertices.clear();
		return n;
	}

	/** draw */
	public int a() {
		return draw();
	}
}
