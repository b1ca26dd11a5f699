/*
 * Declares a long-cast geomancy spell that plays a charge animation and then a stomp, with its
 * mana, power and cooldown values set in its config and constructor. It overrides no cast handler,
 * so casting runs only the superclass behaviour. Its own logic is the effect-length formula shown
 * in the tooltip.
 */
package com.ralberex.gtbcs_geomancy_plus.spells.geo;

import com.ralberex.gtbcs_geomancy_plus.api.init.GGSchools;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.AutoSpellConfig;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellAnimations;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import io.redspace.ironsspellbooks.api.util.AnimationHolder;
import io.redspace.ironsspellbooks.api.util.Utils;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

@AutoSpellConfig
public class EarthshatterSpell extends AbstractSpell {
    private final ResourceLocation spellId = ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "earthshatter");
    @Override
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        return List.of(
                Component.translatable("ui.gtbcs_geomancy_plus.effect_length", Utils.timeFromTicks(getDuration(caster, spellLevel), 1))
        );
    }

    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.UNCOMMON)
            .setSchoolResource(GGSchools.GEO_RESOURCE)
            .setMaxLevel(3)
            .setCooldownSeconds(45d)
            .build();

    /**
     * Spell power starts at 10 and gains 5 per level, and it sets the duration computed in
     * getDuration.
     */
    public EarthshatterSpell() {
        this.manaCostPerLevel = 20;
        this.baseSpellPower = 10;
        this.spellPowerPerLevel = 5;

        this.castTime = 30;
        this.baseManaCost = 20;

    }

    @Override
    public CastType getCastType() {
        return CastType.LONG;
    }

    @Override
    public DefaultConfig getDefaultConfig() {
        return defaultConfig;
    }

    @Override
    public ResourceLocation getSpellResource() {
        return spellId;
    }

    public int getDuration(LivingEntity caster, int spellLevel) {
        // The result is 400 ticks plus 20 per whole point of spell power. The cast to int drops
        // any fraction first, so a spell power of 10.7 becomes 10 and gives 400 + 200 = 600 ticks.
        return 20 * 20 + ((int) getSpellPower(spellLevel, caster) * 20);
    }

    @Override
    public AnimationHolder getCastStartAnimation() {
        return SpellAnimations.CHARGE_ANIMATION;
    }
    @Override
    public AnimationHolder getCastFinishAnimation() {
        return SpellAnimations.STOMP;
    }
}
