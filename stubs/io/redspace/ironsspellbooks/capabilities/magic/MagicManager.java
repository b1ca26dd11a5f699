// Stand-in for Iron's Spells' MagicManager: spell particles sent from the server or added on the client.
package io.redspace.ironsspellbooks.capabilities.magic;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class MagicManager {
    /** Server: ServerLevel.sendParticles (count, spread, speed); client: one addParticle with the spread as velocity. Every player in range gets them here, so force changes nothing. */
    public static void spawnParticles(Level level, ParticleOptions particle, double x, double y, double z, int count, double deltaX, double deltaY, double deltaZ, double speed, boolean force) {
        if (level instanceof ServerLevel serverLevel) {
            serverLevel.sendParticles(particle, x, y, z, count, deltaX, deltaY, deltaZ, speed);
        } else {
            level.addParticle(particle, x, y, z, deltaX, deltaY, deltaZ);
        }
    }
}
