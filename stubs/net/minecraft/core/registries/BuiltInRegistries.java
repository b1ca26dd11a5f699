// Stand-in for Minecraft's BuiltInRegistries: the one registry per key (vanilla or custom), created on first use.
package net.minecraft.core.registries;

import java.util.*;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Block;

public final class BuiltInRegistries {
    private static final Map<ResourceKey<?>, Registry<?>> REGISTRIES = new LinkedHashMap<>();
    public static final Registry<Attribute> ATTRIBUTE = registry(Registries.ATTRIBUTE);
    public static final Registry<MobEffect> MOB_EFFECT = registry(Registries.MOB_EFFECT);
    public static final Registry<SoundEvent> SOUND_EVENT = registry(Registries.SOUND_EVENT);
    public static final Registry<ParticleType<?>> PARTICLE_TYPE = registry(Registries.PARTICLE_TYPE);
    public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = registry(Registries.DATA_COMPONENT_TYPE);
    public static final Registry<Block> BLOCK = registry(Registries.BLOCK);
    public static final Registry<Item> ITEM = registry(Registries.ITEM);
    public static final Registry<EntityType<?>> ENTITY_TYPE = registry(Registries.ENTITY_TYPE);
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = registry(Registries.CREATIVE_MODE_TAB);

    /** Stand-in: the registry of any key, created (empty) the first time it is asked for. */
    @SuppressWarnings("unchecked")
    public static synchronized <T> Registry<T> registry(ResourceKey<? extends Registry<T>> key) {
        Registry<T> r = (Registry<T>) REGISTRIES.get(key);
        if (r == null) {
            REGISTRIES.put(key, r = new Registry<>(key));
            // In Minecraft, damage types are data-pack contents reached through RegistryAccess.
            // Here they sit in this global registry, seeded by DamageTypes.bootstrap and filled on
            // demand from classpath JSON, which keeps only message_id.
            if ((Object) key == Registries.DAMAGE_TYPE) {
                Registry<DamageType> types = (Registry<DamageType>) r;
                types.setDataReader(j -> new DamageType(j.get("message_id").getAsString()));
                DamageTypes.bootstrap(types);
            }
        }
        return r;
    }

    /** Stand-in: every registry key created so far, in creation order. */
    @SuppressWarnings("unchecked")
    public static synchronized List<ResourceKey<? extends Registry<?>>> keys() {
        List<ResourceKey<? extends Registry<?>>> out = new ArrayList<>();
        for (ResourceKey<?> k : REGISTRIES.keySet()) out.add((ResourceKey<? extends Registry<?>>) k);
        return out;
    }
}
