/*
 * Defines a beneficial effect that raises armor and spell resistance by a share of each
 * attribute's base value.
 */
package com.ralberex.gtbcs_geomancy_plus.effects;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class AegisEffect extends MobEffect {

    private static final ResourceLocation AEGIS_ARMOR_ID = ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "aegis_armor");
    private static final ResourceLocation AEGIS_SPELL_RESIST_ID = ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "aegis_spell_resist");

    public AegisEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x8b4513);
        addAttributeModifier(Attributes.ARMOR, AEGIS_ARMOR_ID, 0.025, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
        addAttributeModifier(AttributeRegistry.SPELL_RESIST, AEGIS_SPELL_RESIST_ID, 0.0125, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
    }
}
