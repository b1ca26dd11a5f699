// Stand-in for Iron's Spells' SchoolRegistry: the school registry and the fire and holy schools with their damage types.
package io.redspace.ironsspellbooks.api.registry;

import io.redspace.ironsspellbooks.IronsSpellbooks;
import io.redspace.ironsspellbooks.api.spells.SchoolType;
import io.redspace.ironsspellbooks.registries.SoundRegistry;
import javax.annotation.Nullable;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.RegistryBuilder;

public class SchoolRegistry {
    public static final ResourceKey<Registry<SchoolType>> SCHOOL_REGISTRY_KEY = ResourceKey.createRegistryKey(IronsSpellbooks.id("schools"));
    public static final Registry<SchoolType> REGISTRY = new RegistryBuilder<>(SCHOOL_REGISTRY_KEY).create();
    public static final DeferredRegister<SchoolType> SCHOOLS = DeferredRegister.create(SCHOOL_REGISTRY_KEY, IronsSpellbooks.MODID);
    public static final DeferredRegister<DamageType> DAMAGE_TYPES = DeferredRegister.create(Registries.DAMAGE_TYPE, IronsSpellbooks.MODID);

    public static final ResourceLocation FIRE_RESOURCE = IronsSpellbooks.id("fire");
    public static final ResourceLocation HOLY_RESOURCE = IronsSpellbooks.id("holy");

    public static final DeferredHolder<SchoolType, SchoolType> FIRE = register(FIRE_RESOURCE, 0xF35E00, AttributeRegistry.FIRE_SPELL_POWER, AttributeRegistry.FIRE_MAGIC_RESIST, SoundRegistry.FIRE_CAST);
    public static final DeferredHolder<SchoolType, SchoolType> HOLY = register(HOLY_RESOURCE, 0xFFF8D4, AttributeRegistry.HOLY_SPELL_POWER, AttributeRegistry.HOLY_MAGIC_RESIST, SoundRegistry.HOLY_CAST);

    /** Registers the school and its "<name>_magic" damage type. */
    private static DeferredHolder<SchoolType, SchoolType> register(ResourceLocation id, int color, Holder<Attribute> power, Holder<Attribute> resist, Holder<SoundEvent> sound) {
        String damage = id.getPath() + "_magic";
        DAMAGE_TYPES.register(damage, () -> new DamageType(damage));
        return SCHOOLS.register(id.getPath(), () -> new SchoolType(id, TagKey.create(Registries.ITEM, IronsSpellbooks.id(id.getPath() + "_focus")),
                Component.translatable("school.irons_spellbooks." + id.getPath()).withStyle(style -> style.withColor(color)), power, resist, sound,
                ResourceKey.create(Registries.DAMAGE_TYPE, IronsSpellbooks.id(damage))));
    }

    @Nullable
    public static SchoolType getSchool(@Nullable ResourceLocation id) { return id == null ? null : REGISTRY.get(id); }
}
