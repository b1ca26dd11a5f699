// Stand-in for Iron's Spells' AbstractSpell: spell stats, the cast entry and its defaults.
package io.redspace.ironsspellbooks.api.spells;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.events.SpellPreCastEvent;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.util.AnimationHolder;
import io.redspace.ironsspellbooks.capabilities.magic.PlayerRecasts;
import io.redspace.ironsspellbooks.damage.SpellDamageSource;
import java.util.List;
import java.util.Optional;
import javax.annotation.Nullable;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;

public abstract class AbstractSpell {
    protected int baseSpellPower;
    protected int spellPowerPerLevel;
    protected int castTime;
    protected int baseManaCost;
    protected int manaCostPerLevel;

    public abstract ResourceLocation getSpellResource();

    public abstract DefaultConfig getDefaultConfig();

    public abstract CastType getCastType();

    public String getSpellId() { return getSpellResource().toString(); }
    public String getSpellName() { return getSpellResource().getPath(); }

    @Nullable
    public SchoolType getSchoolType() { return SchoolRegistry.getSchool(getDefaultConfig().schoolResource); }

    public int getMinLevel() { return 1; }
    public int getMaxLevel() { return getDefaultConfig().maxLevel; }
    public boolean isEnabled() { return getDefaultConfig().enabled; }

    public int getManaCost(int spellLevel) { return baseManaCost + manaCostPerLevel * (spellLevel - 1); }

    public int getCastTime(int spellLevel) { return castTime; }

    /**
     * The entity is ignored in this stub, so a LONG cast always lasts getCastTime; in Iron's
     * Spells the caster's cast time reduction attribute scales the cast time instead.
     */
    public int getEffectiveCastTime(int spellLevel, @Nullable LivingEntity entity) { return getCastTime(spellLevel); }

    public int getRecastCount(int spellLevel, @Nullable LivingEntity entity) { return 0; }

    /** DefaultConfig's cooldown in ticks. */
    public int getSpellCooldown() { return (int) Math.round(getDefaultConfig().cooldownInSeconds * 20); }

    /** Cooldown × (2 − COOLDOWN_REDUCTION), at least a quarter of it: reduction 1.1 gives 90%. */
    public int getEffectiveCooldown(@Nullable LivingEntity entity) {
        return (int) Math.round(getSpellCooldown() * Math.max(0.25, 2 - AttributeRegistry.valueOf(entity, AttributeRegistry.COOLDOWN_REDUCTION)));
    }

    /** (base + perLevel × (level − 1)) × SPELL_POWER × the caster's school power (factors 1 without a living caster). */
    public float getSpellPower(int spellLevel, @Nullable Entity entity) {
        float power = baseSpellPower + spellPowerPerLevel * (spellLevel - 1);
        if (!(entity instanceof LivingEntity caster)) return power;
        SchoolType school = getSchoolType();
        return (float) (power * AttributeRegistry.valueOf(caster, AttributeRegistry.SPELL_POWER) * (school == null ? 1 : school.getPowerFor(caster)));
    }

    public Optional<SoundEvent> getCastStartSound() { return Optional.empty(); }

    public Optional<SoundEvent> getCastFinishSound() {
        SchoolType school = getSchoolType();
        return school == null ? Optional.empty() : Optional.of(school.getCastSound().value());
    }

    public AnimationHolder getCastStartAnimation() { return AnimationHolder.pass(); }
    public AnimationHolder getCastFinishAnimation() { return AnimationHolder.pass(); }

    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) { return List.of(); }

    public SpellDamageSource getDamageSource(@Nullable Entity projectile, @Nullable Entity attacker) {
        return new SpellDamageSource(projectile, attacker, this);
    }

    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {}

    public void onServerCastTick(Level level, int spellLevel, LivingEntity entity, @Nullable MagicData playerMagicData) {}

    /**
     * A player's cast (server side). Refused while casting, on cooldown or short of mana (both skipped while a recast
     * of this spell is open: the cast uses a charge), or when SpellPreCastEvent is cancelled. Spends the mana cost
     * (sources that consume mana), plays the start sound, runs INSTANT spells at once; LONG ones go on in MagicData.tick.
     */
    public boolean attemptInitiateCast(ItemStack stack, int spellLevel, Level level, Player player, CastSource castSource, boolean triggerCooldown, String castingEquipmentSlot) {
        if (level.isClientSide) return false;
        MagicData data = MagicData.getPlayerMagicData(player);
        boolean recast = data.getPlayerRecasts().hasRecastForSpell(getSpellId());
        int cost = recast || !castSource.consumesMana() ? 0 : getManaCost(spellLevel);
        if (data.isCasting() || !recast && data.getPlayerCooldowns().isOnCooldown(this) || data.getMana() < cost) return false;
        if (NeoForge.EVENT_BUS.post(new SpellPreCastEvent(player, getSpellId(), spellLevel, getSchoolType(), castSource)).isCanceled()) return false;
        data.setMana(data.getMana() - cost);
        int castDuration = getCastType() == CastType.LONG ? getEffectiveCastTime(spellLevel, player) : 0;
        data.initiateCast(this, spellLevel, castDuration, castSource, castingEquipmentSlot, triggerCooldown);
        getCastStartSound().ifPresent(sound -> playSound(player, sound));
        if (castDuration <= 0) finishCast(level, player, data);
        return true;
    }

    /** Stand-in: ends the cast in progress: onCast, finish sound, then a recast charge is used if one is open, else the cooldown starts (if asked). */
    public void finishCast(Level level, LivingEntity entity, MagicData data) {
        int spellLevel = data.getCastingSpellLevel();
        CastSource castSource = data.getCastSource();
        boolean triggerCooldown = data.castTriggersCooldown();
        data.resetCastingState();
        onCast(level, spellLevel, entity, castSource, data);
        getCastFinishSound().ifPresent(sound -> playSound(entity, sound));
        PlayerRecasts recasts = data.getPlayerRecasts();
        if (recasts.hasRecastForSpell(getSpellId())) recasts.decrementRecastCount(getSpellId(), entity);
        else if (triggerCooldown) data.getPlayerCooldowns().addCooldown(this, getEffectiveCooldown(entity));
    }

    private static void playSound(LivingEntity entity, SoundEvent sound) {
        entity.level().playSound(null, entity.getX(), entity.getY(), entity.getZ(), sound, SoundSource.PLAYERS, 1.0f, 1.0f);
    }
}
