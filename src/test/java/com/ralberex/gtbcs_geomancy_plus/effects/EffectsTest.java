/*
 * Applies the mod's effects straight to the caster, then ticks the world to watch the caster's
 * attribute values. Values must change while each effect lasts and return to the starting ones
 * once it expires. An amplifier of n acts as level n + 1, so each percentage below scales with
 * amplifier + 1.
 */
package com.ralberex.gtbcs_geomancy_plus.effects;

import static org.junit.jupiter.api.Assertions.*;

import com.ralberex.gtbcs_geomancy_plus.GeoWorld;
import com.ralberex.gtbcs_geomancy_plus.api.init.GGAttributes;
import com.ralberex.gtbcs_geomancy_plus.init.GGEffects;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;

import org.junit.jupiter.api.Test;

/** Aegis, Erode, Casting and Seismic Ride Timer on a player, ticked by the world. */
class EffectsTest {
    /**
     * A fresh world per test, so effects from one test never reach another.
     */
    private final GeoWorld w = new GeoWorld();

    private double value(Holder<Attribute> attribute) {
        return w.caster.getAttributeValue(attribute);
    }

    @Test
    void aegisAndErodeChangeArmourAndSpellResistUntilTheyEnd() {
        // A nonzero armour base, so percentage changes show in the value.
        w.caster.getAttribute(Attributes.ARMOR).setBaseValue(10);
        double armour = value(Attributes.ARMOR), resist = value(AttributeRegistry.SPELL_RESIST);
        // Worked numbers: Aegis at amplifier 2 gives +7.5% armour and +3.75% spell resist. Erode
        // at amplifier 3 gives −10% and −5%. From an armour of 10 that is 10 × 1.075 × 0.9 =
        // 9.675.
        int aegis = 2, erode = 3;
        w.caster.addEffect(new MobEffectInstance(GGEffects.AEGIS_EFFECT, 10, aegis));
        w.caster.addEffect(new MobEffectInstance(GGEffects.ERODE_EFFECT, 20, erode));
        // Aegis adds to the base (ADD_MULTIPLIED_BASE), Erode scales the total (ADD_MULTIPLIED_TOTAL).
        assertEquals(armour * (1 + 0.025 * (aegis + 1)) * (1 - 0.025 * (erode + 1)), value(Attributes.ARMOR), 1e-9);
        assertEquals(resist * (1 + 0.0125 * (aegis + 1)) * (1 - 0.0125 * (erode + 1)), value(AttributeRegistry.SPELL_RESIST), 1e-9);

        // Aegis lasted 10 ticks, so only Erode's multiplier is left.
        w.tick(10);
        assertFalse(w.caster.hasEffect(GGEffects.AEGIS_EFFECT));
        assertEquals(armour * (1 - 0.025 * (erode + 1)), value(Attributes.ARMOR), 1e-9);
        assertEquals(resist * (1 - 0.0125 * (erode + 1)), value(AttributeRegistry.SPELL_RESIST), 1e-9);

        // Erode's 20 ticks are over, so both values are back at the start.
        w.tick(10);
        assertFalse(w.caster.hasEffect(GGEffects.ERODE_EFFECT));
        assertEquals(armour, value(Attributes.ARMOR), 1e-9);
        assertEquals(resist, value(AttributeRegistry.SPELL_RESIST), 1e-9);
    }

    @Test
    void castingSlowsMovementWhileSeismicRideTimerOnlyCountsDown() {
        List<Holder<Attribute>> watched = List.of(Attributes.MOVEMENT_SPEED, Attributes.ARMOR, AttributeRegistry.SPELL_RESIST,
                GGAttributes.GEO_SPELL_POWER, GGAttributes.GEO_MAGIC_RESIST);
        List<Double> before = watched.stream().map(this::value).toList();
        // The timer changes none of the five watched attributes.
        w.caster.addEffect(new MobEffectInstance(GGEffects.SEISMIC_RIDE_TIMER_EFFECT, 30, 0));
        assertEquals(before, watched.stream().map(this::value).toList());
        // A 30-tick effect is still present after 29 ticks and gone on the 30th.
        w.tick(29);
        assertTrue(w.caster.hasEffect(GGEffects.SEISMIC_RIDE_TIMER_EFFECT));
        w.tick(1);
        assertFalse(w.caster.hasEffect(GGEffects.SEISMIC_RIDE_TIMER_EFFECT));

        double speed = value(Attributes.MOVEMENT_SPEED);
        int amplifier = 3;
        // Amplifier 3 cuts movement speed by 0.2 × 4 = 80%, leaving a fifth of it.
        w.caster.addEffect(new MobEffectInstance(GGEffects.CASTING_EFFECT, 40, amplifier));
        assertEquals(speed * (1 - 0.2 * (amplifier + 1)), value(Attributes.MOVEMENT_SPEED), 1e-9);
        w.tick(40);
        assertFalse(w.caster.hasEffect(GGEffects.CASTING_EFFECT));
        // The speed returns once the 40 ticks end.
        assertEquals(speed, value(Attributes.MOVEMENT_SPEED), 1e-9);
    }
}
