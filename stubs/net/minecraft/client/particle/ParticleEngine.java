// Stand-in for Minecraft's ParticleEngine: registered particle providers and the live client particles.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;

public class ParticleEngine {
    public final List<Particle> particles = new ArrayList<>();
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    protected ClientLevel level;

    public void setLevel(@Nullable ClientLevel level) { this.level = level; particles.clear(); }

    public <T extends ParticleOptions> void register(ParticleType<T> type, ParticleProvider<T> provider) { providers.put(type, provider); }

    /**
     * Minecraft fills the sprite set from the particle atlas; this stub gives every request the
     * same empty sprite.
     */
    public <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        TextureAtlasSprite sprite = new TextureAtlasSprite();
        register(type, registration.create(random -> sprite));
    }

    /** Makes the particle through the type's provider and adds it; null when no provider is registered. */
    @SuppressWarnings("unchecked")
    @Nullable
    public Particle createParticle(ParticleOptions options, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        ParticleProvider<ParticleOptions> provider = (ParticleProvider<ParticleOptions>) providers.get(options.getType());
        Particle particle = provider == null || level == null ? null : provider.createParticle(options, level, x, y, z, xSpeed, ySpeed, zSpeed);
        if (particle != null) add(particle);
        return particle;
    }

    /**
     * Added at once, where Minecraft queues new particles and starts ticking them on the next
     * engine tick.
     */
    public void add(Particle particle) { particles.add(particle); }

    public void tick() {
        for (Particle particle : List.copyOf(particles)) particle.tick();
        particles.removeIf(p -> !p.isAlive());
    }

    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }
}
