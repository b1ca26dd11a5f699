/*
 * Defines a neutral status effect whose only work is a movement-speed attribute modifier
 * registered in the constructor, which the game adds and removes along with the effect.
 */
package com.ralberex.gtbcs_geomancy_plus.effects.Casting;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class CastingEffect extends MobEffect {

    private static final ResourceLocation MOVEMENT_ID =
            ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "casting_movement_speed");

    public CastingEffect() {
        super(MobEffectCategory.NEUTRAL, 0);

        // ADD_MULTIPLIED_TOTAL scales the final speed by one plus the amount, so -0.20 leaves 80%
        // speed; the amount grows with the amplifier, so level II gives -0.40.
        this.addAttributeModifier(
                Attributes.MOVEMENT_SPEED,
                MOVEMENT_ID,
                -0.20,
                AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
        );
    }

    @Override
    public boolean applyEffectTick(LivingEntity livingEntity, int amplifier) {
        // No per-tick logic needed, all modifiers are applied via constructor
        return false;
    }
}
