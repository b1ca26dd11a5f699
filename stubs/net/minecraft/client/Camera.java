// Stand-in for Minecraft's Camera: where the view is and which way it looks, set from the viewed entity.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;

public class Camera {
    private float xRot, yRot;

    /** Stand-in for setup(level, entity, detached, mirror, partialTick): first person at the entity's eyes. */
    public void setup(Entity entity, float partialTick) {
        // Ignores partialTick. Minecraft interpolates the view rotation by it.
        this.xRot = entity.getXRot();
        this.yRot = entity.getYRot();
    }

    public float getXRot() { return xRot; }
    public float getYRot() { return yRot; }
}
