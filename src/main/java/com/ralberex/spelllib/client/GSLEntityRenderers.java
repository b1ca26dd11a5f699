package com.ralberex.spelllib.client;

import com.ralberex.spelllib.GSLEntities;

import net.minecraft.client.renderer.entity.NoopRenderer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

/**
 * The shake entity draws nothing, but every entity type needs a renderer on the client.
 */
@EventBusSubscriber(modid = "gtbcs_geomancy_plus", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class GSLEntityRenderers {
    /**
     * Registered on the mod bus and only on the client dist, so a dedicated server never loads
     * renderer classes.
     */
    @SubscribeEvent
    public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // NoopRenderer keeps the shake invisible, and ClientTest expects screen_shake to produce
        // no draw at all.
        event.registerEntityRenderer(GSLEntities.SCREEN_SHAKE.get(), NoopRenderer::new);
    }
}
