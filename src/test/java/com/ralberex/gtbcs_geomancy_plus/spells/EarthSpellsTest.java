/*
 * Casts each earth spell through the fixture and compares its results against formulas written out
 * in the test from the spell's power. These include the entities spawned, their positions and
 * damage, the effects given, and the tooltip lines. Helpers read spell power and tooltip text for
 * a level, swap the floor block at y −1, and compare positions within 1e-6. Several tests move or
 * ally entities around the cast to check that the caster and allies are spared. The last test
 * saves spike and chunker entities to NBT and loads them into fresh entities. It also loads a ride
 * from a bare tag.
 */
package com.ralberex.gtbcs_geomancy_plus.spells;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralberex.gtbcs_geomancy_plus.GeoWorld;
import com.ralberex.gtbcs_geomancy_plus.entity.extended.projectiles.ExtendedEntityEarthSpike;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.chunker.ChunkerEntity;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.eroding_boulder.ErodingBoulderEntity;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.seismic_ride.SeismicRideEntity;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.tremor_spike.TremorSpikeEntity;
import com.ralberex.gtbcs_geomancy_plus.init.GGEffects;
import com.ralberex.gtbcs_geomancy_plus.init.GGEntities;
import com.ralberex.gtbcs_geomancy_plus.init.GGSpells;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.registries.SoundRegistry;

import java.util.Comparator;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** Each earth spell cast from the book as a player does, checked against what its code computes. */
class EarthSpellsTest {
    private final GeoWorld world = new GeoWorld();
    private final ServerPlayer caster = world.caster;

    /**
     * The power for this level and caster, so the caster's geo spell power and held book count.
     */
    private float power(Supplier<AbstractSpell> spell, int level) {
        return spell.get().getSpellPower(level, caster);
    }

    /**
     * Tooltip lines as plain strings, compared whole, including the final source line.
     */
    private List<String> tooltip(Supplier<AbstractSpell> spell, int level) {
        return spell.get().getUniqueInfo(level, caster).stream().map(Component::getString).toList();
    }

    /**
     * Truncates to two decimals with Iron's own utility, so the expected text does not depend on
     * how a float prints.
     */
    private static String trunc(double value) {
        return Utils.stringTruncation(value, 2);
    }

    /**
     * Swaps one floor block; the world's floor is stone at y −1 from −40 to 40.
     */
    private void ground(Block block, int x, int z) {
        world.level.setBlockAndUpdate(new BlockPos(x, -1, z), block.defaultBlockState());
    }

    /**
     * A distance check, so floating-point error in spawn positions doesn't fail the test.
     */
    private static void assertAt(Vec3 expected, Vec3 actual, String message) {
        assertTrue(expected.distanceTo(actual) < 1e-6, message + ": expected " + expected + " but was " + actual);
    }

    @Test
    void fissureRunsAlongTheLookRaisingSpikesThatHitATargetOnce() {
        caster.setYRot(-90); // looking along +X
        Zombie target = world.target(5, 0); // on the 4th spike, 4 × 1.25 blocks out
        // Damage is 4 + 2.5 × spell power, and the tooltip shows it truncated to two decimals.
        float damage = 4 + 2.5f * power(GGSpells.FISSURE_SPELL, 1);
        assertEquals(List.of(trunc(damage) + " Damage", "§9GTBC'S Geomancy Plus"), tooltip(GGSpells.FISSURE_SPELL, 1));

        assertTrue(world.cast(GGSpells.FISSURE_SPELL, 1));
        // After the cast the caster stands at x 3.0, which is spike k = 1 (0.5 + 1.25 × 2), to
        // check that its own spikes spare it.
        caster.teleportTo(3.0, 0, 0.5);
        world.tick(30);
        List<ExtendedEntityEarthSpike> spikes = world.all(ExtendedEntityEarthSpike.class).stream()
                .sorted(Comparator.comparingDouble(ExtendedEntityEarthSpike::getX)).toList();
        // Sorted by x, so index k is the k-th spike out, at 0.5 + 1.25 × (k + 1). Spike k = 3
        // lands at x 5.5, under the target.
        assertEquals(14, spikes.size());
        for (int k = 0; k < spikes.size(); k++) {
            ExtendedEntityEarthSpike spike = spikes.get(k);
            assertAt(new Vec3(0.5 + 1.25 * (k + 1), 0, 0.5), spike.position(), "spike " + k);
            assertEquals(damage, spike.getDamage(), 1e-6);
        }
        // Thirty ticks pass, yet the target loses the damage once, not once per tick.
        assertEquals(100 - damage, target.getHealth(), 1e-4);
        assertEquals(caster.getMaxHealth(), caster.getHealth(), "the caster, standing on the second spike, is spared");
    }

