/*
 * Drives the geomancy mod through a scripted session and prints what each step does. main loads
 * the mods and lists what they registered, then buildWorld makes a floor, a caster holding the
 * staff and an offhand book with every spell. Spells are then cast one after another through run
 * and recast, which place zombie targets, start the cast from the book, tick the world and report
 * health, effects, spawned types, particles and sounds. All helpers share the static world, caster
 * and book, so buildWorld must run before any of them. Later sections test the seismic ride, the
 * pillar's resonance, armour attributes and client rendering and camera.
 */
package example;

import com.bobmowzie.mowziesmobs.server.item.ItemHandler;
import com.ralberex.gtbcs_geomancy_plus.api.init.GGAttributes;
import com.ralberex.gtbcs_geomancy_plus.api.init.GGSchools;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.chunker.ChunkerEntity;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.resonate_pillar.ResonatePillarEntity;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.resonator.ResonatorEntity;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.seismic_ride.SeismicRideEntity;
import com.ralberex.gtbcs_geomancy_plus.init.GGEffects;
import com.ralberex.gtbcs_geomancy_plus.init.GGEntities;
import com.ralberex.gtbcs_geomancy_plus.init.GGItems;
import com.ralberex.gtbcs_geomancy_plus.init.GGSpells;
import com.ralberex.gtbcs_geomancy_plus.items.staves.TheStonecallerItem;
import com.ralberex.gtbcs_geomancy_plus.spells.geo.FissureSpell;
import com.ralberex.spelllib.entity.GSLScreenShakeEntity;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.ISpellContainer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RecordingBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.client.GeoRenderProvider;

/**
 * Does the host's part: loads the mod in the stand-in host with the client side loaded, builds a
 * small world and casts every registered spell as a player would, printing what happens.
 */
public class GeomancyExample {
    /**
     * Set only by buildWorld; every helper below reads world, caster and book, so calling one
     * earlier fails on null.
     */
    static ServerLevel world;
    static ServerPlayer caster;
    static ItemStack book;
    static final Minecraft client = Minecraft.getInstance();

