// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): the fluid block class (BlockFluid, water and lava).
package unnamed;

public class afq extends Block {
	public afq(int id, Material m) {
		super(id, 0, m);
		setNoCollision();
	}
}
