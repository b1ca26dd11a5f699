// Stand-in for Minecraft's EntityRenderers: the registered renderer providers per entity type.
package net.minecraft.client.renderer.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderers {
    private static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new LinkedHashMap<>();

    public static <T extends Entity> void register(EntityType<? extends T> type, EntityRendererProvider<T> provider) { PROVIDERS.put(type, provider); }

    /** Stand-in: every provider registered so far. */
    public static Map<EntityType<?>, EntityRendererProvider<?>> providers() { return PROVIDERS; }

    /** Stand-in: a renderer for type from its registered provider, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends Entity> EntityRenderer<T> create(EntityType<T> type) {
        EntityRendererProvider<T> provider = (EntityRendererProvider<T>) PROVIDERS.get(type);
        return provider == null ? null : provider.create(new EntityRendererProvider.Context());
    }
}
