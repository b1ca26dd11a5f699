// Stand-in for Minecraft's ClientboundSetEntityMotionPacket: an entity's id and motion sent to a client.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class ClientboundSetEntityMotionPacket implements Packet<Object> {
    private final int id;
    private final double xa, ya, za;

    public ClientboundSetEntityMotionPacket(Entity entity) {
        Vec3 motion = entity.getDeltaMovement();
        this.id = entity.getId();
        this.xa = motion.x;
        this.ya = motion.y;
        this.za = motion.z;
    }

    public int getId() { return id; }
    public double getXa() { return xa; }
    public double getYa() { return ya; }
    public double getZa() { return za; }
}
