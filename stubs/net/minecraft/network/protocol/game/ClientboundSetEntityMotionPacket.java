// Stand-in for Minecraft's ClientboundSetEntityMotionPacket: an entity's motion sent to a client (its content is not kept: nothing here reads it).
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

public class ClientboundSetEntityMotionPacket implements Packet<Object> {
    public ClientboundSetEntityMotionPacket(Entity entity) {
    }
}
