// Stand-in for Minecraft's Packet: a message to a connection (the stand-in keeps sent packets as records).
package net.minecraft.network.protocol;

public interface Packet<T> {}