    public static void main(String[] args) {
        // The event bus logs through log4j-api; without an implementation it would warn about it.
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        // Must come before the prints below, which call get() on registry holders such as the GEO
        // school.
        ModLoader loader = ModLoader.load(true);
        System.out.println("== Start-up ==");
        System.out.println("mods: " + loader.mods().stream().map(ModContainer::getModId).toList());
        System.out.println("spells: " + ids(GGSpells.SPELLS.getEntries()));
        System.out.println("items: " + ids(GGItems.ITEMS.getEntries()));
        System.out.println("effects: " + ids(GGEffects.MOB_EFFECTS.getEntries()));
        System.out.println("entity types: " + ids(GGEntities.ENTITIES.getEntries()));
        System.out.println("school: " + GGSchools.GEO.get().getId() + ", attributes: " + ids(GGAttributes.ATTRIBUTES.getEntries()));
        System.out.println("payloads: " + PayloadRegistrar.clientbound().keySet());
        // Keeps only the entity types whose namespace begins with gtbcs, so vanilla renderers are
        // not listed.
        System.out.println("renderers: " + EntityRenderers.providers().keySet().stream().map(t -> BuiltInRegistries.ENTITY_TYPE.getKey(t).toString())
                .filter(id -> id.startsWith("gtbcs")).toList());
        // For each creative tab, prints its stack count and the item paths of at most its first
        // six stacks.
        BuiltInRegistries.CREATIVE_MODE_TAB.stream().forEach(tab -> System.out.println("tab " + BuiltInRegistries.CREATIVE_MODE_TAB.getKey(tab) + ": "
                + tab.getDisplayItems().size() + " stacks " + tab.getDisplayItems().stream().limit(6).map(s -> BuiltInRegistries.ITEM.getKey(s.getItem()).getPath()).toList()));

        buildWorld();
        // Mana here is the full max-mana value that buildWorld filled in.
        System.out.printf("%n== Caster: mana %.0f, geo spell power %.2f, spell power %.2f ==%n", MagicData.getPlayerMagicData(caster).getMana(),
                caster.getAttributeValue(GGAttributes.GEO_SPELL_POWER), caster.getAttributeValue(AttributeRegistry.SPELL_POWER));

        // Printed before any cast, so it shows the stack's id before the first Fissure cast.
        System.out.println("The Stonecaller animation id before any cast: " + GeoItem.getId(caster.getMainHandItem()));
        // Offsets come in (dx, dz) pairs, so this is one zombie 5 blocks along +z from the caster,
        // for 30 ticks at level 1.
        run(GGSpells.FISSURE_SPELL, 1, 30, 0, 5);
        ItemStack staff = caster.getMainHandItem();
        // Reads the animation that the cast triggered on the staff's "geo_staff" controller, under
        // the stack's animation id.
        System.out.println("The Stonecaller (animation id " + GeoItem.getId(staff) + ") played: " + ((TheStonecallerItem) staff.getItem())
                .getAnimatableInstanceCache().getManagerForId(GeoItem.getId(staff)).getAnimationControllers().get("geo_staff").getTriggeredAnimation());

        // The only target is kept so the recast below can hit the same zombie.
        Zombie ringTarget = run(GGSpells.TREMOR_SPIKE_SPELL, 3, 10, 2.5, 0).get(0);
        System.out.println("recasts left: " + MagicData.getPlayerMagicData(caster).getPlayerRecasts()
                .getRecastInstance(GGSpells.TREMOR_SPIKE_SPELL.get().getSpellId()).getRemainingRecasts());
        System.out.println("-- Tremor Spike recast (the target knocked back into the ring again)");
        // Puts the target back 2.5 blocks out, where the first cast's target stood.
        ringTarget.teleportTo(caster.getX() + 2.5, 0, caster.getZ());
        // Clears the hurt cooldown from the first hit, so the recast's damage is not absorbed by
        // it.
        ringTarget.invulnerableTime = 0;
        // recast, unlike run, does not clear the world, so whatever the first cast left stays for
        // this one.
        recast(GGSpells.TREMOR_SPIKE_SPELL, 3, 10, ringTarget);

        // Sprinting is set only for this cast and turned off right after.
        caster.setSprinting(true);
        run(GGSpells.TREMOR_STEP_SPELL, 1, 20, 3, 0);
        caster.setSprinting(false);
        // Removed so the step effect does not show in later casts' printed caster effects.
        caster.removeEffect(GGEffects.TREMOR_STEP_EFFECT);

        // Counts particles recorded by the client level, which the server-side count in recast
        // does not include.
        int clientParticles = client.level.particleRecords.size();
        // Two targets, at (0, 4) and (1.5, 5).
        run(GGSpells.ERODING_BOULDER_SPELL, 1, 10, 0, 4, 1.5, 5);
        System.out.println("client particles while the boulder flew and burst (earth-explosion payload): " + (client.level.particleRecords.size() - clientParticles));

        run(GGSpells.CHUNKER_SPELL, 1, 30, 0, 7);
        run(GGSpells.DRIPSTONE_BOLT, 1, 5, 0, 6, 1.5, 6);
        seismicSurf();

        System.out.println("\n-- Geo Conductor aimed at the sky: the cast and its recast are used, nothing is spawned");
        // Pitch -90 looks straight up; it is reset to 0 right after so later casts aim level.
        caster.setXRot(-90);
        run(GGSpells.GEO_CONDUCTOR_SPELL, 1, 1);
        caster.setXRot(0);
        pillarWithResonance();

        run(GGSpells.PETRIVISE_SPELL, 1, 40, 0, 8);
        run(GGSpells.SOLAR_STORM_SPELL, 1, 60, 4, 4);
        run(GGSpells.SOLAR_BEAM_SPELL, 1, 20, 0, 6);

        armour();
        clientSide();
    }

