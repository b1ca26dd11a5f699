/*
 * Client-side hook that registers the sprite-based provider for the glowing enchant particle type.
 */
package com.ralberex.gtbcs_geomancy_plus.render;

import com.ralberex.gtbcs_geomancy_plus.init.GGParticles;
import com.ralberex.gtbcs_geomancy_plus.particle.glowing_enchantment.GlowingEnchantmentParticle;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;

@EventBusSubscriber(modid = "gtbcs_geomancy_plus", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class GGParticleRenderers {
    @SubscribeEvent
    public static void registerParticles(RegisterParticleProvidersEvent event){
        // registerSpriteSet gives each Provider it builds the sprites loaded from this particle's
        // definition, so that definition must exist for the type.
        event.registerSpriteSet(GGParticles.GLOWING_ENCHANT.get(), GlowingEnchantmentParticle.Provider::new);
    }
}