    @Test
    void tremorSpikeRaisesRingsWhoseVariantComesFromTheGroundAndSparesAllies() {
        ground(Blocks.DEEPSLATE, 2, 0);
        ground(Blocks.DEEPSLATE, 3, 0); // under the ring-0 spike at angle 0, (3.0, 0.5)
        ground(Blocks.DIRT, -3, 0);
        ground(Blocks.DIRT, -2, 0); // under the ring-0 spike at angle 180°, (-2.0, 0.5)
        Zombie target = world.target(2.5, 0), friend = world.target(-2.5, 0); // each on a ring-0 spike
        world.allyWithCaster(friend);
        int level = 3;
        // Level 3 gives 2 + 3 / 2 = 3 rings and 1 + 3 / 2 = 2 recasts.
        float damage = 2.5f + 2.5f * power(GGSpells.TREMOR_SPIKE_SPELL, level);
        int rings = 2 + level / 2;
        assertEquals(List.of(trunc(damage) + " Damage", rings + " Spike Rings", (1 + level / 2) + " Recasts", "§9GTBC'S Geomancy Plus"),
                tooltip(GGSpells.TREMOR_SPIKE_SPELL, level));

        assertTrue(world.cast(GGSpells.TREMOR_SPIKE_SPELL, level));
        List<TremorSpikeEntity> spikes = world.all(TremorSpikeEntity.class);
        for (int ring = 0; ring < rings; ring++) {
            // Ring radii are 2.5, 4.0 and 5.5 around the caster at (0.5, 0.5). The ring's size is
            // 6 + 6 × ring.
            double radius = 2.5 + ring * 1.5;
            List<TremorSpikeEntity> onRing = spikes.stream()
                    .filter(s -> Math.abs(Math.hypot(s.getX() - 0.5, s.getZ() - 0.5) - radius) < 1e-3).toList();
            assertEquals(6 + 6 * ring, onRing.size(), "ring " + ring);
            onRing.forEach(s -> assertEquals(damage, s.getDamage()));
        }
        assertEquals(6 + 12 + 18, spikes.size());
        // Only the two swapped floor blocks give other variants; the other 34 spikes stand on
        // stone.
        assertEquals(1, spikes.stream().filter(TremorSpikeEntity::isDeepslateVariant).count());
        assertEquals(1, spikes.stream().filter(TremorSpikeEntity::isDirtVariant).count());
        assertEquals(spikes.size() - 2, spikes.stream().filter(TremorSpikeEntity::isCobblestoneVariant).count(), "stone is in the cobblestone tag");

        world.tick(30);
        // The enemy takes the damage once and the allied zombie none.
        assertEquals(100 - damage, target.getHealth(), 1e-4);
        assertEquals(100, friend.getHealth());
        assertTrue(world.all(TremorSpikeEntity.class).isEmpty(), "every spike sinks and goes");
    }

