// Stand-in for Iron's Spells' AttributeRegistry: mana, spell power/resist, cooldown, regen and the school attributes.
package io.redspace.ironsspellbooks.api.registry;

import io.redspace.ironsspellbooks.IronsSpellbooks;
import io.redspace.ironsspellbooks.api.attribute.MagicRangedAttribute;
import javax.annotation.Nullable;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class AttributeRegistry {
    public static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create(Registries.ATTRIBUTE, IronsSpellbooks.MODID);

    public static final DeferredHolder<Attribute, Attribute> MAX_MANA = register("max_mana", 100, 1_000_000);
    public static final DeferredHolder<Attribute, Attribute> MANA_REGEN = register("mana_regen", 1, 100);
    public static final DeferredHolder<Attribute, Attribute> COOLDOWN_REDUCTION = register("cooldown_reduction", 1, 100);
    public static final DeferredHolder<Attribute, Attribute> SPELL_POWER = register("spell_power", 1, 100);
    public static final DeferredHolder<Attribute, Attribute> SPELL_RESIST = register("spell_resist", 1, 100);
    public static final DeferredHolder<Attribute, Attribute> FIRE_SPELL_POWER = register("fire_spell_power", 1, 100);
    public static final DeferredHolder<Attribute, Attribute> FIRE_MAGIC_RESIST = register("fire_magic_resist", 1, 100);
    public static final DeferredHolder<Attribute, Attribute> HOLY_SPELL_POWER = register("holy_spell_power", 1, 100);
    public static final DeferredHolder<Attribute, Attribute> HOLY_MAGIC_RESIST = register("holy_magic_resist", 1, 100);

    private static DeferredHolder<Attribute, Attribute> register(String name, double base, double max) {
        return ATTRIBUTES.register(name, () -> new MagicRangedAttribute("attribute.irons_spellbooks." + name, base, 0, max).setSyncable(true));
    }

    /** Stand-in helper: the entity's value, or the attribute's default without an entity or when it lacks the attribute. */
    public static double valueOf(@Nullable LivingEntity entity, Holder<Attribute> attribute) {
        return entity == null || entity.getAttribute(attribute) == null ? attribute.value().getDefaultValue() : entity.getAttributeValue(attribute);
    }
}
