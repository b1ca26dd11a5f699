/*
 * Declares this mod's entity types in a deferred register, each with a hitbox size and, for most,
 * client sync settings. Each type's registry name and build id string share one path, for example
 * tremor_spike and gtbcs_geomancy_plus:tremor_spike. Twelve types are in category MISC, and the
 * summoned naga alone is MONSTER. The holders resolve only after register has attached ENTITIES to
 * a bus.
 */
package com.ralberex.gtbcs_geomancy_plus.init;

import com.ralberex.gtbcs_geomancy_plus.entity.extended.projectiles.ExtendedEntityEarthSpike;
import com.ralberex.gtbcs_geomancy_plus.entity.extended.projectiles.ExtendedEntityFissure;
import com.ralberex.gtbcs_geomancy_plus.entity.extended.projectiles.ExtendedSolarBeamEntity;
import com.ralberex.gtbcs_geomancy_plus.entity.extended.projectiles.ExtendedSunstrikeEntity;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.chunker.ChunkerEntity;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.dripstone_bolt.DripstoneBoltEntity;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.eroding_boulder.ErodingBoulderEntity;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.petrivise_pillar.PetrivisePillarEntity;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.resonate_pillar.ResonatePillarEntity;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.resonator.ResonatorEntity;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.seismic_ride.SeismicRideEntity;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.tremor_spike.TremorSpikeEntity;
import com.ralberex.gtbcs_geomancy_plus.entity.summons.SummonedNaga;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class GGEntities {
    /**
     * Entries use the gtbcs_geomancy_plus namespace, so the ids become gtbcs_geomancy_plus:<name>.
     */
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(Registries.ENTITY_TYPE, "gtbcs_geomancy_plus");
      /**
       * Field order does not matter here: all holders are created when the class loads, and this
       * call only hooks the register to the bus.
       */
      public static void register(IEventBus bus)
        {
            ENTITIES.register(bus);
        }

    /**
     * The hitbox is 0.6 wide by 1.9 tall, and fireImmune stops fire damage. With no tracking call,
     * the type keeps the builder's default range of 5 chunks.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<TremorSpikeEntity>> TREMOR_SPIKE = ENTITIES.register("tremor_spike",
        () -> EntityType.Builder.<TremorSpikeEntity>of(TremorSpikeEntity::new, MobCategory.MISC)
            .sized(0.6f, 1.9f)
            .fireImmune()
            .build(ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "tremor_spike").toString()));

    /**
     * A tall, narrow 1 by 5 box that, like the spike, ignores fire.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<PetrivisePillarEntity>> PETRIVISE_PILLAR = ENTITIES.register("petrivise_pillar",
        () -> EntityType.Builder.<PetrivisePillarEntity>of(PetrivisePillarEntity::new, MobCategory.MISC)
            .sized(1f, 5f)
            .fireImmune()
            .build(ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "petrivise_pillar").toString()));

    /**
     * Tracking range counts chunks, so 4 sends this boulder to clients within about 64 blocks, the
     * shortest range here.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<ErodingBoulderEntity>> ERODING_BOULDER = ENTITIES.register("eroding_boulder",
        () -> EntityType.Builder.<ErodingBoulderEntity>of(ErodingBoulderEntity::new, MobCategory.MISC)
            .sized(1f, 1f)
            .clientTrackingRange(4)
            .build(ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "eroding_boulder").toString()));

    /**
     * The widest box here at 4 by 3, on default tracking and update settings.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<ChunkerEntity>> CHUNKER = ENTITIES.register("chunker",
        () -> EntityType.Builder.<ChunkerEntity>of(ChunkerEntity::new, MobCategory.MISC)
            .sized(4f, 3f)
            .build(ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "chunker").toString()));

    /**
     * A 3 by 3 cube, also on default sync settings.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<SeismicRideEntity>> SEISMIC_RIDE = ENTITIES.register("seismic_ride",
        () -> EntityType.Builder.<SeismicRideEntity>of(SeismicRideEntity::new, MobCategory.MISC)
            .sized(3f, 3f)
            .build(ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "seismic_ride").toString()));

    /**
     * A 0.65 cube with a range of 64 chunks, which is 64 × 16 = 1024 blocks.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<DripstoneBoltEntity>> DRIPSTONE_BOLT = ENTITIES.register("dripstone_bolt",
        () -> EntityType.Builder.<DripstoneBoltEntity>of(DripstoneBoltEntity::new, MobCategory.MISC)
            .sized(0.65f, 0.65f)
            .clientTrackingRange(64)
            .build(ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "dripstone_bolt").toString()));

    /**
     * A 1 by 3.5 box, tracked at the same 64 chunks.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<ResonatePillarEntity>> RESONATE_PILLAR = ENTITIES.register("resonate_pillar",
        () -> EntityType.Builder.<ResonatePillarEntity>of(ResonatePillarEntity::new, MobCategory.MISC)
            .sized(1f, 3.5f)
            .clientTrackingRange(64)
            .build(ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "resonate_pillar").toString()));

    /**
     * A thin 0.5 by 1.75 box with the same 64-chunk range as the pillar above.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<ResonatorEntity>> RESONATOR = ENTITIES.register("resonator",
        () -> EntityType.Builder.<ResonatorEntity>of(ResonatorEntity::new, MobCategory.MISC)
            .sized(.5f, 1.75f)
            .clientTrackingRange(64)
            .build(ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "resonator").toString()));

    /**
     * A 0.1 box makes the hitbox nearly a point. The default update interval is kept here, unlike
     * the beam below.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<ExtendedSunstrikeEntity>> EXTENDED_SUNSTRIKE = ENTITIES.register("extended_sunstrike",
        () -> EntityType.Builder.<ExtendedSunstrikeEntity>of(ExtendedSunstrikeEntity::new, MobCategory.MISC)
            .sized(0.1f, 0.1f)
            .clientTrackingRange(64)
            .build(ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "extended_sunstrike").toString()));

    /**
     * updateInterval(1) sends updates every tick instead of the default every third tick, so
     * clients see the beam's movement with less lag.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<ExtendedSolarBeamEntity>> EXTENDED_SOLAR_BEAM = ENTITIES.register("extended_solar_beam",
        () -> EntityType.Builder.<ExtendedSolarBeamEntity>of(ExtendedSolarBeamEntity::new, MobCategory.MISC)
            .sized(0.1f, 0.1f)
            .clientTrackingRange(64)
            .updateInterval(1)
            .build(ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "extended_solar_beam").toString()));

    /**
     * Also synced every tick, with a 1 by 1 box.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<ExtendedEntityFissure>> EXTENDED_FISSURE = ENTITIES.register("extended_fissure",
        () -> EntityType.Builder.<ExtendedEntityFissure>of(ExtendedEntityFissure::new, MobCategory.MISC)
            .sized(1f, 1f)
            .clientTrackingRange(64)
            .updateInterval(1)
            .build(ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "extended_fissure").toString()));

    /**
     * A box 0.8 wide and 2 tall, on the default update interval.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<ExtendedEntityEarthSpike>> EXTENDED_EARTH_SPIKE = ENTITIES.register("extended_earth_spike",
        () -> EntityType.Builder.<ExtendedEntityEarthSpike>of(ExtendedEntityEarthSpike::new, MobCategory.MISC)
            .sized(0.8f, 2f)
            .clientTrackingRange(64)
            .build(ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "extended_earth_spike").toString()));

    /**
     * The only type not in MISC. It uses a 3 by 1 box, a tracking range of 13 chunks (about 208
     * blocks) and a 1-tick update interval set through setUpdateInterval, and
     * canSpawnFarFromPlayer sets the builder's spawn-far-from-player flag.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<SummonedNaga>> SUMMONED_NAGA  = ENTITIES.register("summoned_naga", () ->
        EntityType.Builder
            .of(SummonedNaga::new, MobCategory.MONSTER)
            .sized(3f, 1f)
            .clientTrackingRange(13)
            .canSpawnFarFromPlayer()
            .setUpdateInterval(1)
            .build(ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "summoned_naga").toString()));

}
