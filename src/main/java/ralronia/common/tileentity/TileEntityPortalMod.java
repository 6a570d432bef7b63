package ralronia.common.tileentity;

import ralronia.client.render.TileRendererPortalMod.TextureRender;
import ralronia.common.core.Settings;

import unnamed.TileEntity;
import unnamed.Vec3;
import unnamed.jw;

/**
 * One half of a portal. A portal is two tiles: the bottom one and the top one, one block along the
 * portal's up direction. set 0 is a ceiling portal, 1 a floor portal, any other a wall portal; type
 * 1 to 4 turns it by quarter turns about -Y.
 */
public class TileEntityPortalMod extends TileEntity {
	/** Whether this is the top half */
	public boolean top;
	/**
	 * A new tile is a wall portal whose face looks out along +z.
	 */
	public int set = 2;
	public int type = 1;
	/** Whether the portal is placed and shows its rim */
	public boolean setup;
	/** The player whose portal this is, and which of that player's two colours (1 or 2) it has */
	public String owner = "";
	public int colour = 1;
	/** The same half of the portal this one leads to */
	public TileEntityPortalMod tepLink;
	/** Whether the link leads into space instead of to a portal */
	public boolean linkInSpace;
	/** Whether a portal spawner is behind it, and how that spawner faces */
	public boolean isSpawner;
	public boolean spTop;
	public int spSet = 2;
	public int spType = 1;

	private TextureRender txRender;

	public TileEntityPortalMod getLink() {
		return tepLink;
	}

	/** The colour of the owner's portals, 0xRRGGBB. */
	public int renderColour() {
		// The key is the owner's name with the colour digit after it: owner "builder7" with colour
		// 2 looks up "builder72".
		return Settings.getCHex(owner + colour);
	}

	/**
	 * The direction the face looks out to, x, y, z: up for set 1, down for set 0, and for a wall the
	 * direction of type. The face lies on the block's back side.
	 */
	public int[] getFacing() {
		if (set == 0) return new int[] {0, -1, 0};
		if (set == 1) return new int[] {0, 1, 0};
		return getTypeDirection();
	}

	/** The direction of type: 1 +z, 2 -x, 3 -z, 4 +x. */
	private int[] getTypeDirection() {
		switch (type) {
		case 2: return new int[] {-1, 0, 0};
		case 3: return new int[] {0, 0, -1};
		case 4: return new int[] {1, 0, 0};
		default: return new int[] {0, 0, 1};
		}
	}

	/** Whether the viewer is in front of the face. */
	public boolean canSee(jw viewer) {
		int[] f = getFacing();
		// The face lies half a block behind the block centre, so "in front" means more than -0.5
		// along the facing. For a +z face at z 0, a viewer at z 0.1 gives (0.1 - 0.5) * 1 = -0.4
		// and sees it.
		return (viewer.posX - xCoord - 0.5D) * f[0] + (viewer.posY - yCoord - 0.5D) * f[1]
				+ (viewer.posZ - zCoord - 0.5D) * f[2] > -0.5D;
	}

	/** Whether nothing solid lies between the viewer's eyes and the portal's block. */
	public boolean canEntityBeSeen2(jw viewer) {
		int[] f = getFacing();
		// Ends just in front of the block, so the portal's own block is not in the way.
		return worldObj.rayTraceBlocks(Vec3.a().a(viewer.posX, viewer.posY + viewer.getEyeHeight(), viewer.posZ),
				Vec3.a().a(xCoord + 0.5D + f[0] * 0.51D, yCoord + 0.5D + f[1] * 0.51D, zCoord + 0.5D + f[2] * 0.51D)) == null;
	}

	/**
	 * The view texture, made on first use (it needs a GL context). Both halves show one picture, so
	 * the top half uses the bottom half's.
	 */
	public TextureRender getTxRender() {
		// Returns null while the bottom half is missing, so callers must allow for no texture.
		if (top) {
			TileEntityPortalMod bottom = getOtherHalf();
			return bottom == null ? null : bottom.getTxRender();
		}
		// Made lazily so a tile can be built without a GL context, as the tests do.
		if (txRender == null) txRender = new TextureRender();
		return txRender;
	}

	/**
	 * The other half of this portal: the top is one block up the portal's up direction from the
	 * bottom (+y on a wall, else against the direction of type).
	 */
	public TileEntityPortalMod getOtherHalf() {
		int[] d = getTypeDirection();
		// On a floor or ceiling, up is against the type direction: type 1 (+z) gives up (0, 0,
		// -1), so a bottom at z 2 has its top at z 1.
		int[] up = set == 0 || set == 1 ? new int[] {-d[0], 0, -d[2]} : new int[] {0, 1, 0};
		// The top looks the other way, down the portal.
		int s = top ? -1 : 1;
		TileEntity te = worldObj.getBlockTileEntity(xCoord + up[0] * s, yCoord + up[1] * s, zCoord + up[2] * s);
		// The neighbour must be the opposite half; two bottoms side by side never pair.
		return te instanceof TileEntityPortalMod && ((TileEntityPortalMod) te).top != top ? (TileEntityPortalMod) te : null;
	}
}
