// Stand-in for Minecraft's ServerGamePacketListenerImpl: a player's connection that records what is sent.
package net.minecraft.server.network;

import java.util.*;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    /** Stand-in: every packet sent, in order. */
    public final List<Object> sent = new ArrayList<>();

    public ServerGamePacketListenerImpl(ServerPlayer player) {}

    public void send(Packet<?> packet) { sent.add(packet); }
}
