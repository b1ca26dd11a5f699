/*
 * Defines a GeckoLib-animated staff that takes the Stonecaller tier's attributes and renders
 * through TheStonecallerRenderer on the client. triggerCastAnimation fires a server-side trigger
 * on the geo_staff controller that registerControllers adds. The controller and animation names
 * must match in both places, or the trigger finds nothing to play.
 */
package com.ralberex.gtbcs_geomancy_plus.items.staves;

import com.ralberex.gtbcs_geomancy_plus.entity.item.the_stonecaller.TheStonecallerRenderer;
import com.ralberex.gtbcs_geomancy_plus.items.GGStaffTier;
import com.ralberex.spelllib.item.GeoStaffItem;

import io.redspace.ironsspellbooks.api.item.weapons.ExtendedSwordItem;
import io.redspace.ironsspellbooks.util.ItemPropertiesHelper;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;

public class TheStonecallerItem extends GeoStaffItem {
    /**
     * Static, so one value is shared by every instance and stack; setTransformType overwrites it
     * and the last caller wins.
     */
    public static ItemDisplayContext transformType;

    public TheStonecallerItem() {
        // The tier's damage, speed and extra attributes become the item's attribute modifiers, and
        // the staff cannot stack.
        super(ItemPropertiesHelper.equipment(1).attributes(ExtendedSwordItem.createAttributes(GGStaffTier.STONECALLER)).stacksTo(1).rarity(Rarity.EPIC));
    }

    private static final RawAnimation STONECALLER_CAST = RawAnimation.begin().thenPlay("staff_cast");

    public void triggerCastAnimation(Player player, ItemStack staffStack) {
        // On the client the level is not a ServerLevel, so the call does nothing there; the
        // trigger only fires from the server side.
        if(player.level() instanceof ServerLevel serverLevel) {
            this.triggerAnim(player, GeoItem.getOrAssignId(staffStack, serverLevel), "geo_staff", "geo_staff_cast");
        }
    }

    /**
     * Stores the context the item is being rendered in.
     */
    public void setTransformType(ItemDisplayContext type) {
        transformType = type;
    }

    @OnlyIn(Dist.CLIENT)
    @Override
    protected BlockEntityWithoutLevelRenderer getRenderer() {
        return new TheStonecallerRenderer();
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        super.registerControllers(controllers);
        // The predicate always returns STOP with 0 transition ticks, so this controller plays
        // nothing on its own and only runs staff_cast when the trigger named geo_staff_cast is
        // fired.
        controllers.add(new AnimationController(this, "geo_staff", 0, (event) -> PlayState.STOP)
                .triggerableAnim("geo_staff_cast", STONECALLER_CAST));
    }
}
