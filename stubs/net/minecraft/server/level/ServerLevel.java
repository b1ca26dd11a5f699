// Stand-in for Minecraft's ServerLevel: the server's (empty) world and the particles it sends.
package net.minecraft.server.level;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    /** Stand-in constructor: an empty server world. */
    public ServerLevel() { super(false); }

    public <T extends ParticleOptions> int sendParticles(T options, double x, double y, double z, int count, double xDist, double yDist, double zDist, double speed) {
        // Unlike Minecraft, no particle packet reaches any player.
        particleRecords.add(new ParticleRecord(options, x, y, z));
        return (int) players().stream().filter(p -> p.distanceToSqr(x, y, z) < 1024).count();
    }
}
