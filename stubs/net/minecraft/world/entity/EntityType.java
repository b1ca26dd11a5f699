// Stand-in for Minecraft's EntityType: a registered entity kind (factory, size, tracking range), with its Builder.
package net.minecraft.world.entity;

import javax.annotation.Nullable;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = register("player", Builder.<Player>of((type, level) -> null, MobCategory.MISC).sized(0.6F, 1.8F).eyeHeight(1.62F).clientTrackingRange(32));
    public static final EntityType<Zombie> ZOMBIE = register("zombie", Builder.<Zombie>of(Zombie::new, MobCategory.MONSTER).sized(0.6F, 1.95F).eyeHeight(1.74F).clientTrackingRange(8));
    private final EntityFactory<T> factory;
    private final float width, height, eyeHeight;
    private final boolean fireImmune;
    private final int clientTrackingRange;

    private EntityType(EntityFactory<T> factory, float width, float height, float eyeHeight, boolean fireImmune, int clientTrackingRange) {
        this.factory = factory; this.width = width; this.height = height; this.eyeHeight = eyeHeight; this.fireImmune = fireImmune; this.clientTrackingRange = clientTrackingRange;
    }

    private static <T extends Entity> EntityType<T> register(String name, Builder<T> builder) { return Registry.register(BuiltInRegistries.ENTITY_TYPE, name, builder.build(name)); }

    @Nullable public T create(Level level) { return factory.create(this, level); }
    public float getWidth() { return width; }
    public float getHeight() { return height; }
    /** Stand-in for EntityDimensions.eyeHeight(). */
    public float getEyeHeight() { return eyeHeight; }
    public boolean fireImmune() { return fireImmune; }
    public int clientTrackingRange() { return clientTrackingRange; }
    @Override public String toString() { return String.valueOf(BuiltInRegistries.ENTITY_TYPE.getKey(this)); }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float width = 0.6F, height = 1.8F;
        @Nullable private Float eyeHeight;
        private boolean fireImmune;
        private int clientTrackingRange = 5;

        private Builder(EntityFactory<T> factory) { this.factory = factory; }

        /**
         * The category argument is dropped here; Minecraft's builder keeps it, and the built type
         * reports it from getCategory.
         */
        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory); }
        public Builder<T> sized(float width, float height) { this.width = width; this.height = height; return this; }
        public Builder<T> eyeHeight(float h) { eyeHeight = h; return this; }
        public Builder<T> fireImmune() { fireImmune = true; return this; }
        public Builder<T> clientTrackingRange(int range) { clientTrackingRange = range; return this; }
        /**
         * Ignored here; Minecraft's builder stores the update interval in the type it builds.
         */
        public Builder<T> updateInterval(int interval) { return this; }
        public Builder<T> setUpdateInterval(int interval) { return this; }
        /**
         * A no-op here; in Minecraft it marks the type as able to spawn far from players.
         */
        public Builder<T> canSpawnFarFromPlayer() { return this; }
        public EntityType<T> build(String id) { return new EntityType<>(factory, width, height, eyeHeight != null ? eyeHeight : height * 0.85F, fireImmune, clientTrackingRange); }
    }
}
