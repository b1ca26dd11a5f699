// Stand-in for Minecraft's ParticleRenderType: which sheet/pass a particle is drawn in (a name here).
package net.minecraft.client.particle;

public interface ParticleRenderType {
    ParticleRenderType PARTICLE_SHEET_TRANSLUCENT = named("PARTICLE_SHEET_TRANSLUCENT");

    private static ParticleRenderType named(String name) {
        return new ParticleRenderType() { public String toString() { return name; } };
    }
}
