// Stand-in for Minecraft's EntityDataSerializer: a synced value's type (synced by copying here).
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
}
