package com.ralberex.spelllib;

import com.ralberex.spelllib.entity.GSLScreenShakeEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Entity types of the shared library. The library ships inside the mod and has no mod id of its
 * own, so its entries live in the host mod's namespace; the host must call register.
 */
public class GSLEntities {
    /**
     * Must equal the host mod id: the screen shake is registered as
     * gtbcs_geomancy_plus:screen_shake.
     */
    public static final String NAMESPACE = "gtbcs_geomancy_plus";

    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(Registries.ENTITY_TYPE, NAMESPACE);

    /**
     * Tracked 8 chunks out, well past the widest shake radius (24 blocks), so every client that can
     * feel a shake has the entity.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<GSLScreenShakeEntity>> SCREEN_SHAKE = ENTITIES.register("screen_shake",
        () -> EntityType.Builder.<GSLScreenShakeEntity>of(GSLScreenShakeEntity::new, MobCategory.MISC)
            .sized(0.1f, 0.1f)
            .clientTrackingRange(8)
            .build(NAMESPACE + ":screen_shake"));

    public static void register(IEventBus bus) {
        // Must be called on the host's mod bus during construction; otherwise SCREEN_SHAKE never
        // resolves.
        ENTITIES.register(bus);
    }
}