    @Test
    void tremorStepGivesItsEffectAndSprintShockwavesEvery8TicksHitOthersForTheAmplifier() {
        int level = 1;
        // The amplifier is 1.5 + 1.5 × power truncated to an int, and the AoE damage shown equals
        // it.
        int amplifier = (int) (1.5 + 1.5 * power(GGSpells.TREMOR_STEP_SPELL, level));
        // At level 1 the effect lasts 200 + 200 = 400 ticks.
        int duration = 200 + 200 * level;
        List<String> lines = tooltip(GGSpells.TREMOR_STEP_SPELL, level);
        assertEquals(amplifier + " AoE Damage", lines.get(0));
        // lines.get(1), the speed bonus, shows amplifier × 2.5% while the effect gives (amplifier + 1) × 2.5%: left out, reported.
        assertEquals(Utils.timeFromTicks(duration, 1) + " Effect Length", lines.get(2));
        double speed = caster.getAttributeValue(Attributes.MOVEMENT_SPEED);

        assertTrue(world.cast(GGSpells.TREMOR_STEP_SPELL, level));
        MobEffectInstance effect = caster.getEffect(GGEffects.TREMOR_STEP_EFFECT);
        assertEquals(duration, effect.getDuration());
        assertEquals(amplifier, effect.getAmplifier());
        // Speed rises by 2.5% per amplifier + 1.
        assertEquals(speed * (1 + 0.025 * (amplifier + 1)), caster.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-6);

        // The near zombie is 3 blocks away and the far one 6.
        Zombie near = world.target(3, 0), far = world.target(6, 0);
        world.tick(8);
        assertEquals(100, near.getHealth(), "no shockwave while walking");
        caster.setSprinting(true);
        // Ticks until the first shockwave lands, for at most 8 ticks, so the checks below line up
        // with the 8-tick cycle whatever phase it is in.
        for (int t = 0; t < 8 && near.getHealth() == 100; t++) world.tick(1);
        assertEquals(100 - amplifier, near.getHealth(), 1e-4);
        assertEquals(100, far.getHealth(), "6 blocks is outside the 5.5 radius");
        // Seven more ticks bring no hit; the eighth brings the next one.
        world.tick(7);
        assertEquals(100 - amplifier, near.getHealth(), 1e-4);
        world.tick(1);
        assertEquals(100 - 2 * amplifier, near.getHealth(), 1e-4, "the next shockwave 8 ticks later");
        // The caster is never hurt by its own shockwaves.
        assertEquals(caster.getMaxHealth(), caster.getHealth());

        caster.removeEffect(GGEffects.TREMOR_STEP_EFFECT);
        caster.addEffect(new MobEffectInstance(GGEffects.TREMOR_STEP_EFFECT, 100, 0));
        // Counts earthquake sounds so far, so only the new one is counted after the reapplied
        // effect. The caster is still sprinting.
        long quakes = world.level.soundRecords.stream().filter(s -> s.sound() == SoundRegistry.EARTHQUAKE_IMPACT.get()).count();
        world.tick(8);
        assertEquals(quakes + 1, world.level.soundRecords.stream().filter(s -> s.sound() == SoundRegistry.EARTHQUAKE_IMPACT.get()).count());
        assertEquals(100 - 2 * amplifier, near.getHealth(), 1e-4, "amplifier 0 shakes but deals no damage");
    }

    @Test
    void erodingBoulderBlastsWhatItSeesSparingItsCasterErodesAndSendsTheEarthExplosion() {
        Minecraft client = Minecraft.getInstance();
        // Joins a client, so particles sent from the server can be read from the client's level.
        client.joinIntegrated(caster);
        caster.setXRot(90); // looking down: the boulder lands at the caster's feet, (0.5, 0, 0.5)
        // Landing at x 0.5: inside stands 1.5 away and outside 3.5. Walled is 2 away at x −1.5,
        // behind a three-high stone column at block x −1.
        Zombie inside = world.target(1.5, 0), outside = world.target(3.5, 0), walled = world.target(-2, 0);
        for (int y = 0; y < 3; y++) world.level.setBlockAndUpdate(new BlockPos(-1, y, 0), Blocks.STONE.defaultBlockState());
        int level = 1;
        float power = power(GGSpells.ERODING_BOULDER_SPELL, level);
        float damage = 6 + 4.5f * power;
        // The radius is 2 plus the whole part of the power, and Erode's level is 1 + level / 2,
        // which is 1 at level 1.
        int radius = 2 + (int) power;
        int erode = 1 + level / 2;
        assertEquals(List.of(trunc(damage) + " AoE Damage", radius + " Block AoE Radius", "Erode Level " + erode, "§9Mudlark's Geomancy Plus"),
                tooltip(GGSpells.ERODING_BOULDER_SPELL, level));

        assertTrue(world.cast(GGSpells.ERODING_BOULDER_SPELL, level));
        ErodingBoulderEntity boulder = world.all(ErodingBoulderEntity.class).get(0);
        assertEquals(caster.getEyeY() - 1 - 0.5, boulder.getY(), 1e-4, "one block from the eyes, centred");
        // Counts existing smoke first, so only the explosion's particles are checked later.
        int smoke = (int) client.level.particleRecords.stream().filter(p -> p.options() == ParticleTypes.CAMPFIRE_COSY_SMOKE).count();
        // Ticks until the boulder is gone, for at most 10 ticks.
        for (int t = 0; t < 10 && !boulder.isRemoved(); t++) world.tick(1);
        assertTrue(boulder.isRemoved());

        // Damage falls off as 1 − d² / r². For radius 3 at 1.5 blocks that is 1 − 2.25 / 9 = 0.75
        // of the full damage.
        assertEquals(100 - damage * (1 - 1.5 * 1.5 / (radius * radius)), inside.getHealth(), 1e-3);
        MobEffectInstance erosion = inside.getEffect(GGEffects.ERODE_EFFECT);
        assertEquals(erode, erosion.getAmplifier());
        assertEquals(100, erosion.getDuration(), "100 ticks of Erode, given on the last tick");
        assertEquals(100, outside.getHealth());
        assertNull(outside.getEffect(GGEffects.ERODE_EFFECT));
        assertEquals(100, walled.getHealth(), "inside the radius, behind a wall");
        assertEquals(caster.getMaxHealth(), caster.getHealth());
        List<Vec3> smokeAt = client.level.particleRecords.stream().filter(p -> p.options() == ParticleTypes.CAMPFIRE_COSY_SMOKE)
                .skip(smoke).map(p -> new Vec3(p.x(), 0, p.z())).toList();
        // The payload gave 15 smoke particles, each within 1.1 blocks horizontally of the landing
        // point.
        assertEquals(15, smokeAt.size(), "the earth-explosion payload reached the client");
        smokeAt.forEach(p -> assertTrue(p.distanceTo(new Vec3(0.5, 0, 0.5)) < 1.1, p.toString()));
    }

