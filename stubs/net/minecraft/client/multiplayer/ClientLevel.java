// Stand-in for Minecraft's ClientLevel: the client's copy of a world (shares the server's blocks), with client particles.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class ClientLevel extends Level {
    private final Level mirrored;

    /** Stand-in: a client level showing the blocks of mirrored. */
    public ClientLevel(Level mirrored) {
        super(true);
        this.mirrored = mirrored;
    }

    @Override
    public BlockState getBlockState(BlockPos pos) { return mirrored.getBlockState(pos); }

    @Override
    public void addParticle(ParticleOptions options, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        super.addParticle(options, x, y, z, xSpeed, ySpeed, zSpeed);
        // Every particle is made here. Minecraft's client may drop one by distance or by the
        // particle setting.
        Minecraft.getInstance().particleEngine.createParticle(options, x, y, z, xSpeed, ySpeed, zSpeed);
    }

    /** Ticks the client entities (riders through their vehicles), without the server's level events. */
    public void tickEntities() {
        for (Entity entity : getAllEntities()) if (!entity.isRemoved() && !entity.isPassenger()) tickNonPassenger(entity);
    }
}
