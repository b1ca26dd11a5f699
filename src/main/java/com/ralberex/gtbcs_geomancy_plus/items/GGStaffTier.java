/*
 * Describes a staff weapon tier made of a flat attack damage bonus, an attack speed value and
 * extra attribute modifiers, all returned through the IronsWeaponTier getters. STONECALLER is the
 * tier that TheStonecallerItem turns into its item attributes.
 */
package com.ralberex.gtbcs_geomancy_plus.items;

import com.ralberex.gtbcs_geomancy_plus.api.init.GGAttributes;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.item.weapons.AttributeContainer;
import io.redspace.ironsspellbooks.item.weapons.IronsWeaponTier;

import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class GGStaffTier implements IronsWeaponTier {
    /**
     * 5 is the attack damage bonus and -3 the speed. Each container adds a fraction of the
     * attribute's base value, so geo spell power with base 1.0 rises by 0.2, cooldown reduction by
     * 0.1 of its base and mana regen by 0.15 of its base.
     */
    public static GGStaffTier STONECALLER = new GGStaffTier(5, -3,
            new AttributeContainer(GGAttributes.GEO_SPELL_POWER, .20, AttributeModifier.Operation.ADD_MULTIPLIED_BASE),
            new AttributeContainer(AttributeRegistry.COOLDOWN_REDUCTION, .10, AttributeModifier.Operation.ADD_MULTIPLIED_BASE),
            new AttributeContainer(AttributeRegistry.MANA_REGEN, .15, AttributeModifier.Operation.ADD_MULTIPLIED_BASE)
        );


    float damage;
    float speed;
    AttributeContainer[] attributes;

    public GGStaffTier(float damage, float speed, AttributeContainer... attributes) {
        this.damage = damage;
        this.speed = speed;
        this.attributes = attributes;
    }

    @Override
    public float getSpeed() {
        return speed;
    }

    @Override
    public float getAttackDamageBonus() {
        return damage;
    }

    @Override
    public AttributeContainer[] getAdditionalAttributes() {
        return attributes;
    }
}