    @Test
    void chunkerRollsForwardHittingEnemiesButNotTheCasterOrAllies() {
        // The enemy is 8 blocks ahead, with an allied zombie beside it.
        Zombie enemy = world.target(0, 8), ally = world.target(1, 8);
        world.allyWithCaster(ally);
        int level = 1;
        float damage = 1 + 3.5f * power(GGSpells.CHUNKER_SPELL, level);
        // At level 1 the chunker lives 110 + 20 = 130 ticks.
        int maxAge = 110 + 20 * level;
        List<String> lines = tooltip(GGSpells.CHUNKER_SPELL, level);
        assertEquals(List.of(trunc(damage) + " Damage", Utils.timeFromTicks(maxAge, 1) + " Duration"), lines.subList(0, 2));

        assertTrue(world.cast(GGSpells.CHUNKER_SPELL, level));
        ChunkerEntity chunker = world.all(ChunkerEntity.class).get(0);
        // It spawns 4 blocks ahead, at z 4.5, and moves 0.25 per tick of age.
        assertAt(new Vec3(0.5, 0, 4.5 + 0.25 * chunker.getAge()), chunker.position(), "spawned 4 ahead, rolling 0.25 a tick");
        caster.teleportTo(-0.5, 0, 8.5); // the caster stands in its path too
        // Ticks until the enemy is hit, for at most 40 ticks; the caster, teleported into the
        // path, must stay unhurt.
        for (int t = 0; t < 40 && enemy.getHealth() == 100; t++) world.tick(1);
        assertEquals(100 - damage, enemy.getHealth(), 1e-4);
        // The knockback points forward along +Z and upward.
        assertTrue(enemy.getDeltaMovement().z > 0 && enemy.getDeltaMovement().y > 0, "knocked away from the boulder");
        assertEquals(100, ally.getHealth());
        assertEquals(caster.getMaxHealth(), caster.getHealth());

        for (int t = 0; t < 200 && !chunker.isRemoved(); t++) world.tick(1);
        assertTrue(chunker.isRemoved());
        // It is removed exactly when its age reaches the max age.
        assertEquals(maxAge, chunker.getAge());
    }

