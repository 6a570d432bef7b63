// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): the obfuscated TileEntity (TileEntity extends it).
package unnamed;

public abstract class aji {
}
