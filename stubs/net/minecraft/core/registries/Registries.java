// Stand-in for Minecraft's Registries: the keys of the registries the code names.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.*;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.loot.functions.LootItemFunctionType;

public final class Registries {
    public static final ResourceKey<Registry<Attribute>> ATTRIBUTE = create("attribute");
    public static final ResourceKey<Registry<Block>> BLOCK = create("block");
    public static final ResourceKey<Registry<CreativeModeTab>> CREATIVE_MODE_TAB = create("creative_mode_tab");
    public static final ResourceKey<Registry<DamageType>> DAMAGE_TYPE = create("damage_type");
    public static final ResourceKey<Registry<DataComponentType<?>>> DATA_COMPONENT_TYPE = create("data_component_type");
    public static final ResourceKey<Registry<EntityType<?>>> ENTITY_TYPE = create("entity_type");
    public static final ResourceKey<Registry<Item>> ITEM = create("item");
    public static final ResourceKey<Registry<LootItemFunctionType<?>>> LOOT_FUNCTION_TYPE = create("loot_function_type");
    public static final ResourceKey<Registry<MobEffect>> MOB_EFFECT = create("mob_effect");
    public static final ResourceKey<Registry<ParticleType<?>>> PARTICLE_TYPE = create("particle_type");
    public static final ResourceKey<Registry<SoundEvent>> SOUND_EVENT = create("sound_event");

    private static <T> ResourceKey<Registry<T>> create(String name) { return ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace(name)); }
}
