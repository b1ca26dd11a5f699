// Stand-in for Minecraft's client Particle: position, motion, colour and lifetime, ticked by the particle engine.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;

public abstract class Particle {
    protected final ClientLevel level;
    protected final RandomSource random = RandomSource.create();
    protected double x, y, z, xd, yd, zd;
    protected boolean removed, hasPhysics = true;
    protected int age, lifetime;
    protected float gravity, friction = 0.98F, rCol = 1, gCol = 1, bCol = 1, alpha = 1;

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.level = level;
        setPos(x, y, z);
        // Lifetime is 4 to 39 ticks here. Minecraft takes 4 divided by a random 0.1 to 1.
        lifetime = 4 + random.nextInt(36);
    }

    public void tick() {
        if (age++ >= lifetime) { remove(); return; }
        yd -= 0.04 * gravity;
        move(xd, yd, zd);
        xd *= friction; yd *= friction; zd *= friction;
    }

    /** Moves freely; with physics on, motion stops at a solid block. */
    public void move(double dx, double dy, double dz) {
        if (hasPhysics && !level.getBlockState(BlockPos.containing(x + dx, y + dy, z + dz)).isAir()) {
            xd = yd = zd = 0;
            return;
        }
        setPos(x + dx, y + dy, z + dz);
    }

    public abstract ParticleRenderType getRenderType();

    /** The stand-in world has no light engine: particles are lit fully. */
    protected int getLightColor(float partialTick) { return 15728880; }

    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void remove() { removed = true; }
    public boolean isAlive() { return !removed; }
}
