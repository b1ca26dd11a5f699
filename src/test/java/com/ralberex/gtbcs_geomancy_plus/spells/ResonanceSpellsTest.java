/*
 * Checks Geomancy spells and entities by running them in a GeoWorld, which supplies the caster,
 * zombie targets placed by coordinates, allies, ticking, magic data and entity lookups. Each test
 * casts a spell or spawns entities directly, advances ticks to a chosen boundary, then compares
 * health, effects, entity counts and tooltip lines with figures derived from spell power. The
 * helpers wrap spell power and tooltip lookups for the world's caster. The resonance test builds a
 * separate world for each entity kind so the kinds cannot affect one another.
 */
package com.ralberex.gtbcs_geomancy_plus.spells;

import static org.junit.jupiter.api.Assertions.*;

import com.bobmowzie.mowziesmobs.server.entity.effects.EntitySunstrike;
import com.ralberex.gtbcs_geomancy_plus.GeoWorld;
import com.ralberex.gtbcs_geomancy_plus.api.entity.IResonanceEntity;
import com.ralberex.gtbcs_geomancy_plus.entity.extended.projectiles.ExtendedSolarBeamEntity;
import com.ralberex.gtbcs_geomancy_plus.entity.extended.projectiles.ExtendedSunstrikeEntity;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.chunker.ChunkerEntity;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.dripstone_bolt.DripstoneBoltEntity;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.petrivise_pillar.PetrivisePillarEntity;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.resonate_pillar.ResonatePillarEntity;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.resonator.ResonatorEntity;
import com.ralberex.gtbcs_geomancy_plus.init.GGEffects;
import com.ralberex.gtbcs_geomancy_plus.init.GGEntities;
import com.ralberex.gtbcs_geomancy_plus.init.GGSpells;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.util.Utils;

import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** Dripstone Bolt, the resonance spells (pillar, conductor, petrivise), the two holy spells, and the resonance rules. */
class ResonanceSpellsTest {
    /**
     * JUnit makes a new instance for each test method by default, so each test starts with an
     * unused world.
     */
    private final GeoWorld w = new GeoWorld();

    /**
     * The expected damage figures are built from this value. For example, Dripstone Bolt's direct
     * hit is expected to be half of it.
     */
    private float power(Supplier<AbstractSpell> spell, int level) {
        return spell.get().getSpellPower(level, w.caster);
    }

    /**
     * The later get(0) and subList checks depend on the order in which the spell returns its info
     * lines.
     */
    private List<String> tooltip(Supplier<AbstractSpell> spell, int level) {
        return spell.get().getUniqueInfo(level, w.caster).stream().map(MutableComponent::getString).toList();
    }

    /**
     * The expected strings are built with this, so the checks assume the tooltips show two-place
     * truncated numbers.
     */
    private static String num(double value) {
        return Utils.stringTruncation(value, 2);
    }

    @Test
    void dripstoneBoltHitsForHalfPowerThenBurstsForHalfThatSparingTheOwner() {
        // For example, a power of 10 means a 5 damage hit and a 2.5 damage burst on the neighbour.
        float damage = power(GGSpells.DRIPSTONE_BOLT, 1) * 0.5f;
        // The hit lands 1.4 blocks ahead, so the caster stands inside the 4x4x4 burst box.
        Zombie direct = w.target(0, 2), beside = w.target(1.5, 2);
        assertTrue(w.cast(GGSpells.DRIPSTONE_BOLT, 1));
        assertEquals(1, w.all(DripstoneBoltEntity.class).size());
        // Three ticks are expected to carry the bolt to a target two blocks ahead, burst it, and
        // remove it.
        w.tick(3);
        assertTrue(w.all(DripstoneBoltEntity.class).isEmpty());
        // The direct target's half burst falls inside its invulnerability window after the full hit.
        assertEquals(100 - damage, direct.getHealth(), 1e-4);
        assertEquals(100 - damage * 0.5f, beside.getHealth(), 1e-4);
        // The caster stands inside the burst but stays at full health, so the owner is excluded
        // from the burst.
        assertEquals(w.caster.getMaxHealth(), w.caster.getHealth());
        assertEquals(num(damage) + " Damage", tooltip(GGSpells.DRIPSTONE_BOLT, 1).get(0));
    }

