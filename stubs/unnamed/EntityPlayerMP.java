// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): the server's player.
package unnamed;

public class EntityPlayerMP extends EntityPlayer {
	public EntityPlayerMP(World world, String name) {
		super(world);
		username = name;
	}
}
