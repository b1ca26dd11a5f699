/*
 * Defines a long-cast geomancy spell that charges for 30 ticks while spawning dirt particles, then
 * spawns a chunker entity a few blocks ahead of the caster and shakes the screen. The offset,
 * duration and damage helpers feed both the entity's setup in spawnChunker and the tooltip lines
 * in getUniqueInfo, so changing a formula changes both. Config, sounds and animations are fixed
 * values returned from overrides.
 */
package com.ralberex.gtbcs_geomancy_plus.spells.geo;

import com.bobmowzie.mowziesmobs.server.sound.MMSounds;
import com.ralberex.gtbcs_geomancy_plus.api.init.GGSchools;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.chunker.ChunkerEntity;
import com.ralberex.spelllib.entity.GSLScreenShakeEntity;
import com.ralberex.spelllib.particle.AdvancedLineParticleManager;
import com.ralberex.spelllib.particle.ParticleDirection;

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
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

@AutoSpellConfig
public class ChunkerSpell extends AbstractSpell {

    private final ResourceLocation spellId = ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "chunker");
    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.UNCOMMON)
            .setSchoolResource(GGSchools.GEO_RESOURCE)
            .setMaxLevel(6)
            .setCooldownSeconds(22d)
            .build();

    /**
     * Mana starts at 70 and rises by 50 per level. Spell power starts at 1 and rises by 1 per
     * level, and it drives the damage formula below.
     */
    public ChunkerSpell() {
        this.manaCostPerLevel = 50;
        this.baseSpellPower = 1;
        this.spellPowerPerLevel = 1;
        this.castTime = 30;
        this.baseManaCost = 70;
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
        return Optional.of(MMSounds.EFFECT_GEOMANCY_RUMBLE_2.get());
    }

    @Override
    public Optional<SoundEvent> getCastFinishSound(){
        return Optional.of(MMSounds.EFFECT_GEOMANCY_HIT_MEDIUM_1.get());
    }

    @Override
    public void onServerCastTick(Level level, int spellLevel, LivingEntity entity, @Nullable MagicData playerMagicData) {
        // Runs on each server cast tick during the charge and passes the same 4-block offset that
        // spawnChunker uses to place the entity.
        AdvancedLineParticleManager.spawnParticles(level, entity, 10,
                new BlockParticleOption(ParticleTypes.BLOCK, Blocks.DIRT.defaultBlockState()),
                ParticleDirection.UPWARD, 8.0f, 3.5f, this.getSpawnOffset(), 2.5f,
                false);

        super.onServerCastTick(level, spellLevel, entity, playerMagicData);
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {

        this.spawnChunker(level, entity, spellLevel);

        // The shake is centred on the caster's position, not on the chunker's spawn point.
        GSLScreenShakeEntity.createScreenShake(level, entity.position(), 12, 0.02f, 10, 0, 5,false);

        super.onCast(level, spellLevel, entity, castSource, playerMagicData);
    }

    private void spawnChunker(Level level, LivingEntity caster, int spellLevel) {
        Vec3 spawnPosition = calculateSpawnPosition(caster, this.getSpawnOffset());
        var chunker = new ChunkerEntity(level, caster);
        chunker.setPos(spawnPosition.x, spawnPosition.y, spawnPosition.z);
        // The chunker copies the caster's yaw but gets a pitch of zero, so it faces the caster's
        // heading and stays level even when the caster looks up or down.
        chunker.setYRot(caster.getYRot());
        chunker.setXRot(0f);
        chunker.setMaxAge(getDuration(spellLevel));
        chunker.setDamage(getDamage(spellLevel, caster));
        level.addFreshEntity(chunker);
    }

    /**
     * Only the horizontal parts of the look vector are scaled, so the height stays at the caster's
     * feet and the distance shrinks with pitch. Looking straight ahead along +z gives an offset of
     * (0, 0, 4). Looking 60 degrees down leaves a horizontal length of 0.5, which gives an offset
     * of only 2 blocks.
     */
    private Vec3 calculateSpawnPosition(LivingEntity caster, double forwardOffset) {
        Vec3 lookDirection = caster.getLookAngle();
        return caster.position().add(lookDirection.x * forwardOffset, 0, lookDirection.z * forwardOffset);
    }

    private double getSpawnOffset() {
        return 4.0;
    }


    /**
     * Lifetime in ticks, with 20 more per level: level 1 gives 130 ticks and level 6 gives 230.
     */
    public int getDuration(int spellLevel) {
        return 110 + (20 * spellLevel);
    }

    /**
     * Damage is 1 plus 3.5 per point of spell power, so a spell power of 2 gives 1 + 7 = 8.
     */
    private float getDamage(int spellLevel, LivingEntity entity) {
        return 1f + (3.5f * getSpellPower(spellLevel, entity));
    }

    @Override
    public AnimationHolder getCastFinishAnimation() {
        return SpellAnimations.STOMP;
    }

    @Override
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        // The resonate multiplier shown here is a fixed string and is not computed from any value
        // in this class.
        return List.of(
                Component.translatable("ui.gtbcs_geomancy_plus.damage", Utils.stringTruncation(getDamage(spellLevel, caster), 2)),
                Component.translatable("ui.gtbcs_geomancy_plus.duration", Utils.timeFromTicks(getDuration(spellLevel), 1)),
                Component.translatable("ui.gtbcs_geomancy_plus.on_resonate"),
                Component.translatable("ui.gtbcs_geomancy_plus.resonate_multiplier", "0.8"),
                Component.translatable("ui.gtbcs_geomancy_plus.chunker_resonate_bonus"),
                Component.literal("§9Mudlark's Geomancy Plus")
        );
    }
}