    @Test
    void pillarPulsesOnNonAlliesInItsRadiusThenExpires() {
        int level = 2;
        // At level 2 the radius is 4 + 2 = 6 blocks, the lifetime is 200 + 400 = 600 ticks, and
        // the Erode amplifier is 4.
        float damage = 3 * power(GGSpells.PILLAR_OF_THE_RESOUNDING_EARTH, level), radius = 4 + level;
        int maxAge = 200 + 200 * level, erode = 2 * level;
        assertTrue(w.cast(GGSpells.PILLAR_OF_THE_RESOUNDING_EARTH, level));
        ResonatePillarEntity pillar = w.all(ResonatePillarEntity.class).get(0);
        assertEquals(w.caster.position().add(0, 0, 6), pillar.position());
        assertEquals(radius, pillar.getShockwaveRadius());
        assertSame(w.caster, pillar.getSummoner());

        // The pillar sits at z 6. So near, at z 9, is 3 blocks away and inside the 6-block radius,
        // while outside, at z 13, is one block beyond the edge.
        Zombie near = w.target(0, 9), outside = w.target(0, 6 + radius + 1), friend = w.target(2, 6);
        w.allyWithCaster(friend);
        // Damage arrives only when the age reaches PULSE_INTERVAL; one tick earlier, nothing has
        // been hit.
        w.tick(ResonatePillarEntity.PULSE_INTERVAL - 1);
        assertEquals(100, near.getHealth());
        float before = pillar.getEmissiveBrightness();
        w.tick(1);
        assertEquals(100 - damage, near.getHealth(), 1e-4);
        assertEquals(erode, near.getEffect(GGEffects.ERODE_EFFECT).getAmplifier());
        assertEquals(100, outside.getHealth());
        assertEquals(100, friend.getHealth());
        assertFalse(friend.hasEffect(GGEffects.ERODE_EFFECT));
        // A pulse advances the stage; the save test below expects STAGE_2 to become STAGE_3 in the
        // same way.
        assertEquals(ResonatePillarEntity.Stage.STAGE_1, pillar.getStage());
        assertTrue(pillar.getEmissiveBrightness() > before, "a pulse flashes the pillar");

        // With PULSE_INTERVAL ticks already run, this brings the pillar to maxAge - 1, where it
        // must still exist; the next tick reaches maxAge.
        w.tick(maxAge - ResonatePillarEntity.PULSE_INTERVAL - 1);
        assertFalse(pillar.isRemoved());
        w.tick(1);
        assertTrue(pillar.isRemoved());

        // With Erode at 4, the expected lines are -10% armor and -5% spell resist, that is 2.5%
        // and 1.25% per amplifier level.
        assertEquals(List.of(num(damage) + " Damage", Utils.timeFromTicks(maxAge, 2) + " Duration", num(radius) + " Block Radius",
                "-" + num(erode * 2.5f) + "% Armor (Erode)", "-" + num(erode * 1.25f) + "% Spell Resist (Erode)"),
                tooltip(GGSpells.PILLAR_OF_THE_RESOUNDING_EARTH, level).subList(0, 5));
    }

    @Test
    void newPillarRemovesOnlyTheCastersOwnPillarsWithin64Blocks() {
        // A second player whose pillar must survive the caster's new pillar.
        ServerPlayer other = new ServerPlayer(w.level, "Other");
        ResonatePillarEntity ownNear = new ResonatePillarEntity(w.level, w.caster);
        ownNear.setPos(10.5, 0, 10.5);
        // Inside the 64-block search cube but 70 blocks away.
        ResonatePillarEntity ownFar = new ResonatePillarEntity(w.level, w.caster);
        ownFar.setPos(50.5, 0, 50.5);
        ResonatePillarEntity othersNear = new ResonatePillarEntity(w.level, other);
        othersNear.setPos(-10.5, 0, 10.5);
        List.of(ownNear, ownFar, othersNear).forEach(w.level::addFreshEntity);

        assertTrue(w.cast(GGSpells.PILLAR_OF_THE_RESOUNDING_EARTH, 1));
        assertTrue(ownNear.isRemoved());
        // ownFar lies inside the search box but about 70.7 blocks away in a straight line, so
        // boxed entities are also filtered by distance.
        assertFalse(ownFar.isRemoved());
        assertFalse(othersNear.isRemoved());
        // Three remain: ownFar, othersNear, and the pillar just cast.
        assertEquals(3, w.all(ResonatePillarEntity.class).size());
    }

