/*
 * Registers attribute sets for two of the mod's entity types when the mod event bus fires
 * attribute creation. The summoned naga reuses the naga's own attribute builder, while the seismic
 * ride uses its own.
 */
package com.ralberex.gtbcs_geomancy_plus.setup;

import com.bobmowzie.mowziesmobs.server.entity.naga.EntityNaga;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.seismic_ride.SeismicRideEntity;
import com.ralberex.gtbcs_geomancy_plus.init.GGEntities;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;

@EventBusSubscriber(modid = "gtbcs_geomancy_plus", bus = EventBusSubscriber.Bus.MOD)
public class GGMobAttributes {

    @SubscribeEvent
    public static void onAttributeCreate(EntityAttributeCreationEvent event) {
        event.put(GGEntities.SUMMONED_NAGA.get(), EntityNaga.createAttributes().build());
        event.put(GGEntities.SEISMIC_RIDE.get(), SeismicRideEntity.prepareAttributes().build());
    }
}
