/*
 * On the client, while the local player has the casting effect, the field-of-view modifier is
 * pinned to 1.0 so speed changes such as the casting slowdown do not zoom the view.
 */
package com.ralberex.gtbcs_geomancy_plus.effects.Casting;

import com.ralberex.gtbcs_geomancy_plus.init.GGEffects;

import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ComputeFovModifierEvent;

@EventBusSubscriber(modid = "gtbcs_geomancy_plus", value = Dist.CLIENT)
public class CastingClientHandler {
    @SubscribeEvent
    public static void onFovModifierEvent(ComputeFovModifierEvent event)
    {
        // Check if the player (client) has the CastingEffect
        Player entity = event.getPlayer();
        if (entity.hasEffect(GGEffects.CASTING_EFFECT)) {
            event.setNewFovModifier(1.0F);
        }
    }
}