    /** The floor block centre the caster's look ray meets, where Geo Conductor places its resonator. */
    private Vec3 floorPointLookedAt() {
        // Scaling the look vector by eye.y / -look.y reaches the y = 0 plane. This holds only when
        // look.y is negative, that is when the caster looks down onto a floor at y 0.
        Vec3 eye = w.caster.getEyePosition(), look = w.caster.getLookAngle();
        // Dropping half a block makes containing() pick the block under the plane. For example, a
        // hit at (0.3, 0, 2.7) becomes block (0, -1, 2), which returns (0.5, 0, 2.5), the centre
        // of its top face.
        BlockPos hit = BlockPos.containing(eye.add(look.scale(eye.y / -look.y)).subtract(0, 0.5, 0));
        return new Vec3(hit.getX() + 0.5, hit.getY() + 1, hit.getZ() + 0.5);
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void geoConductorResonatorRaisesAegisOnItsSummonerAlliesAndTamedMobsRecastsFreeAndExpires() {
        int level = 3;
        // The cast truncates toward zero. For example, a power of 2.3 gives 1 + 4.6 = 5.6, which
        // becomes 5.
        int maxAmplifier = (int) (1 + 2 * power(GGSpells.GEO_CONDUCTOR_SPELL, level));
        String id = GGSpells.GEO_CONDUCTOR_SPELL.get().getSpellId();
        // A pitch of 60 degrees looks steeply down, so the ray meets the floor close in front of
        // the caster.
        w.caster.setXRot(60);
        Vec3 spot = floorPointLookedAt();
        float mana = w.magic().getMana();
        assertTrue(w.cast(GGSpells.GEO_CONDUCTOR_SPELL, level));
        assertEquals(mana - GGSpells.GEO_CONDUCTOR_SPELL.get().getManaCost(level), w.magic().getMana());
        ResonatorEntity resonator = w.all(ResonatorEntity.class).get(0);
        assertEquals(spot, resonator.position());
        assertEquals(2.5f + 0.5f * level, resonator.getEffectRadius());
        assertEquals(maxAmplifier, resonator.getMaxAegisAmplifier());
        // The first cast opens a recast of three uses and takes one, leaving two.
        assertEquals(3 - 1, w.magic().getPlayerRecasts().getRecastInstance(id).getRemainingRecasts());

        // The recast costs nothing; its resonator stands too far away to reach the caster.
        w.caster.setXRot(10);
        mana = w.magic().getMana();
        assertTrue(w.cast(GGSpells.GEO_CONDUCTOR_SPELL, level));
        assertEquals(mana, w.magic().getMana());
        assertEquals(2, w.all(ResonatorEntity.class).size());
        assertEquals(3 - 2, w.magic().getPlayerRecasts().getRecastInstance(id).getRemainingRecasts());

        // Beside the first resonator: an ally, the caster's tamed mob, and a stranger.
        Zombie friend = w.target(2, 0), stranger = w.target(-2, 0);
        w.allyWithCaster(friend);
        // TamableAnimal is abstract, so an empty anonymous subclass is used. The raw cast lets the
        // zombie entity type stand in for its type argument.
        TamableAnimal pet = new TamableAnimal((EntityType) EntityType.ZOMBIE, w.level) {};
        pet.tame(w.caster);
        pet.setPos(0.5, 0, -0.5);
        w.level.addFreshEntity(pet);
        // Aegis is first applied when the resonator's age reaches 40. After 39 ticks the caster
        // has none, and on the 40th all three allies get amplifier 1.
        w.tick(39);
        assertFalse(w.caster.hasEffect(GGEffects.AEGIS_EFFECT));
        w.tick(1);
        for (LivingEntity shielded : List.of(w.caster, friend, pet)) assertEquals(1, shielded.getEffect(GGEffects.AEGIS_EFFECT).getAmplifier());
        assertFalse(stranger.hasEffect(GGEffects.AEGIS_EFFECT));
        w.tick(40);
        assertEquals(2, w.caster.getEffect(GGEffects.AEGIS_EFFECT).getAmplifier());
        // Running 40 × maxAmplifier more ticks gives more pulses than needed to reach the cap, so
        // this shows the amplifier stops at maxAmplifier.
        w.tick(40 * maxAmplifier);
        assertEquals(maxAmplifier, w.caster.getEffect(GGEffects.AEGIS_EFFECT).getAmplifier());
        // This counts the ticks left until the resonator's age is one short of its maximum.
        w.tick(200 + 200 * level - resonator.getAge() - 1);
        assertFalse(resonator.isRemoved());
        w.tick(1);
        assertTrue(resonator.isRemoved(), "gone at its max age, 200 + 200 × level");

        // For example, at level 3 the radius is 2.5 + 1.5 = 4. With a maxAmplifier of 5, the lines
        // would read +12.5% armor and +6.25% spell resist.
        assertEquals(List.of(Utils.timeFromTicks(200 + 200 * level, 1) + " Duration", Utils.stringTruncation(2.5f + 0.5f * level, 1) + " Block Radius",
                "+" + num(maxAmplifier * 0.025f * 100) + "% Armor (Aegis)", "+" + num(maxAmplifier * 0.0125f * 100) + "% Spell Resist (Aegis)"),
                tooltip(GGSpells.GEO_CONDUCTOR_SPELL, level).subList(0, 4));
    }

    @Test
    void geoConductorAimedAtTheSkySpawnsNothingButUsesTheCastAndOpensTheRecast() {
        // At a pitch of -90 the caster looks straight up, so the look ray never meets the floor.
        w.caster.setXRot(-90);
        float mana = w.magic().getMana();
        assertTrue(w.cast(GGSpells.GEO_CONDUCTOR_SPELL, 1));
        assertTrue(w.all(ResonatorEntity.class).isEmpty());
        assertEquals(mana - GGSpells.GEO_CONDUCTOR_SPELL.get().getManaCost(1), w.magic().getMana());
        assertEquals(3 - 1, w.magic().getPlayerRecasts().getRecastInstance(GGSpells.GEO_CONDUCTOR_SPELL.get().getSpellId()).getRemainingRecasts());
    }

    @Test
    void petriviseWallsSlamInwardAndHitWhatIsBetweenThemOnceSparingAllies() {
        // For example, a power of 1 gives 15 + 5 = 20 damage.
        float damage = 15 + 5 * power(GGSpells.PETRIVISE_SPELL, 1);
        Zombie between = w.target(0, 8), friend = w.target(0, 4);
        w.allyWithCaster(friend);
        assertTrue(w.cast(GGSpells.PETRIVISE_SPELL, 1));
        List<PetrivisePillarEntity> pillars = w.all(PetrivisePillarEntity.class);
        // Looking along +Z, the caster's right is -X.
        assertEquals(20, pillars.stream().filter(p -> p.getX() == w.caster.getX() - 6).count());
        assertEquals(20, pillars.stream().filter(p -> p.getX() == w.caster.getX() + 6).count());
        var casting = w.caster.getEffect(GGEffects.CASTING_EFFECT);
        // While the walls slam, the caster carries a casting effect at amplifier 3 for 40 ticks.
        assertEquals(3, casting.getAmplifier());
        assertEquals(40, casting.getDuration());

        // Sixty ticks cover the whole slam. The target between the walls loses exactly one damage
        // amount, and the ally at z 4 loses nothing.
        w.tick(60);
        assertTrue(w.all(PetrivisePillarEntity.class).isEmpty());
        assertEquals(100 - damage, between.getHealth(), 1e-4);
        assertEquals(100, friend.getHealth());
        assertEquals(w.caster.getMaxHealth(), w.caster.getHealth());
        assertEquals(num(damage) + " Damage", tooltip(GGSpells.PETRIVISE_SPELL, 1).get(0));
    }

    @Test
    void solarStormCallsSunstrikesOnUpToFiveVisibleEnemiesEvery60Ticks() {
        // For example, a power of 1.5 gives an amplifier of 5. The expected strike damage is the
        // amplifier + 2, and the storm lasts 220 ticks.
        int amplifier = (int) (4 + power(GGSpells.SOLAR_STORM_SPELL, 1)), duration = 160 + 60;
        // Added first, so they would take strike slots if they counted as targets.
        Zombie friend = w.target(-9, 10), hidden = w.target(-9, -10);
        w.allyWithCaster(friend);
        // This builds a stone wall 4 blocks high along z = -5 from x = -14 to 2. It blocks the
        // caster's view of hidden at (-9, -10).
        for (int x = -14; x <= 2; x++) {
            for (int y = 0; y <= 3; y++) w.level.setBlockAndUpdate(new BlockPos(x, y, -5), Blocks.STONE.defaultBlockState());
        }
        // Six visible enemies, one more than the five-strike cap, so exactly one must go unstruck.
        List<Zombie> open = List.of(w.target(7, 0), w.target(14, 0), w.target(0, 7), w.target(7, 7), w.target(14, 7), w.target(0, 14));

        assertTrue(w.cast(GGSpells.SOLAR_STORM_SPELL, 1));
        var storm = w.caster.getEffect(GGEffects.SOLAR_STORM_EFFECT);
        assertEquals(amplifier, storm.getAmplifier());
        assertEquals(duration, storm.getDuration());
        // With 220 ticks, untilPulse is 40. After those ticks no strike exists, and the next tick
        // spawns five.
        int untilPulse = duration % 60;
        w.tick(untilPulse);
        assertTrue(w.all(ExtendedSunstrikeEntity.class).isEmpty());
        w.tick(1);
        assertEquals(5, w.all(ExtendedSunstrikeEntity.class).size());
        // A sunstrike deals damage only after its STRIKE_DELAY has passed.
        w.tick(EntitySunstrike.STRIKE_DELAY);
        assertEquals(5, open.stream().filter(z -> z.getHealth() == 100 - (amplifier + 2)).count());
        assertEquals(1, open.stream().filter(z -> z.getHealth() == 100).count());
        assertEquals(100, friend.getHealth());
        assertEquals(100, hidden.getHealth());
        assertEquals(w.caster.getMaxHealth(), w.caster.getHealth());
        assertEquals(List.of(amplifier + " Damage", "20 Block Radius", Utils.timeFromTicks(duration, 2) + " Storm Duration"),
                tooltip(GGSpells.SOLAR_STORM_SPELL, 1).subList(0, 3));
    }

    @Test
    void solarBeamHurtsWhatIsInFrontEveryTick() {
        // The target is expected to take this much on each of the five ticks. The looser 1e-3
        // tolerance allows for five float subtractions.
        float damage = 2.65f * power(GGSpells.SOLAR_BEAM_SPELL, 1);
        Zombie ahead = w.target(0, 6);
        assertTrue(w.cast(GGSpells.SOLAR_BEAM_SPELL, 1));
        assertEquals(1, w.all(ExtendedSolarBeamEntity.class).size());
        var casting = w.caster.getEffect(GGEffects.CASTING_EFFECT);
        assertEquals(3, casting.getAmplifier());
        assertEquals(80, casting.getDuration());
        w.tick(5);
        assertEquals(100 - 5 * damage, ahead.getHealth(), 1e-3);
        assertEquals(w.caster.getMaxHealth(), w.caster.getHealth());
        // The tooltip adds a flat 1.85 that the beam does not deal.
        assertEquals(num(damage + 1.85f) + " Damage", tooltip(GGSpells.SOLAR_BEAM_SPELL, 1).get(0));
    }

    /**
     * The name labels failures. The multiplier scales both the resonance radius and the damage.
     * The pulls flag says whether the target ends up moving toward the entity, and make builds the
     * entity for a given world and owner.
     */
    private record Resonant(String name, float multiplier, boolean pulls, BiFunction<GeoWorld, LivingEntity, Entity> make) {}

    @Test
    void onlySameSummonerEntitiesResonateScaledByTheirMultiplier() {
        List<Resonant> kinds = List.of(
                new Resonant("resonator", 1.15f, false, (w, owner) -> new ResonatorEntity(w.level, owner)),
                new Resonant("chunker", 0.8f, true, (w, owner) -> new ChunkerEntity(w.level, owner)),
                new Resonant("petrivise pillar", 1.0f, true, (w, owner) -> new PetrivisePillarEntity(w.level, 0, 0, 0, 0, 100, 100, 0.6f, 10, 1, owner)));
        for (Resonant kind : kinds) {
            GeoWorld w = new GeoWorld();
            ServerPlayer other = new ServerPlayer(w.level, "Other");
            // The resonance radius is 4.6 for the resonator, 3.2 for the chunker and 4.0 for the
            // petrivise pillar. The target, about 3 blocks from its entity, lies inside all three.
            float damage = 6, radius = 4, resonanceRadius = radius * kind.multiplier();
            ResonatePillarEntity pillar = new ResonatePillarEntity(w.level, w.caster);
            pillar.setPos(0.5, 0, 20.5);
            pillar.setDamage(damage);
            pillar.setShockwaveRadius(radius);
            // Starting one tick short of the interval makes the very next tick fire a pulse.
            pillar.setAge(ResonatePillarEntity.PULSE_INTERVAL - 1);
            w.level.addFreshEntity(pillar);
            // Each entity 3.5 from the pillar, its target 3 beside it and outside the pillar's own radius.
            Entity own = kind.make().apply(w, w.caster), others = kind.make().apply(w, other);
            own.setPos(0.5, 0, 24);
            others.setPos(0.5, 0, 17);
            w.level.addFreshEntity(own);
            w.level.addFreshEntity(others);
            Zombie byOwn = w.target(3, 23.5), byOthers = w.target(3, 16.5);
            assertTrue(((IResonanceEntity) own).canResonateWith(pillar), kind.name());
            assertFalse(((IResonanceEntity) others).canResonateWith(pillar), kind.name());

            w.tick(1);
            // Worked values: resonator 6 × 1.15 × (1 - 0.5 × 3/4.6) ≈ 4.65; chunker 6 × 0.8 ×
            // 0.53125 = 2.55; petrivise pillar 6 × 0.625 = 3.75.
            float falloff = 1 - 0.5f * Math.min(1, 3 / resonanceRadius); // EDGE_DAMAGE_FRACTION 0.5 at the edge
            assertEquals(100 - damage * kind.multiplier() * falloff, byOwn.getHealth(), 1e-4, kind.name());
            assertEquals(100, byOthers.getHealth(), kind.name());
            // The hit knocks the target away from the pillar (+X); a pull toward the entity wins over it.
            assertEquals(kind.pulls(), byOwn.getDeltaMovement().x < 0, kind.name());
        }
    }

    /** An unarmoured zombie that counts the hurts it is dealt. */
    private static class CountingZombie extends Zombie {
        /**
         * hurts is raised before the superclass call, so it counts every hurt call, including any
         * the zombie then ignores.
         */
        int hurts;

        CountingZombie(GeoWorld w, double x, double z) {
            super(w.level);
            setPos(x, 0, z);
            // With no armour, the health lost equals the raw damage passed to hurt.
            getAttribute(Attributes.ARMOR).setBaseValue(0);
            w.level.addFreshEntity(this);
        }

        @Override
        public boolean hurt(DamageSource source, float amount) {
            hurts++;
            return super.hurt(source, amount);
        }
    }

    @Test
    void petrivisePillarsCollideOnlyWithTheirPartnerAndOnce() {
        // a and b share the value 1 in the argument before the owner, while c and d carry 2 and 3.
        // The assertions below treat this value as the pair identity.
        PetrivisePillarEntity a = new PetrivisePillarEntity(w.level, -5.5, 0, 10.5, -90, 0, 0, 0.6f, 10, 1, w.caster);
        PetrivisePillarEntity b = new PetrivisePillarEntity(w.level, 6.5, 0, 10.5, 90, 0, 0, 0.6f, 10, 1, w.caster);
        PetrivisePillarEntity c = new PetrivisePillarEntity(w.level, -5.5, 0, 20.5, -90, 0, 0, 0.6f, 10, 2, w.caster);
        PetrivisePillarEntity d = new PetrivisePillarEntity(w.level, 6.5, 0, 20.5, 90, 0, 0, 0.6f, 10, 3, w.caster);
        List.of(a, b, c, d).forEach(w.level::addFreshEntity);
        CountingZombie between = new CountingZombie(w, 0.5, 10.5);
        // Ticking stops as soon as a is removed, with 30 ticks as the limit.
        for (int t = 0; t < 30 && !a.isRemoved(); t++) {
            w.tick(1);
        }
        assertTrue(a.isRemoved());
        assertTrue(b.isRemoved(), "both of a pair go on the same tick");
        // A single hurt call, not merely a single health loss, shows the pair struck the target
        // only once.
        assertEquals(1, between.hurts);
        assertEquals(between.getMaxHealth() - a.getDamage(), between.getHealth(), 1e-4);
        w.tick(30);
        assertFalse(c.isRemoved());
        assertFalse(d.isRemoved());
        // c started at x -5.5 and d at 6.5, so c being farther along x means the two crossed.
        assertTrue(c.getX() > d.getX(), "pillars of different pairs pass each other");
        // This runs the rest of MAX_SLAM_TICKS, counted from c's current age.
        w.tick(PetrivisePillarEntity.MAX_SLAM_TICKS - c.getAge());
        assertTrue(c.isRemoved() && d.isRemoved(), "a pillar that meets no partner ends");
    }

    @Test
    void resonatePillarSaveAndLoadKeepsItsStateAndSummoner() {
        ResonatePillarEntity pillar = new ResonatePillarEntity(w.level, w.caster);
        pillar.setPos(0.5, 0, 10.5);
        pillar.setDamage(7);
        pillar.setMaxAge(123);
        pillar.setShockwaveRadius(3.5f);
        pillar.setErodeAmplifier(4);
        pillar.setStage(ResonatePillarEntity.Stage.STAGE_2);
        // This age sits one tick before the second pulse, so the first tick after loading fires a
        // pulse.
        pillar.setAge(2 * ResonatePillarEntity.PULSE_INTERVAL - 1);
        CompoundTag tag = pillar.saveWithoutId(new CompoundTag());

        ResonatePillarEntity copy = GGEntities.RESONATE_PILLAR.get().create(w.level);
        // The summoner must resolve back to the same live caster object, as assertSame checks
        // below.
        copy.load(tag);
        w.level.addFreshEntity(copy);
        // The caster is moved next to the pillar, within its radius, to show the loaded pillar
        // still spares its summoner.
        w.caster.teleportTo(0.5, 0, 9.5);
        Zombie near = w.target(0, 2);
        assertSame(w.caster, copy.getSummoner());
        assertEquals(123, copy.getMaxAge());
        assertEquals(3.5f, copy.getShockwaveRadius());
        w.tick(1);
        // At STAGE_2 the expected hit is 7 × 1.5 = 10.5, a bonus of 0.25 for each of the two stage
        // steps.
        assertEquals(100 - 7 * (1 + 2 * 0.25f), near.getHealth(), 1e-4);
        assertEquals(4, near.getEffect(GGEffects.ERODE_EFFECT).getAmplifier());
        assertEquals(w.caster.getMaxHealth(), w.caster.getHealth());
        assertEquals(ResonatePillarEntity.Stage.STAGE_3, copy.getStage());
    }
}
