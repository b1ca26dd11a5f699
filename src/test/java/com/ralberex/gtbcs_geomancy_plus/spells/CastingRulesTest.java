/*
 * Checks casting rules the mod's spells depend on. A cast must be refused when mana is short or
 * the spell is on cooldown, and a successful one spends mana and starts the cooldown. Long casts
 * run their cast ticks before the spell acts, and tremor spike's recasts are free until the window
 * closes. Each test drives one GeoWorld and reads or sets its caster's MagicData between casts.
 * The caster starts with 300 mana, as the chunker test's 300 − 70 shows.
 */
package com.ralberex.gtbcs_geomancy_plus.spells;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralberex.gtbcs_geomancy_plus.GeoWorld;
import com.ralberex.gtbcs_geomancy_plus.entity.extended.projectiles.ExtendedEntityFissure;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.chunker.ChunkerEntity;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.tremor_spike.TremorSpikeEntity;
import com.ralberex.gtbcs_geomancy_plus.init.GGSpells;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;

import org.junit.jupiter.api.Test;

/** The casting rules the mod's spells rest on: mana, cooldown, long casts and Tremor Spike's recasts. */
class CastingRulesTest {
    private final GeoWorld world = new GeoWorld();
    /**
     * The caster's magic data, kept to set mana and to read cooldowns, recasts and cast progress.
     */
    private final MagicData magic = world.magic();

    @Test
    void castIsRefusedWithoutManaOrOnCooldownAndAllowedAgainWhenTheCooldownEnds() {
        AbstractSpell fissure = GGSpells.FISSURE_SPELL.get();
        // Level 3 costs 15 + 15 × 2 = 45, so mana is set one short, at 44.
        int cost = 15 + 15 * (3 - 1);
        magic.setMana(cost - 1);
        assertFalse(world.cast(GGSpells.FISSURE_SPELL, 3), "short of mana");
        // A refused cast spends no mana and starts no cooldown.
        assertEquals(cost - 1, magic.getMana());
        assertFalse(magic.getPlayerCooldowns().isOnCooldown(fissure));
        // One tick gives anything the cast spawned a chance to appear before the check.
        world.tick(1);
        assertTrue(world.all(ExtendedEntityFissure.class).isEmpty(), "a refused cast spawns nothing");

        magic.setMana(300);
        assertTrue(world.cast(GGSpells.FISSURE_SPELL, 3));
        // 300 − 45 = 255 left after the cast.
        assertEquals(300 - cost, magic.getMana());
        assertEquals(1, world.all(ExtendedEntityFissure.class).size());
        int cooldown = 15 * 20; // 15 s, the caster has no cooldown reduction
        // 15 seconds is 300 ticks, the full cooldown, because no reduction lowers it.
        assertEquals(cooldown, magic.getPlayerCooldowns().getCooldownRemaining(fissure));

        world.tick(20); // the first fissure is done
        magic.setMana(300);
        assertFalse(world.cast(GGSpells.FISSURE_SPELL, 3), "on cooldown");
        // The cast refused for cooldown leaves the mana untouched.
        assertEquals(300, magic.getMana());
        world.tick(1);
        assertTrue(world.all(ExtendedEntityFissure.class).isEmpty());

        // Elapsed since the cast: 20 + 1 + 278 = 299 ticks, one short of 300, so the cooldown is
        // still on. The next tick ends it.
        world.tick(cooldown - 22);
        assertTrue(magic.getPlayerCooldowns().isOnCooldown(fissure));
        world.tick(1);
        assertTrue(world.cast(GGSpells.FISSURE_SPELL, 3), "cooldown over");
    }

    @Test
    void longCastRunsItsCastTicksBeforeOnCast() {
        int castTime = 30; // ChunkerSpell
        // Started directly instead of through world.cast, because world.cast would tick until the
        // cast is over and hide each step.
        assertTrue(GGSpells.CHUNKER_SPELL.get().attemptInitiateCast(world.book, 1, world.level, world.caster, CastSource.SPELLBOOK, true, "mainhand"));
        // Chunker at level 1 costs 70, taken at the start and not at the end.
        assertEquals(300 - 70, magic.getMana(), "the mana is spent when the cast starts");
        // For ticks 1 to 29 the cast stays active with 30 − t ticks left. Each tick adds 10
        // particle records and spawns no chunker yet.
        for (int t = 1; t < castTime; t++) {
            int particles = world.level.particleRecords.size();
            world.tick(1);
            assertTrue(magic.isCasting(), "tick " + t);
            assertEquals(castTime - t, magic.getCastDurationRemaining());
            assertEquals(particles + 10, world.level.particleRecords.size(), "onServerCastTick's dirt line, tick " + t);
            assertTrue(world.all(ChunkerEntity.class).isEmpty(), "no chunker before the cast ends, tick " + t);
        }
        // The 30th tick ends the cast, spawns the chunker and only then starts the cooldown.
        world.tick(1);
        assertFalse(magic.isCasting());
        assertEquals(1, world.all(ChunkerEntity.class).size());
        assertTrue(magic.getPlayerCooldowns().isOnCooldown(GGSpells.CHUNKER_SPELL.get()));
    }

