// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): a block's tile entity.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class TileEntity extends aji {
	private static final Map<String, Class> nameToClass = new HashMap<String, Class>();
	private static final Map<Class, String> classToName = new HashMap<Class, String>();
	public World worldObj;
	public int xCoord, yCoord, zCoord;
	protected boolean tileEntityInvalid;

	public static void addMapping(Class cls, String id) {
		if (nameToClass.containsKey(id)) throw new IllegalArgumentException("Duplicate id: " + id);
		nameToClass.put(id, cls);
		classToName.put(cls, id);
	}

	public static Map<String, Class> getMappings() {
		return nameToClass;
	}

	public void updateEntity() {
	}

	public void readFromNBT(NBTTagCompound tag) {
		xCoord = tag.getInteger("x");
		yCoord = tag.getInteger("y");
		zCoord = tag.getInteger("z");
	}

	public void writeToNBT(NBTTagCompound tag) {
		String id = classToName.get(getClass());
		if (id == null) throw new RuntimeException(getClass() + " is missing a mapping!");
		tag.setString("id", id);
		tag.setInteger("x", xCoord);
		tag.setInteger("y", yCoord);
		tag.setInteger("z", zCoord);
	}

	/** Makes the tile entity named in the tag and reads it. */
	public static TileEntity createAndLoadEntity(NBTTagCompound tag) {
		// A failing readFromNBT also gives null here; Minecraft lets it throw, and logs unknown
		// ids.
		try {
			TileEntity te = (TileEntity) nameToClass.get(tag.getString("id")).getDeclaredConstructor().newInstance();
			te.readFromNBT(tag);
			return te;
		} catch (Exception e) {
			return null;
		}
	}

	public Packet getDescriptionPacket() {
		return null;
	}

	/**
	 * Reads the world each call; Minecraft caches this value in the tile.
	 */
	public int getBlockMetadata() {
		return worldObj.getBlockMetadata(xCoord, yCoord, zCoord);
	}

	public boolean isInvalid() {
		return tileEntityInvalid;
	}

	public void invalidate() {
		tileEntityInvalid = true;
	}

	public void validate() {
		tileEntityInvalid = false;
	}
}
