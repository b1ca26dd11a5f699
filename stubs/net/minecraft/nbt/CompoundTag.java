// Stand-in for Minecraft's CompoundTag: a string-keyed map of numbers, strings and UUIDs.
package net.minecraft.nbt;

import java.util.*;

public class CompoundTag {
    private final Map<String, Object> tags = new HashMap<>();

    public void putInt(String key, int v) { tags.put(key, v); }
    public void putFloat(String key, float v) { tags.put(key, v); }
    public void putDouble(String key, double v) { tags.put(key, v); }
    public void putString(String key, String v) { tags.put(key, v); }
    public void putBoolean(String key, boolean v) { tags.put(key, (byte) (v ? 1 : 0)); }
    /**
     * The UUID object itself is stored, whereas Minecraft writes a four-int array.
     */
    public void putUUID(String key, UUID v) { tags.put(key, v); }
    private Number num(String key) { return tags.get(key) instanceof Number n ? n : (Number) 0; }
    public int getInt(String key) { return num(key).intValue(); }
    public float getFloat(String key) { return num(key).floatValue(); }
    public double getDouble(String key) { return num(key).doubleValue(); }
    public boolean getBoolean(String key) { return num(key).byteValue() != 0; }
    public String getString(String key) { return tags.get(key) instanceof String s ? s : ""; }
    public UUID getUUID(String key) { return (UUID) tags.get(key); }
    public boolean hasUUID(String key) { return tags.get(key) instanceof UUID; }
    public boolean contains(String key) { return tags.containsKey(key); }
}
