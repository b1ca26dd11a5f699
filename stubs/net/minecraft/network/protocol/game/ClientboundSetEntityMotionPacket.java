// Stand-in for Minecraft's ClientboundSetEntityMotionPacket: an entity's id and motion sent to a client.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class ClientboundSetEntityMotionPacket implements Packet<Object> {
    private final int id;
    private final Vec3 motion;

    public ClientboundSetEntityMotionPacket(Entity entity) {
        this.id = entity.getId();
        this.motion = entity.getDeltaMovement();
    }
}
