/*
 * Checks the client side of the mod on a shared world w and the Minecraft instance: a clientbound
 * explosion payload becoming particles, each entity renderer's first texture, glow layers and
 * animations that follow entity state, the staff's item renderer, a particle provider, mob
 * attributes, the mixin config, the casting field of view and screen shake. Tests that read client
 * state first join the integrated client as w.caster, then act on the world and read what the
 * client recorded: particle records, buffer draws, computed field of view or camera angles. Draws
 * compare as records of render type, light, overlay and packed colour, so glow checks pin
 * FULL_BRIGHT, NO_OVERLAY and the exact ARGB int.
 */
package com.ralberex.gtbcs_geomancy_plus;

import static org.junit.jupiter.api.Assertions.*;

import com.bobmowzie.mowziesmobs.server.entity.naga.EntityNaga;
import com.google.gson.*;
import com.mojang.blaze3d.vertex.PoseStack;
import com.ralberex.gtbcs_geomancy_plus.api.init.*;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.petrivise_pillar.PetrivisePillarEntity;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.resonate_pillar.*;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.resonator.*;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.seismic_ride.*;
import com.ralberex.gtbcs_geomancy_plus.init.*;
import com.ralberex.gtbcs_geomancy_plus.mixin.*;
import com.ralberex.gtbcs_geomancy_plus.network.ClientboundEarthExplosionParticles;
import com.ralberex.gtbcs_geomancy_plus.particle.glowing_enchantment.*;
import com.ralberex.spelllib.GSLEntities;
import com.ralberex.spelllib.entity.GSLScreenShakeEntity;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.spells.*;
import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.spells.nature.*;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.*;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.Mixin;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animatable.client.GeoRenderProvider;

/** Jobs 8 to 11 and the client handlers: payload, renderers, particle provider, mob attributes, mixins, field of view, screen shake. */
class ClientTest {
    /**
     * LIGHT differs from FULL_BRIGHT so the checks can tell the two apart: model draws must pass
     * LIGHT through unchanged, while glow draws must swap it for FULL_BRIGHT, the value the
     * emissive layer uses.
     */
    static final int LIGHT = 0xA000A0, FULL_BRIGHT = 15728880;
    final GeoWorld w = new GeoWorld();
    final Minecraft mc = Minecraft.getInstance();

    /** The burst GGClientCastHelper makes: (int) 6r² + (int) 3r² dirt particles and 15 smoke puffs within 0.75 of the centre. */
    static void assertBurst(List<Level.ParticleRecord> records, Vec3 pos, float radius) {
        // The two casts truncate separately, so for radius 1.5 (squared 2.25) the count is (int)
        // 13.5 + (int) 6.75 = 13 + 6 = 19, not (int) 20.25 = 20.
        assertEquals((int) (6.0f * radius * radius) + (int) (3.0f * radius * radius), records.stream().filter(p -> p.options().getType() == ParticleTypes.BLOCK).count());
        var smoke = records.stream().filter(p -> p.options().getType() == ParticleTypes.CAMPFIRE_COSY_SMOKE).toList();
        assertEquals(15, smoke.size());
        for (var p : smoke) {
            // Puffs must sit within 0.75 of the centre across and between pos.y and pos.y + 1 in
            // height.
            assertEquals(pos.x, p.x(), 0.75);
            assertEquals(pos.y + 0.5, p.y(), 0.5);
            assertEquals(pos.z, p.z(), 0.75);
        }
    }

