// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): the RenderGlobal (world renderer) the portal renderer swaps in.
package unnamed;

public class avb {
	public World worldObj;
}