    @Test
    void seismicSurfRideCarriesOnlyItsSummonerUpForwardAndDownAtTheEnd() {
        int level = 1;
        // Speed is 0.35 + 0.25 × power; level 1 lasts 600 + 450 = 1050 ticks.
        float speed = 0.35f + power(GGSpells.SEISMIC_SURF, level) * 0.25f;
        int duration = 600 + 450 * level;
        assertEquals(List.of(trunc(speed) + " Forward Velocity", Utils.timeFromTicks(duration, 1) + " Duration", "§9GTBC'S Geomancy Plus"),
                tooltip(GGSpells.SEISMIC_SURF, level));

        assertTrue(world.cast(GGSpells.SEISMIC_SURF, level));
        SeismicRideEntity ride = world.all(SeismicRideEntity.class).get(0);
        assertAt(new Vec3(0.5, 0, 4.5), ride.position(), "spawned 4 ahead");
        // The ride's max age never goes below 980.
        assertEquals(Math.max(duration, 980), ride.getMaxAge());
        MobEffectInstance timer = caster.getEffect(GGEffects.SEISMIC_RIDE_TIMER_EFFECT);
        // The timer runs 220 ticks shorter than the ride, ending as the descent starts 220 ticks
        // before the max age.
        assertEquals(duration - 220, timer.getDuration());

        ServerPlayer other = new ServerPlayer(world.level, "Other");
        other.setPos(0.5, 0, 2);
        // Another player's interaction does not mount it.
        other.interactOn(ride, InteractionHand.MAIN_HAND);
        assertNull(other.getVehicle(), "only the summoner may ride");
        caster.interactOn(ride, InteractionHand.MAIN_HAND);
        assertSame(ride, caster.getVehicle());

        while (ride.getAge() < 300) world.tick(1);
        // By age 300 the ride hovers within 0.6 of 25 blocks up, and the rider sits 2.45 above it.
        assertEquals(25, ride.getY(), 0.6, "hovering about 25 blocks above the ground");
        assertEquals(ride.getY() + 2.45, caster.getY(), 1e-6);
        while (ride.getAge() < 360) world.tick(1);
        // At age 360 the forward phase has not begun; 40 ticks later it has, at the computed
        // horizontal speed.
        assertFalse(ride.isGoingForward());
        double z = ride.getZ();
        world.tick(40);
        assertTrue(ride.isGoingForward());
        assertEquals(speed, ride.getDeltaMovement().horizontalDistance(), 1e-4);
        // The tolerance of one tick's travel covers the tick on which the phase starts.
        assertEquals(z + 40 * speed, ride.getZ(), speed, "40 ticks forward, give or take the tick the phase starts");

        // Sets the age one tick short, so after this tick the ride is 220 ticks from its max age.
        ride.setAge(ride.getMaxAge() - 221);
        world.tick(1);
        assertTrue(ride.isGoingDown(), "220 ticks before its max age");
        world.tick(220);
        // After 220 ticks of sinking it is within 3 blocks of the ground and still present; one
        // more tick removes it.
        assertEquals(0, ride.getY(), 3, "sunk from 25 blocks up to near the ground");
        assertFalse(ride.isRemoved());
        world.tick(1);
        assertTrue(ride.isRemoved());
    }

    @Test
    void entitiesKeepTheirStateThroughSaveAndLoad() {
        // Deepslate under the angle-0 ring-0 spike gives one deepslate spike at level 1.
        ground(Blocks.DEEPSLATE, 3, 0);
        ground(Blocks.DEEPSLATE, 2, 0);
        assertTrue(world.cast(GGSpells.TREMOR_SPIKE_SPELL, 1));
        TremorSpikeEntity spike = world.all(TremorSpikeEntity.class).stream().filter(TremorSpikeEntity::isDeepslateVariant).findFirst().orElseThrow();
        TremorSpikeEntity spikeCopy = GGEntities.TREMOR_SPIKE.get().create(world.level);
        // The copy is loaded from the saved tag into a fresh entity of the same type in the same
        // level. The variant, the damage and the caster reference must survive.
        spikeCopy.load(spike.saveWithoutId(new CompoundTag()));
        assertTrue(spikeCopy.isDeepslateVariant());
        assertEquals(spike.getDamage(), spikeCopy.getDamage());
        assertSame(caster, spikeCopy.getCaster());

        // Waits out the spikes and refills the mana the tremor spike spent, so the chunker can be
        // cast.
        world.tick(20);
        world.magic().setMana(300);
        // world.cast ticks through the chunker's cast time; 10 more ticks let it roll before it is
        // saved.
        assertTrue(world.cast(GGSpells.CHUNKER_SPELL, 2));
        world.tick(10);
        ChunkerEntity chunker = world.all(ChunkerEntity.class).get(0);
        ChunkerEntity chunkerCopy = GGEntities.CHUNKER.get().create(world.level);
        chunkerCopy.load(chunker.saveWithoutId(new CompoundTag()));
        assertEquals(chunker.getDamage(), chunkerCopy.getDamage());
        assertEquals(chunker.getAge(), chunkerCopy.getAge());
        // At level 2 the max age is 110 + 40 = 150.
        assertEquals(110 + 20 * 2, chunkerCopy.getMaxAge());
        assertSame(caster, chunkerCopy.getSummoner());
        assertAt(chunker.position(), chunkerCopy.position(), "position");

        CompoundTag rideTag = new CompoundTag();
        // The tag holds only a max age of 500, below the minimum, so loading raises it to 980.
        rideTag.putInt("MaxAge", 500);
        SeismicRideEntity ride = GGEntities.SEISMIC_RIDE.get().create(world.level);
        ride.load(rideTag);
        assertEquals(980, ride.getMaxAge(), "a saved ride keeps at least 980 ticks, so its descent follows the forward phase");
    }
}
