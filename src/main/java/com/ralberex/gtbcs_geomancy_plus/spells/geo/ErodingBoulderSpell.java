/*
 * Defines a long-cast geomancy spell that charges for 40 ticks, then launches an eroding boulder
 * from just in front of the caster's eyes along their aim. Public helpers compute the damage,
 * blast radius and erosion amplifier. The same helpers configure the boulder in onCast and fill
 * the tooltip lines, so the numbers shown match the cast.
 */
package com.ralberex.gtbcs_geomancy_plus.spells.geo;

import com.bobmowzie.mowziesmobs.server.sound.MMSounds;
import com.ralberex.gtbcs_geomancy_plus.api.init.GGSchools;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.eroding_boulder.ErodingBoulderEntity;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.AutoSpellConfig;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import io.redspace.ironsspellbooks.api.util.Utils;

import java.util.List;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

@AutoSpellConfig
public class ErodingBoulderSpell extends AbstractSpell {

    private final ResourceLocation spellId = ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "eroding_boulder");
    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.UNCOMMON)
            .setSchoolResource(GGSchools.GEO_RESOURCE)
            .setMaxLevel(5)
            .setCooldownSeconds(30d)
            .build();

    /**
     * Mana starts at 50 and grows by 16 per level, and spell power starts at 1 and gains 1 per
     * level.
     */
    public ErodingBoulderSpell() {
        this.manaCostPerLevel = 16;
        this.baseSpellPower = 1;
        this.spellPowerPerLevel = 1;
        this.castTime = 40;
        this.baseManaCost = 50;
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

    @Override
    public Optional<SoundEvent> getCastStartSound() {
        return Optional.of(MMSounds.EFFECT_GEOMANCY_BOULDER_CHARGE.get());
    }

    @Override
    public Optional<SoundEvent> getCastFinishSound(){
        return Optional.of(MMSounds.ENTITY_BLUFF_SPIKE_EMERGE.get());
    }

    @Override
    public void onCast(Level world, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {

        Vec3 origin = entity.getEyePosition();

        // The boulder is created and configured before it is positioned, because the placement
        // below reads its bounding-box height.
        ErodingBoulderEntity erodingBoulder = new ErodingBoulderEntity(world, entity);
        erodingBoulder.setDamage(this.getDamage(spellLevel, entity));
        erodingBoulder.setBlastRadius(this.getRadius(spellLevel, entity));
        erodingBoulder.setEffectAmplifier(this.getErodeAmplifier(spellLevel));

        // Placement starts one block along the caster's facing from the eyes, then drops by half
        // the box height so that the boulder's centre, not its base, sits at that point.
        erodingBoulder.setPos(origin.add(entity.getForward())
                        .subtract(0, erodingBoulder.getBbHeight() / 2f, 0));
        erodingBoulder.shoot(entity.getLookAngle());

        world.addFreshEntity(erodingBoulder);

        super.onCast(world, spellLevel, entity, castSource, playerMagicData);
    }

    public float getDamage(int spellLevel, LivingEntity entity) {
        // A flat 6 plus 4.5 per point of spell power: a spell power of 2 gives 6 + 9 = 15.
        return 6f + (4.5f * getSpellPower(spellLevel, entity));
    }

    public int getRadius(int spellLevel, LivingEntity entity) {
        // The cast to int truncates spell power before 2 is added, so a power of 2.9 gives a
        // radius of 4.
        return 2 + (int) this.getSpellPower(spellLevel, entity);
    }

    public int getErodeAmplifier(int spellLevel) {
        // Integer division rounds down, so levels 1 to 5 give amplifiers 1, 2, 2, 3 and 3.
        return 1 + spellLevel / 2;
    }

    @Override
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        return List.of(
                Component.translatable("ui.gtbcs_geomancy_plus.aoe_damage", Utils.stringTruncation(getDamage(spellLevel, caster), 2)),
                Component.translatable("ui.gtbcs_geomancy_plus.aoe_radius", getRadius(spellLevel, caster)),
                Component.translatable("ui.gtbcs_geomancy_plus.erode_amplifier", getErodeAmplifier(spellLevel)),
                Component.literal("§9Mudlark's Geomancy Plus")
        );
    }

}
