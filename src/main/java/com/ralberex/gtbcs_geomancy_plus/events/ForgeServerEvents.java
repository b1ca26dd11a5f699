/*
 * Before any spell is cast, plays the cast animation on every Stonecaller staff the caster holds,
 * once for each hand that holds one.
 */
package com.ralberex.gtbcs_geomancy_plus.events;

import com.ralberex.gtbcs_geomancy_plus.items.staves.TheStonecallerItem;

import io.redspace.ironsspellbooks.api.events.SpellPreCastEvent;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;

@EventBusSubscriber(modid = "gtbcs_geomancy_plus")
public class ForgeServerEvents {

    @SubscribeEvent
    public static void onPlayerPreCast(SpellPreCastEvent event) {
        Player player = event.getEntity();
        ItemStack mainHand = player.getMainHandItem();
        // Both hands are checked separately rather than with else, so a staff in each hand
        // triggers the animation twice, each time with its own stack.
        if (mainHand.getItem() instanceof TheStonecallerItem staff) {
            staff.triggerCastAnimation(player, mainHand);
        }

        ItemStack offHand = player.getOffhandItem();
        if (offHand.getItem() instanceof TheStonecallerItem staff) {
            staff.triggerCastAnimation(player, offHand);
        }
    }
}