    @Test
    void earthExplosionPayloadIsDecodedIntoClientParticles() {
        mc.joinIntegrated(w.caster);
        assertTrue(PayloadRegistrar.clientbound().containsKey(ClientboundEarthExplosionParticles.TYPE.id()));
        Vec3 pos = new Vec3(3.25, 0.5, -2.75);
        // The burst is read from the client level right after the send, so the payload must have
        // been handled by the time sendToPlayer returns.
        PacketDistributor.sendToPlayer(w.caster, new ClientboundEarthExplosionParticles(pos, 1.5f));
        assertBurst(mc.level.particleRecords, pos, 1.5f);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static List<RecordingBufferSource.Draw> render(Entity entity) {
        RecordingBufferSource buffers = new RecordingBufferSource();
        ((EntityRenderer<Entity>) EntityRenderers.create((EntityType) entity.getType())).render(entity, 0, 0, new PoseStack(), buffers, LIGHT);
        return buffers.draws;
    }

    @Test
    void everyEntityRendererDrawsWithItsTexture() {
        // The expected list below follows the order of GGEntities' entries, with the library's
        // screen_shake type added last.
        List<EntityType<?>> types = new ArrayList<>(GGEntities.ENTITIES.getEntries().stream().<EntityType<?>>map(h -> h.get()).toList());
        types.add(GSLEntities.SCREEN_SHAKE.get());
        List<String> drawn = types.stream().map(type -> {
            List<RecordingBufferSource.Draw> draws = render(type.create(w.level));
            // Only the first draw's texture is kept, so a renderer that draws a model and then a
            // glow layer is judged by its model texture; "nothing" means no draw at all.
            return BuiltInRegistries.ENTITY_TYPE.getKey(type).getPath() + " " + (draws.isEmpty() ? "nothing" : draws.get(0).type().texture());
        }).toList();
        String e = " gtbcs_geomancy_plus:textures/models/entity/";
        assertEquals(List.of("tremor_spike" + e + "tremor_spike/tremor_spike_dirt.png", "petrivise_pillar" + e + "petrivise_pillar/petrivise_pillar.png",
                "eroding_boulder" + e + "small_boulder/small_boulder.png", "chunker" + e + "boulder/boulder.png", "seismic_ride" + e + "seismic_ride/seismic_ride.png",
                "dripstone_bolt" + e + "dripstone_bolt/dripstone_bolt.png", "resonate_pillar" + e + "resonate_pillar/resonate_pillar.png",
                "resonator" + e + "resonator/resonator.png", "extended_sunstrike mowziesmobs:textures/effects/sunstrike.png",
                "extended_solar_beam mowziesmobs:textures/effects/solar_beam.png", "extended_fissure nothing",
                "extended_earth_spike minecraft:textures/atlas/blocks.png", "summoned_naga mowziesmobs:textures/entity/naga.png", "screen_shake nothing"), drawn);
    }

    /** The model draw, then the glow layer's eyes draw of the texture at full brightness in the colour. */
    static void assertEyes(List<RecordingBufferSource.Draw> draws, ResourceLocation texture, int colour) {
        assertEquals(2, draws.size());
        // Only the second draw is compared in full; the first, the model draw, is checked just by
        // the total of two.
        assertEquals(new RecordingBufferSource.Draw(RenderType.eyes(texture), FULL_BRIGHT, OverlayTexture.NO_OVERLAY, colour), draws.get(1));
    }

    /** Layers tint grey by their glow. */
    static void assertGlow(List<RecordingBufferSource.Draw> draws, ResourceLocation texture, float glow) {
        assertEyes(draws, texture, Utils.packRGB(new Vector3f(glow, glow, glow)));
    }

    @Test
    void glowLayersDrawWhenLitAndFollowTheState() {
        String e = "textures/models/entity/";
        ResourceLocation base = GeomancyPlusMod.id(e + "resonate_pillar/resonate_pillar_layer_base.png"),
                resonating = GeomancyPlusMod.id(e + "resonate_pillar/resonate_pillar_layer_resonate.png"), rideLayer = GeomancyPlusMod.id(e + "seismic_ride/seismic_ride_layer.png");
        ResonatePillarEntity pillar = new ResonatePillarEntity(w.level, w.caster);
        pillar.setPos(0.5, 0, 6.5);
        w.level.addFreshEntity(pillar);
        // A freshly added pillar, before any pulse, glows with the base layer at 0.25.
        assertGlow(render(pillar), base, 0.25f);
        w.tick(40); // first pulse: the stage moves up
        assertEquals(ResonatePillarEntity.Stage.STAGE_1, pillar.getStage());
        // After the stage rises the texture switches and the brightness is read back from the
        // entity, so the renderer must follow getEmissiveBrightness rather than a fixed value.
        assertGlow(render(pillar), resonating, pillar.getEmissiveBrightness());

        ResonatorEntity resonator = GGEntities.RESONATOR.get().create(w.level);
        assertEquals(1, render(resonator).size()); // unlit: no glow draw

        SeismicRideEntity ride = GGEntities.SEISMIC_RIDE.get().create(w.level);
        // In the initial resting state the glow pulses with tickCount between 0.3 and 1.0; at
        // tickCount 0, sin is 0 and the glow is 0.65.
        assertGlow(render(ride), rideLayer, 0.65f + 0.35f * Mth.sin(ride.tickCount * 0.15f));
        ride.setRestingInitial(false);
        ride.setRising(true);
        assertGlow(render(ride), rideLayer, 0.8f);
        ride.setRising(false);
        ride.setGoingForward(true);
        assertGlow(render(ride), rideLayer, 1.0f);
        ride.setGoingForward(false);
        // With none of the three flags set the renderer makes only the model draw.
        assertEquals(1, render(ride).size());
    }

    /** The animation a rendered frame sets on the entity's controller. */
    static String animation(Entity entity, String controller) {
        render(entity);
        // Reads the first stage of the controller's current animation, which the render call just
        // chose, so state-driven controllers are checked without ticking the world.
        return ((GeoAnimatable) entity).getAnimatableInstanceCache().getManagerForId(entity.getId())
                .getAnimationControllers().get(controller).getCurrentRawAnimation().getAnimationStages().get(0).animationName();
    }

    @Test
    void framesPlayTheAnimationOfTheEntitysState() {
        ResonatorEntity resonator = GGEntities.RESONATOR.get().create(w.level);
        resonator.setMaxAge(100);
        resonator.setAge(10);
        assertEquals("pillar_rise", animation(resonator, "pillar_controller"));
        resonator.setAge(11);
        // With maxAge 100 the rise lasts through age 10 and age 11 is already idle; age 90, ten
        // ticks before maxAge, already plays pillar_die.
        assertEquals("idle_blank", animation(resonator, "pillar_controller"));
        resonator.setAge(90);
        assertEquals("pillar_die", animation(resonator, "pillar_controller"));

        PetrivisePillarEntity pillar = GGEntities.PETRIVISE_PILLAR.get().create(w.level);
        pillar.setWarmupDelay(5);
        pillar.setAge(4);
        // With a warmup delay of 5, age 4 still plays the warmup and age 5 switches to emerging.
        assertEquals("idle_warmup", animation(pillar, "pillar_controller"));
        pillar.setAge(5);
        assertEquals("petrivise_emerge", animation(pillar, "pillar_controller"));
    }

    @Test
    void stonecallerItemRendererDrawsModelAndEmissiveLayer() {
        ItemStack staff = new ItemStack(GGItems.THE_STONECALLER.get());
        RecordingBufferSource buffers = new RecordingBufferSource();
        // GeoRenderProvider.of returns the provider the staff registered; GeoStaffItem builds its
        // renderer lazily on this first getGeoItemRenderer call.
        GeoRenderProvider.of(staff).getGeoItemRenderer().renderByItem(staff, ItemDisplayContext.FIRST_PERSON_RIGHT_HAND, new PoseStack(), buffers, LIGHT, OverlayTexture.NO_OVERLAY);
        // The model draw keeps LIGHT and colour -1, every bit set, which is opaque white and so
        // leaves the texture untinted.
        assertEquals(new RecordingBufferSource.Draw(RenderType.entityCutoutNoCull(GeomancyPlusMod.id("textures/models/item/the_stonecaller/the_stonecaller.png")),
                LIGHT, OverlayTexture.NO_OVERLAY, -1), buffers.draws.get(0));
        // 0.8 × 255 rounds to 204, matching the emissive layer's own clamping and rounding, so the
        // expected colour is 0xFFCCCCCC.
        int grey = Math.round(0.8f * 255); // alpha 1, rgb 0.8
        assertEyes(buffers.draws, GeomancyPlusMod.id("textures/models/item/the_stonecaller/the_stonecaller_layer.png"), 255 << 24 | grey << 16 | grey << 8 | grey);
    }

    @Test
    void glowingEnchantParticleIsMadeByItsProvider() {
        mc.joinIntegrated(w.caster);
        // Added through the client level, so the particle engine must find the provider registered
        // for this options type.
        mc.level.addParticle(new GlowingEnchantmentParticleOptions(new Vector3f(0.2f, 0.9f, 0.4f), 2f), 0.5, 1, 0.5, 0, 0.05, 0);
        // Exactly one particle, so nothing else was spawned alongside it.
        assertEquals(1, mc.particleEngine.particles.size());
        Particle particle = mc.particleEngine.particles.get(0);
        assertInstanceOf(GlowingEnchantmentParticle.class, particle);
        w.tick(20); // lives 20 + 0..11 ticks
        assertTrue(particle.isAlive());
    }

    @Test
    void summonedNagaAndSeismicRideGetTheirAttributes() {
        var naga = GGEntities.SUMMONED_NAGA.get().create(w.level);
        var ride = GGEntities.SEISMIC_RIDE.get().create(w.level);
        // Expected values come from fresh maps built from each type's own attribute supplier, so
        // each entity must carry those exact values for all five attributes.
        AttributeMap nagaMap = new AttributeMap(EntityNaga.createAttributes().build()), rideMap = new AttributeMap(SeismicRideEntity.prepareAttributes().build());
        for (var a : List.of(Attributes.MAX_HEALTH, Attributes.ATTACK_DAMAGE, Attributes.FOLLOW_RANGE, Attributes.MOVEMENT_SPEED, Attributes.KNOCKBACK_RESISTANCE)) {
            assertEquals(nagaMap.getValue(a), naga.getAttributeValue(a), a.getRegisteredName());
            assertEquals(rideMap.getValue(a), ride.getAttributeValue(a), a.getRegisteredName());
        }
        assertEquals(ride.getMaxHealth(), ride.getHealth());
        // The naga also carries the mod's geo spell power attribute, at 1.0.
        assertEquals(1.0, naga.getAttributeValue(GGAttributes.GEO_SPELL_POWER));
    }

    @Test
    void mixinsAreListedAndMoveEarthquakeAndStompIntoGeo() throws Exception {
        var loader = getClass().getClassLoader();
        JsonObject config = JsonParser.parseReader(new InputStreamReader(loader.getResourceAsStream("gtbcs_geomancy_plus.mixins.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        String toml = new String(loader.getResourceAsStream("META-INF/neoforge.mods.toml").readAllBytes(), StandardCharsets.UTF_8);
        // The mixin config is only applied if the mod's toml names it, so both resources are read
        // from the classpath.
        assertTrue(toml.contains("config = \"gtbcs_geomancy_plus.mixins.json\""));
        Map<String, Class<?>> targets = Map.of("EarthquakeMixin", EarthquakeSpell.class, "StompSpellMixin", StompSpell.class);
        List<String> listed = new ArrayList<>();
        config.getAsJsonArray("mixins").forEach(e -> listed.add(e.getAsString()));
        // Compared as sets, so order in the config does not matter and a repeated name would not
        // fail.
        assertEquals(Set.copyOf(listed), targets.keySet());
        for (String name : listed) {
            // Each class name is the config's package plus the listed name, and its @Mixin must
            // target exactly the one spell class.
            Class<?> mixin = Class.forName(config.get("package").getAsString() + "." + name);
            assertArrayEquals(new Class<?>[]{targets.get(name)}, mixin.getAnnotation(Mixin.class).value());
        }
        // Their override, on an instance standing in for the target spell.
        assertSame(GGSchools.GEO.get(), new EarthquakeMixin() {
            // These return null since only getSchoolType is called on the anonymous instances.
            public ResourceLocation getSpellResource() { return null; }
            public DefaultConfig getDefaultConfig() { return null; }
            public CastType getCastType() { return null; }
        }.getSchoolType());
        assertSame(GGSchools.GEO.get(), new StompSpellMixin() {
            public ResourceLocation getSpellResource() { return null; }
            public DefaultConfig getDefaultConfig() { return null; }
            public CastType getCastType() { return null; }
        }.getSchoolType());
    }

    static float vanillaFov(Minecraft mc) {
        // Expected field of view from movement speed alone; with speed 0.13 it is (0.13 / 0.1 + 1)
        // / 2 = 1.15.
        return ((float) mc.player.getAttributeValue(Attributes.MOVEMENT_SPEED) / 0.1F + 1.0F) / 2.0F;
    }

    @Test
    void castingKeepsTheFieldOfViewOnlyWhileItLasts() {
        mc.joinIntegrated(w.caster);
        mc.player.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.13); // faster: vanilla widens the view
        // One tick lets the client pick up the attribute change before computeFov reads it.
        w.tick(1);
        assertEquals(vanillaFov(mc), mc.gameRenderer.computeFov(0));

        w.caster.addEffect(new MobEffectInstance(GGEffects.CASTING_EFFECT, 40, 0));
        w.tick(1);
        // While the casting effect lasts the field of view is held at exactly 1.0, cancelling the
        // 1.15 from speed.
        assertEquals(1.0f, mc.gameRenderer.computeFov(0));

        w.caster.removeEffect(GGEffects.CASTING_EFFECT);
        w.tick(1);
        assertEquals(vanillaFov(mc), mc.gameRenderer.computeFov(0));
    }

    @Test
    void screenShakeTurnsTheLocalCameraWithinItsRadius() {
        mc.joinIntegrated(w.caster);
        var calm = mc.gameRenderer.computeCameraAngles(0);
        float yaw = calm.getYaw(), pitch = calm.getPitch();
        // This shake is 15 blocks away with radius 10, beyond the radius, so getShakeAmount is 0
        // and the angles must equal the calm ones.
        GSLScreenShakeEntity.createScreenShake(w.level, w.caster.position().add(15, 0, 0), 10, 0.04f, 10, 0, 5, false);
        w.tick(1);
        var far = mc.gameRenderer.computeCameraAngles(0);
        assertEquals(List.of(yaw, pitch), List.of(far.getYaw(), far.getPitch()));

        // Falloff: half strength halfway to the edge; full strength through the duration.
        GSLScreenShakeEntity.createScreenShake(w.level, w.caster.position().add(5, 0, 0), 10, 0.04f, 10, 0, 5, true);
        w.tick(1);
        // Requiring x below the caster's x + 10 selects the shake 5 blocks away and excludes the
        // one at 15.
        GSLScreenShakeEntity near = mc.level.getEntitiesOfClass(GSLScreenShakeEntity.class, null).stream()
                .filter(s -> s.getX() < w.caster.getX() + 10).findFirst().orElseThrow();
        // With falloff at distance 5 of radius 10 the factor is 1 − 5/10 = 0.5, giving 0.02;
        // fadeIn 0 and an age inside the duration of 10 keep the envelope at 1, and partial tick 0
        // makes the age just tickCount.
        float amount = 0.04f * (1 - 5 / 10f), age = near.tickCount;
        var shaken = mc.gameRenderer.computeCameraAngles(0);
        // Yaw and pitch follow cosines of different frequency and phase, both scaled by 25; the
        // far shake adds nothing, so only the near shake's amount appears.
        assertEquals(yaw + amount * Mth.cos(age * 3 + 2) * 25, shaken.getYaw(), 1e-5);
        assertEquals(pitch + amount * Mth.cos(age * 5 + 1) * 25, shaken.getPitch(), 1e-5);
    }
}