    @Test
    void tremorSpikeRecastsAreFreeCountDownAndStartTheCooldownOnlyWhenClosed() {
        AbstractSpell spike = GGSpells.TREMOR_SPIKE_SPELL.get();
        String id = spike.getSpellId();
        // The recast count is 1 + level / 2 in integer division: level 5 gives 3, level 3 gives 2,
        // and level 1 gives 1.
        assertEquals(1 + 5 / 2, spike.getRecastCount(5, world.caster));

        // Level 1: one cast in all, so the first cast closes the recast and starts the cooldown.
        assertTrue(world.cast(GGSpells.TREMOR_SPIKE_SPELL, 1));
        assertFalse(magic.getPlayerRecasts().hasRecastForSpell(id));
        // The cooldown is 25 seconds, which is 500 ticks.
        assertEquals(25 * 20, magic.getPlayerCooldowns().getCooldownRemaining(spike));

        // Level 3: 1 + 3 / 2 = 2 casts; the second is free and closes the recast.
        magic.getPlayerCooldowns().clearCooldowns();
        // Waits out the level-1 spikes, so the spike count checked later comes only from the
        // level-3 recast.
        world.tick(20);
        assertTrue(world.cast(GGSpells.TREMOR_SPIKE_SPELL, 3));
        assertTrue(magic.getPlayerRecasts().hasRecastForSpell(id));
        // Two casts in all, and the first is used, so one recast remains.
        assertEquals(1 + 3 / 2 - 1, magic.getPlayerRecasts().getRecastInstance(id).getRemainingRecasts());
        assertFalse(magic.getPlayerCooldowns().isOnCooldown(spike), "no cooldown while the recast is open");

        world.tick(20); // the first rings are gone
        magic.setMana(0);
        // With zero mana the recast still starts and the mana stays at zero.
        assertTrue(spike.attemptInitiateCast(world.book, 3, world.level, world.caster, CastSource.SPELLBOOK, true, "mainhand"), "the recast needs no mana");
        assertEquals(0, magic.getMana());
        world.tick(16);
        // Level 3 gives 2 + 3 / 2 = 3 rings of 6, 12 and 18 spikes, 36 in all.
        assertEquals(6 + 12 + 18, world.all(TremorSpikeEntity.class).size(), "the recast raises the rings again");
        // The last recast closes the window and only then starts the full 500-tick cooldown.
        assertFalse(magic.getPlayerRecasts().hasRecastForSpell(id));
        assertEquals(25 * 20, magic.getPlayerCooldowns().getCooldownRemaining(spike));
        magic.setMana(300);
        // With full mana a new cast is still refused, because the cooldown is running.
        assertFalse(world.cast(GGSpells.TREMOR_SPIKE_SPELL, 3));
    }

    @Test
    void tremorSpikeRecastWindowExpiresAfter80TicksAndStartsTheCooldown() {
        AbstractSpell spike = GGSpells.TREMOR_SPIKE_SPELL.get();
        String id = spike.getSpellId();
        assertTrue(world.cast(GGSpells.TREMOR_SPIKE_SPELL, 3));
        // After 79 ticks the window is still open and no cooldown has started.
        world.tick(79);
        assertTrue(magic.getPlayerRecasts().hasRecastForSpell(id));
        assertFalse(magic.getPlayerCooldowns().isOnCooldown(spike));
        // The 80th tick closes the window and starts the full 500-tick cooldown.
        world.tick(1);
        assertFalse(magic.getPlayerRecasts().hasRecastForSpell(id));
        assertEquals(25 * 20, magic.getPlayerCooldowns().getCooldownRemaining(spike));
        magic.setMana(300);
        assertFalse(world.cast(GGSpells.TREMOR_SPIKE_SPELL, 3), "closed: a new cast waits for the cooldown");
    }
}
