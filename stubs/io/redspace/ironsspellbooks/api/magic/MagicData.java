// Stand-in for Iron's Spells' MagicData: a living entity's mana, cast in progress, cooldowns and recasts.
package io.redspace.ironsspellbooks.api.magic;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.capabilities.magic.PlayerCooldowns;
import io.redspace.ironsspellbooks.capabilities.magic.PlayerRecasts;
import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.world.entity.LivingEntity;

public class MagicData {
    private static final Map<LivingEntity, MagicData> DATA = new WeakHashMap<>();

    private final PlayerCooldowns cooldowns = new PlayerCooldowns();
    private final PlayerRecasts recasts = new PlayerRecasts(this);
    private float mana;
    private int ticks;
    private AbstractSpell castingSpell;
    private int castingSpellLevel;
    private int castDurationRemaining;
    private CastSource castSource = CastSource.NONE;
    private boolean triggerCooldown;

    private MagicData(float mana) { this.mana = mana; }

    /** The entity's data, made on first use with full mana. */
    public static MagicData getPlayerMagicData(LivingEntity entity) {
        return DATA.computeIfAbsent(entity, e -> new MagicData((float) AttributeRegistry.valueOf(e, AttributeRegistry.MAX_MANA)));
    }

    public float getMana() { return mana; }
    public void setMana(float mana) { this.mana = mana; }
    public PlayerCooldowns getPlayerCooldowns() { return cooldowns; }
    public PlayerRecasts getPlayerRecasts() { return recasts; }
    public boolean isCasting() { return castingSpell != null; }
    public int getCastingSpellLevel() { return castingSpellLevel; }
    public int getCastDurationRemaining() { return castDurationRemaining; }
    public CastSource getCastSource() { return castSource; }
    public boolean castTriggersCooldown() { return triggerCooldown; }

    /** The casting equipment slot is not kept: nothing here reads it. */
    public void initiateCast(AbstractSpell spell, int spellLevel, int castDuration, CastSource castSource, String castingEquipmentSlot, boolean triggerCooldown) {
        this.castingSpell = spell;
        this.castingSpellLevel = spellLevel;
        this.castDurationRemaining = castDuration;
        this.castSource = castSource;
        this.triggerCooldown = triggerCooldown;
    }

    public void resetCastingState() {
        castingSpell = null;
        castingSpellLevel = castDurationRemaining = 0;
        castSource = CastSource.NONE;
    }

    /**
     * One server tick (from IronsSpellbooks' PlayerTickEvent.Post listener): cooldowns and recast windows count
     * down; once a second mana regains 2% of MAX_MANA × MANA_REGEN (up to MAX_MANA); a long cast runs
     * onServerCastTick, and finishCast (onCast) on the tick its remaining cast time reaches 0.
     */
    public void tick(LivingEntity entity) {
        cooldowns.tick(1);
        recasts.tick(1, entity);
        if (++ticks % 20 == 0) {
            float max = (float) AttributeRegistry.valueOf(entity, AttributeRegistry.MAX_MANA);
            if (mana < max) mana = Math.min(max, mana + max * 0.02f * (float) AttributeRegistry.valueOf(entity, AttributeRegistry.MANA_REGEN));
        }
        AbstractSpell spell = castingSpell;
        if (spell != null) {
            spell.onServerCastTick(entity.level(), castingSpellLevel, entity, this);
            if (castingSpell == spell && --castDurationRemaining <= 0) spell.finishCast(entity.level(), entity, this);
        }
    }
}