    static void buildWorld() {
        world = new ServerLevel();
        // 97 by 97 blocks, x and z from -48 to 48, all at y -1 so entities placed at y 0 stand on
        // it.
        for (int x = -48; x <= 48; x++) {
            for (int z = -48; z <= 48; z++) {
                // x from 2 to 4 and z from -2 to 2 is cobblestone; the mirrored patch, x from -4
                // to -2, is deepslate; the rest is stone.
                boolean cobble = x > 1 && x < 5 && z > -3 && z < 3;
                boolean deepslate = x < -1 && x > -5 && z > -3 && z < 3;
                world.setBlockAndUpdate(new BlockPos(x, -1, z), (cobble ? Blocks.COBBLESTONE : deepslate ? Blocks.DEEPSLATE : Blocks.STONE).defaultBlockState());
            }
        }
        caster = new ServerPlayer(world, "Geomancer");
        // Stands at the centre of block (0, 0), on stone between the two patches.
        caster.setPos(0.5, 0, 0.5);
        book = new ItemStack(GGItems.BLUFF_INSTRUCTION_MANUAL.get());
        for (var holder : GGSpells.SPELLS.getEntries()) {
            // Each registered spell goes into the book at level 3.
            ISpellContainer.get(book).addSpell(holder.get(), 3, false, book);
        }
        caster.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(GGItems.THE_STONECALLER.get()));
        caster.setItemInHand(InteractionHand.OFF_HAND, book);
        client.joinIntegrated(caster);
        world.tick();
        // Mana is filled only after the first tick, to whatever the MAX_MANA attribute then gives.
        MagicData.getPlayerMagicData(caster).setMana((float) caster.getAttributeValue(AttributeRegistry.MAX_MANA));
    }

    /** A target that stands where the spell reaches: no armour, 100 health, so the damage is the spell's own. */
    static Zombie dummy(double dx, double dz) {
        Zombie zombie = new Zombie(world);
        // Offsets are relative to the caster's current x and z; y 0 is the top of the floor.
        zombie.setPos(caster.getX() + dx, 0, caster.getZ() + dz);
        zombie.getAttribute(Attributes.ARMOR).setBaseValue(0);
        // Max health is raised before setHealth, since setHealth clamps to the current maximum and
        // a zombie's default is 20.
        zombie.getAttribute(Attributes.MAX_HEALTH).setBaseValue(100);
        zombie.setHealth(100);
        world.addFreshEntity(zombie);
        return zombie;
    }

    /** Clears the world, places targets at the given offsets, casts from the spellbook as a player does, then ticks; prints what changed. */
    static List<Zombie> run(Supplier<AbstractSpell> holder, int level, int ticks, double... offsets) {
        // Each cast starts from an empty world with the caster back at the centre and full mana.
        clear();
        List<Zombie> targets = new ArrayList<>();
        // Reads offsets two at a time; an odd count makes offsets[i + 1] run past the end, and no
        // offsets gives no targets.
        for (int i = 0; i < offsets.length; i += 2) targets.add(dummy(offsets[i], offsets[i + 1]));
        recast(holder, level, ticks, targets.toArray(new LivingEntity[0]));
        return targets;
    }

    static void recast(Supplier<AbstractSpell> holder, int level, int ticks, LivingEntity... targets) {
        AbstractSpell spell = holder.get();
        MagicData data = MagicData.getPlayerMagicData(caster);
        System.out.printf("%n== %s (level %d, %s) ==%n", spell.getSpellName(), level, spell.getCastType());
        // Prints the spell's own info lines for this level, as its tooltip would list them.
        for (MutableComponent line : spell.getUniqueInfo(level, caster)) System.out.println("  | " + line.getString());
        float[] before = new float[targets.length];
        // Health is snapshotted before the cast so the report can show before and after.
        for (int i = 0; i < targets.length; i++) before[i] = targets[i].getHealth();
        List<Entity> existing = new ArrayList<>();
        // Every entity alive now counts as already seen, so only entities that appear during the
        // cast are counted as spawned.
        world.getAllEntities().forEach(existing::add);
        int particles = world.particleRecords.size(), sounds = world.soundRecords.size();
        float mana = data.getMana();
        // The book sits in the offhand, so the cast is started from the spellbook source with the
        // "offhand" slot.
        boolean cast = spell.attemptInitiateCast(book, level, world, caster, CastSource.SPELLBOOK, true, "offhand");
        System.out.println("cast started: " + cast + ", mana " + mana + " -> " + data.getMana());
        Map<String, Integer> spawned = new TreeMap<>();
        // t only advances once the spell stops casting, so ticks counts ticks after the cast ends;
        // a 20-tick cast with ticks 10 runs about 30 world ticks, and ticks 0 still runs every
        // casting tick.
        for (int t = 0; t < ticks || data.isCasting(); t += data.isCasting() ? 0 : 1) {
            world.tick();
            world.getAllEntities().forEach(en -> {
                // Entities that appear and vanish within one tick are never seen here.
                if (!existing.contains(en)) {
                    existing.add(en);
                    // Counts by registry path in a TreeMap, so the printed map is sorted by name,
                    // like {earth_spike=4}.
                    spawned.merge(BuiltInRegistries.ENTITY_TYPE.getKey(en.getType()).getPath(), 1, Integer::sum);
                }
            });
        }
        System.out.println("spawned: " + spawned);
        for (int i = 0; i < targets.length; i++) {
            LivingEntity target = targets[i];
            System.out.printf("target %d: health %.2f -> %.2f, effects %s%n", i, before[i], target.getHealth(), effects(target));
        }
        System.out.println("caster effects: " + effects(caster) + ", on cooldown: " + data.getPlayerCooldowns().isOnCooldown(spell));
        // Differences of the world's record lists since the cast began.
        System.out.println("particles: " + (world.particleRecords.size() - particles) + ", sounds: " + (world.soundRecords.size() - sounds));
    }

    /** Clears what the last spell left behind, so the next one is seen on its own; the caster drinks a mana potion. */
    static void clear() {
        world.getAllEntities().forEach(en -> {
            // The caster is kept; every other entity, targets and leftover projectiles alike, is
            // discarded.
            if (en != caster) en.discard();
        });
        caster.teleportTo(0.5, 0, 0.5);
        // Motion is zeroed too, so a knockback or ride from the last spell does not carry into the
        // next one.
        caster.setDeltaMovement(Vec3.ZERO);
        // One tick lets the removals take effect before the next cast snapshots the world.
        world.tick();
        MagicData.getPlayerMagicData(caster).setMana((float) caster.getAttributeValue(AttributeRegistry.MAX_MANA));
    }

    static void seismicSurf() {
        // ticks 0 still runs every tick while the spell casts; the ride it leaves is then mounted
        // by hand.
        run(GGSpells.SEISMIC_SURF, 1, 0);
        // Takes the first ride found; run cleared the world first, so it is the one this cast
        // made.
        SeismicRideEntity ride = world.getEntitiesOfClass(SeismicRideEntity.class, null).get(0);
        caster.interactOn(ride, InteractionHand.MAIN_HAND);
        System.out.println("riding the seismic ride: " + (caster.getVehicle() == ride));
        for (int t = 1; t <= 400; t++) {
            world.tick();
            // Prints at ticks 100, 200, 300 and 400.
            if (t % 100 == 0) {
                System.out.printf("  tick %d: ride at %s, rider y %.1f, phase rising=%b forward=%b%n", t, pos(ride.position()), caster.getY(), ride.isRising(), ride.isGoingForward());
            }
        }
        // Dismounts so later sections start on foot.
        caster.stopRiding();
    }

    /** A chunker and a resonator of the same caster stand near the pillar when it pulses. */
    static void pillarWithResonance() {
        System.out.println("\n-- Pillar of the Resounding Earth beside a chunker and a resonator of the same caster");
        clear();
        // Casts the chunker 10 blocks toward -z from the centre, then returns, so the chunker
        // stands apart from the caster.
        caster.teleportTo(0.5, 0, -9.5);
        cast(GGSpells.CHUNKER_SPELL);
        caster.teleportTo(0.5, 0, 0.5);
        // Positive pitch looks down: 45 degrees down and turned by -20 in yaw, so the conductor
        // lands on the ground nearby.
        caster.setXRot(45);
        caster.setYRot(-20);
        cast(GGSpells.GEO_CONDUCTOR_SPELL);
        caster.setXRot(0);
        caster.setYRot(0);
        System.out.println("resonator at " + pos(world.getEntitiesOfClass(ResonatorEntity.class, null).get(0).position())
                + ", chunker at " + pos(world.getEntitiesOfClass(ChunkerEntity.class, null).get(0).position()));
        // Targets are placed only after both helpers exist, so only the pillar's pulse and the
        // resonance can hurt them.
        Zombie near = dummy(-2.5, 6.5), byResonator = dummy(6.5, 2);
        float nearHealth = near.getHealth(), byHealth = byResonator.getHealth();
        cast(GGSpells.PILLAR_OF_THE_RESOUNDING_EARTH);
        // Ticks 41 more times after the pillar cast finishes, then reads its state and both
        // targets.
        for (int t = 0; t < 41; t++) world.tick();
        ResonatePillarEntity pillar = world.getEntitiesOfClass(ResonatePillarEntity.class, null).get(0);
        System.out.printf("after the first pulse: pillar %s glow %.2f; target by the pillar %.2f -> %.2f %s, target by the resonator only %.2f -> %.2f %s%n",
                pillar.getStage(), pillar.getEmissiveBrightness(), nearHealth, near.getHealth(), effects(near), byHealth, byResonator.getHealth(), effects(byResonator));
        // The caster's effects and the client's live particle count after the pulse.
        System.out.println("caster effects: " + effects(caster) + ", client glowing-enchant particles: " + client.particleEngine.particles.size());
    }

    /** A cast with nothing else around it: starts it and ticks until it is finished. */
    static void cast(Supplier<AbstractSpell> holder) {
        MagicData data = MagicData.getPlayerMagicData(caster);
        // Refills mana first, so each cast in a sequence can always pay its cost.
        data.setMana((float) caster.getAttributeValue(AttributeRegistry.MAX_MANA));
        holder.get().attemptInitiateCast(book, 1, world, caster, CastSource.SPELLBOOK, true, "offhand");
        // do-while ticks at least once even if the cast ends at once or never started.
        do world.tick(); while (data.isCasting());
    }

    static void armour() {
        System.out.println("\n== Geomancer armour ==");
        FissureSpell fissure = (FissureSpell) GGSpells.FISSURE_SPELL.get();
        System.out.printf("before: geo spell power %.2f, mana %.0f, fissure damage %.2f%n", caster.getAttributeValue(GGAttributes.GEO_SPELL_POWER),
                caster.getAttributeValue(AttributeRegistry.MAX_MANA), fissure.getDamage(caster, 1));
        // Head slot, so the beads' attribute modifiers apply at once.
        caster.setItemSlot(EquipmentSlot.HEAD, new ItemStack(ItemHandler.GEOMANCER_BEADS.get()));
        System.out.printf("beads on: geo spell power %.2f, mana %.0f, fissure damage %.2f%n", caster.getAttributeValue(GGAttributes.GEO_SPELL_POWER),
                caster.getAttributeValue(AttributeRegistry.MAX_MANA), fissure.getDamage(caster, 1));
    }

    static void clientSide() {
        System.out.println("\n== Client ==");
        // Clears first so renderers see only the entity they draw.
        clear();
        for (Map.Entry<EntityType<?>, ?> entry : EntityRenderers.providers().entrySet()) {
            String id = BuiltInRegistries.ENTITY_TYPE.getKey(entry.getKey()).toString();
            if (!id.startsWith("gtbcs")) continue;
            // Entities are created in the client level; a type that cannot be created is skipped.
            Entity entity = entry.getKey().create(client.level);
            if (entity == null) continue;
            entity.setPos(caster.position());
            RecordingBufferSource buffers = new RecordingBufferSource();
            // The raw renderer is cast to take any Entity, since each provider's type parameter is
            // lost in the map.
            @SuppressWarnings("unchecked") EntityRenderer<Entity> renderer = (EntityRenderer<Entity>) EntityRenderers.create(entry.getKey());
            // 15728880 is the packed full-brightness light value; partial tick and yaw are 0.
            renderer.render(entity, 0, 0, new PoseStack(), buffers, 15728880);
            System.out.println("renderer " + id + " (" + renderer.getClass().getSimpleName() + "): " + draws(buffers));
        }
        ItemStack staff = caster.getMainHandItem();
        RecordingBufferSource buffers = new RecordingBufferSource();
        // Draws the staff as held in first person, with no overlay.
        GeoRenderProvider.of(staff).getGeoItemRenderer().renderByItem(staff, ItemDisplayContext.FIRST_PERSON_RIGHT_HAND, new PoseStack(), buffers, 15728880, OverlayTexture.NO_OVERLAY);
        System.out.println("item renderer the_stonecaller: " + draws(buffers));

        System.out.printf("field of view: %.2f", client.gameRenderer.computeFov(0));
        // Casting for 40 ticks at amplifier 3; the tick below applies it before the field of view
        // is read again.
        caster.addEffect(new MobEffectInstance(GGEffects.CASTING_EFFECT, 40, 3));
        world.tick();
        double speed = client.player.getAttributeValue(Attributes.MOVEMENT_SPEED);
        // The vanilla modifier is (speed / 0.1 + 1) / 2, from the base player speed 0.1: speed 0.1
        // gives 1.00 and speed 0.05 gives 0.75.
        System.out.printf(", with Casting (speed %.3f, vanilla modifier %.2f): %.2f%n", speed, (speed / 0.1 + 1) / 2, client.gameRenderer.computeFov(0));

        // Camera angles with nothing shaking, for comparison with the angles during the shake.
        var calm = client.gameRenderer.computeCameraAngles(0);
        System.out.printf("camera yaw/pitch: %.3f/%.3f", calm.getYaw(), calm.getPitch());
        GSLScreenShakeEntity.createScreenShake(world, caster.position(), 10, 0.04f, 10, 0, 5, false);
        // One tick so the shake entity exists before the angles are read again.
        world.tick();
        var shaken = client.gameRenderer.computeCameraAngles(0);
        System.out.printf(", during a screen shake: %.3f/%.3f%n", shaken.getYaw(), shaken.getPitch());
    }

    static String draws(RecordingBufferSource buffers) {
        // One entry per recorded draw: render type name then texture path, joined by commas.
        return buffers.draws.stream().map(d -> d.type().name() + " " + d.type().texture().getPath()).collect(Collectors.joining(", "));
    }

    static String effects(LivingEntity entity) {
        // Amplifiers are zero-based, so "slowness 0" is level I.
        return entity.getActiveEffects().stream().map(e -> BuiltInRegistries.MOB_EFFECT.getKey(e.getEffect().value()).getPath() + " " + e.getAmplifier()).toList().toString();
    }

    /**
     * One decimal place per axis, as in (0.5, 0.0, -9.5).
     */
    static String pos(Vec3 v) {
        return String.format("(%.1f, %.1f, %.1f)", v.x, v.y, v.z);
    }

    static List<String> ids(java.util.Collection<? extends net.neoforged.neoforge.registries.DeferredHolder<?, ?>> holders) {
        // Path only; the namespace is dropped, so holders from different mods with the same path
        // print alike.
        return holders.stream().map(h -> h.getId().getPath()).toList();
    }
}
