package com.ralberex.gtbcs_geomancy_plus;

import com.ralberex.gtbcs_geomancy_plus.init.GGItems;
import com.ralberex.gtbcs_geomancy_plus.init.GGSpells;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.ISpellContainer;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.scores.PlayerTeam;
import net.neoforged.fml.ModLoader;

/**
 * Test fixture: the mod loaded once through the stand-in host (client side included), and per
 * test a fresh flat stone world with a caster at (0.5, 0, 0.5) looking along +Z, holding the Bluff
 * Instruction Manual with every spell of the mod in it.
 */
public final class GeoWorld {
    static {
        // The property has to be set before the first logger is created, so it sits ahead of the
        // mod load in the same static block.
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        // Runs once per JVM, so every test shares one loaded mod; each GeoWorld builds only a
        // fresh level and caster.
        ModLoader.load(true);
    }

    public final ServerLevel level = new ServerLevel();
    public final ServerPlayer caster;
    public final ItemStack book = new ItemStack(GGItems.BLUFF_INSTRUCTION_MANUAL.get());

    public GeoWorld() {
        // An 81 by 81 stone floor at y = -1 from -40 to 40, so entities placed at y 0 stand on it;
        // nothing beyond 40 blocks in x or z has ground.
        for (int x = -40; x <= 40; x++) {
            for (int z = -40; z <= 40; z++) {
                level.setBlockAndUpdate(new BlockPos(x, -1, z), Blocks.STONE.defaultBlockState());
            }
        }
        caster = new ServerPlayer(level, "Geomancer");
        caster.setPos(0.5, 0, 0.5);
        // Every spell goes in at level 1; cast() passes its own level, so the stored level does
        // not limit tests.
        for (var holder : GGSpells.SPELLS.getEntries()) {
            ISpellContainer.get(book).addSpell(holder.get(), 1, false, book);
        }
        caster.setItemInHand(InteractionHand.MAIN_HAND, book);
        // Made after the book is held, so the mana starts at the book's raised maximum.
        magic();
    }

    /** A zombie with no armour and 100 health at the caster's position plus (dx, 0, dz). */
    public Zombie target(double dx, double dz) {
        Zombie zombie = new Zombie(level);
        // Same y as the caster, on top of the floor.
        zombie.setPos(caster.getX() + dx, 0, caster.getZ() + dz);
        // With no armour, damage checks need no armour reduction.
        zombie.getAttribute(Attributes.ARMOR).setBaseValue(0);
        zombie.getAttribute(Attributes.MAX_HEALTH).setBaseValue(100);
        // Health is capped at the maximum, so it is set only after the maximum is raised to 100.
        zombie.setHealth(100);
        level.addFreshEntity(zombie);
        return zombie;
    }

    /** Puts the caster and the friends on one team. */
    public void allyWithCaster(LivingEntity... friends) {
        // The team name is fixed, so call this at most once per world, since the scoreboard
        // refuses a second team of the same name.
        PlayerTeam team = level.getScoreboard().addPlayerTeam("geo");
        level.getScoreboard().addPlayerToTeam(caster.getScoreboardName(), team);
        for (LivingEntity friend : friends) level.getScoreboard().addPlayerToTeam(friend.getScoreboardName(), team);
    }

    public MagicData magic() {
        return MagicData.getPlayerMagicData(caster);
    }

    /** Casts the spell from the book as a player does, then ticks until the cast has finished. */
    public boolean cast(Supplier<AbstractSpell> spell, int spellLevel) {
        // Returns whether the cast started. A refused cast leaves no cast running, so the loop is
        // skipped. The loop never ends if a cast never finishes.
        boolean started = spell.get().attemptInitiateCast(book, spellLevel, level, caster, CastSource.SPELLBOOK, true, "mainhand");
        while (magic().isCasting()) {
            level.tick();
        }
        return started;
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick();
        }
    }

    /**
     * Callers count every entity of the type in the level, for example the fissures left after a
     * cast.
     */
    public <T extends Entity> List<T> all(Class<T> type) {
        return level.getEntitiesOfClass(type, null);
    }
}
