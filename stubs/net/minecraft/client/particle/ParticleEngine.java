// Stand-in for Minecraft's ParticleEngine: registered particle providers and the live client particles.
package net.minecraft.client.particle;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

public class ParticleEngine {
    public final List<Particle> particles = new ArrayList<>();
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    protected ClientLevel level;

    public void setLevel(@Nullable ClientLevel level) { this.level = level; particles.clear(); }

    public <T extends ParticleOptions> void register(ParticleType<T> type, ParticleProvider<T> provider) { providers.put(type, provider); }

    public <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        register(type, registration.create(new MutableSpriteSet(BuiltInRegistries.PARTICLE_TYPE.getKey(type))));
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

    public void add(Particle particle) { particles.add(particle); }

    public void tick() {
        for (Particle particle : List.copyOf(particles)) particle.tick();
        particles.removeIf(p -> !p.isAlive());
    }

    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }

    /** Sprites named by assets/<ns>/particles/<path>.json's "textures" when shipped, else one sprite named after the type. */
    static class MutableSpriteSet implements SpriteSet {
        private final List<TextureAtlasSprite> sprites = new ArrayList<>();

        MutableSpriteSet(ResourceLocation id) {
            try (InputStream in = ParticleEngine.class.getClassLoader().getResourceAsStream("assets/" + id.getNamespace() + "/particles/" + id.getPath() + ".json")) {
                if (in != null) {
                    JsonArray textures = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("textures");
                    if (textures != null) textures.forEach(t -> sprites.add(new TextureAtlasSprite(ResourceLocation.parse(t.getAsString()))));
                }
            } catch (Exception ignored) {
            }
            if (sprites.isEmpty()) sprites.add(new TextureAtlasSprite(id));
        }

        public TextureAtlasSprite get(int age, int lifetime) { return sprites.get(Math.min(age, lifetime) * (sprites.size() - 1) / Math.max(1, lifetime)); }

        public TextureAtlasSprite get(RandomSource random) { return sprites.get(random.nextInt(sprites.size())); }
    }
}
