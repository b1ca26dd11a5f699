/*
 * Defines an effect that lowers armor and spell resistance by a fraction of their final values.
 */
package com.ralberex.gtbcs_geomancy_plus.effects;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class ErodeEffect extends MobEffect {

    private static final ResourceLocation ERODE_ARMOR_ID = ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "erode_armor");
    private static final ResourceLocation ERODE_SPELL_RESIST_ID = ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "erode_spell_resist");

    public ErodeEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x8b4513);
        // ADD_MULTIPLIED_TOTAL multiplies the total by one plus the scaled amount after the other
        // modifiers, so 20 armor becomes 19.5 at amplifier 0 and 19 at amplifier 1; spell resist
        // drops half as fast.
        addAttributeModifier(Attributes.ARMOR, ERODE_ARMOR_ID, -0.025, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
        addAttributeModifier(AttributeRegistry.SPELL_RESIST, ERODE_SPELL_RESIST_ID, -0.0125, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
    }
}
