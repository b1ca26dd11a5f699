/*
 * Gives the caster a timed tremor-step effect when this instant geomancy spell is cast. Effect
 * duration depends only on spell level, and the amplifier comes from the caster's spell power.
 * getAmplifier feeds three things: the effect, the speed-bonus helpers and the tooltip, so the
 * tooltip shows the same numbers the cast applies.
 */
package com.ralberex.gtbcs_geomancy_plus.spells.geo;

import com.ralberex.gtbcs_geomancy_plus.api.init.GGSchools;
import com.ralberex.gtbcs_geomancy_plus.init.GGEffects;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.AutoSpellConfig;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellAnimations;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import io.redspace.ironsspellbooks.api.util.AnimationHolder;
import io.redspace.ironsspellbooks.api.util.Utils;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

@AutoSpellConfig
public class TremorStepSpell extends AbstractSpell {
    private final ResourceLocation spellId = ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "tremor_step");
    private final DefaultConfig defaultConfig;

    public TremorStepSpell() {

        this.defaultConfig = new DefaultConfig()
                .setMinRarity(SpellRarity.COMMON)
                .setSchoolResource(GGSchools.GEO_RESOURCE)
                .setMaxLevel(3)
                .setCooldownSeconds(75)
                .build();

        // Per-level mana increase that scales on top of baseManaCost below; spell power also grows
        // by one per level from a base of one.
        this.manaCostPerLevel = 20;
        this.baseSpellPower = 1;
        this.spellPowerPerLevel = 1;
        this.castTime = 0;
        this.baseManaCost = 40;
    }

    @Override
    public CastType getCastType() {
        return CastType.INSTANT;
    }

    @Override
    public DefaultConfig getDefaultConfig() {
        return defaultConfig;
    }

    @Override
    public ResourceLocation getSpellResource() {
        return spellId;
    }

    @Override
    public void onCast(Level world, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {

        // Duration and amplifier are both worked out at cast time, so the amplifier reflects the
        // caster's spell power at that moment.
        entity.addEffect(new MobEffectInstance(GGEffects.TREMOR_STEP_EFFECT, getDuration(spellLevel), getAmplifier(entity, spellLevel)));

        super.onCast(world, spellLevel, entity, castSource, playerMagicData);
    }

    //Spell Attributes
    public int getDuration(int spellLevel) {
        // Grows by 200 ticks per level from a 200-tick base, e.g. level 1 gives 400 ticks (20 s)
        // and level 3 gives 800 ticks (40 s).
        return 200 + (spellLevel * 200);
    }

    public int getAmplifier(LivingEntity caster, int spellLevel) {
        // The int cast truncates rather than rounds, e.g. spell power 1.0 gives 1.5 + 1.5 = 3.0,
        // so 3, and power 1.4 gives 1.5 + 2.1 = 3.6, so still 3.
        return (int) (1.5 + (getSpellPower(spellLevel, caster) * 1.5));
    }

    //Spell Bonus
    public float getSpeedBonusPercentage(LivingEntity caster, int spellLevel) {
        int amplifier = getAmplifier(caster, spellLevel);
        // Each amplifier step is worth 2.5 percent, so amplifier 3 yields 0.075.
        return amplifier * 0.025f;
    }

    public String getSpeedBonusString(LivingEntity caster, int spellLevel) {
        float speedBonusPercentage = getSpeedBonusPercentage(caster, spellLevel);
        // Scales the fraction to a percent with one decimal and a literal percent sign, e.g. 0.075
        // becomes "7.5%".
        return String.format("%.1f%%", speedBonusPercentage * 100);
    }

    @Override
    public AnimationHolder getCastFinishAnimation() {
        return SpellAnimations.STOMP;
    }

    @Override
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        // The first line shows the amplifier value under the aoe_damage key, and the duration line
        // converts the same ticks that onCast applies.
        return List.of(Component.translatable("ui.gtbcs_geomancy_plus.aoe_damage", Utils.stringTruncation(getAmplifier(caster, spellLevel), 2)),
                Component.translatable("ui.gtbcs_geomancy_plus.speed_bonus", getSpeedBonusString(caster, spellLevel)),
                Component.translatable("ui.gtbcs_geomancy_plus.effect_length", Utils.timeFromTicks(getDuration(spellLevel), 1)),
                Component.literal("§9GTBC'S Geomancy Plus"));
    }

}
