// Plain stand-in for the host (Minecraft 1.3.2 / Forge / FML): a named tag map.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class NBTTagCompound {
	private final Map<String, Object> tags = new HashMap<String, Object>();

	public boolean hasKey(String k) { return tags.containsKey(k); }
	public void setBoolean(String k, boolean v) { tags.put(k, v ? (byte) 1 : (byte) 0); }
	public boolean getBoolean(String k) { return getByte(k) != 0; }
	public void setByte(String k, byte v) { tags.put(k, v); }
	/**
	 * A key holding another type gives the default here (0, empty string, new compound), where
	 * Minecraft's cast throws ClassCastException.
	 */
	public byte getByte(String k) { Object o = tags.get(k); return o instanceof Byte ? (Byte) o : 0; }
	public void setInteger(String k, int v) { tags.put(k, v); }
	public int getInteger(String k) { Object o = tags.get(k); return o instanceof Integer ? (Integer) o : 0; }
	public void setFloat(String k, float v) { tags.put(k, v); }
	public float getFloat(String k) { Object o = tags.get(k); return o instanceof Float ? (Float) o : 0; }
	public void setDouble(String k, double v) { tags.put(k, v); }
	public double getDouble(String k) { Object o = tags.get(k); return o instanceof Double ? (Double) o : 0; }
	public void setString(String k, String v) { tags.put(k, v); }
	public String getString(String k) { Object o = tags.get(k); return o instanceof String ? (String) o : ""; }
	public void setCompoundTag(String k, NBTTagCompound v) { tags.put(k, v); }
	public NBTTagCompound getCompoundTag(String k) { Object o = tags.get(k); return o instanceof NBTTagCompound ? (NBTTagCompound) o : new NBTTagCompound(); }
}
