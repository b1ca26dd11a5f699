package com.ralberex.spelllib.client;

import com.ralberex.spelllib.entity.GSLScreenShakeEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ViewportEvent;

/**
 * Game-bus client subscriber that turns nearby screen-shake entities into camera motion.
 */
@EventBusSubscriber(modid = "gtbcs_geomancy_plus", value = Dist.CLIENT)
public class GSLClientEvents {
    /**
     * Search box half-size; wider than any shake radius in use (24), each entity still applies its
     * own radius.
     */
    private static final double SEARCH_RANGE = 32.0D;
    /**
     * Degrees of camera swing for a shake amount of 1.0; the callers' magnitudes (0.008 to 0.04)
     * give a fraction of a degree up to one degree.
     */
    private static final float DEGREES_PER_UNIT = 25.0F;

    @SubscribeEvent
    public static void onComputeCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        Minecraft minecraft = Minecraft.getInstance();
        Player player = minecraft.player;
        // There is nothing to shake before a world and a player exist, for example on the title
        // screen.
        if (player == null || minecraft.level == null) {
            return;
        }
        float partialTick = (float) event.getPartialTick();
        float yaw = 0.0F;
        float pitch = 0.0F;
        for (GSLScreenShakeEntity shake : minecraft.level.getEntitiesOfClass(GSLScreenShakeEntity.class,
                player.getBoundingBox().inflate(SEARCH_RANGE))) {
            // A zero or negative amount adds no swing, so that shake is skipped.
            float amount = shake.getShakeAmount(player, partialTick);
            if (amount <= 0.0F) {
                continue;
            }
            // Phase from the shake's own age: the same tick always gives the same swing, and the
            // offsets keep the first frame (age 0) from landing on a zero of the wave.
            float age = shake.tickCount + partialTick;
            // Several shakes add together. Different frequencies on yaw and pitch keep the swing
            // off a straight line. Example: an amount of 0.04 swings at most 1 degree on each
            // axis.
            yaw += amount * Mth.cos(age * 3.0F + 2.0F) * DEGREES_PER_UNIT;
            pitch += amount * Mth.cos(age * 5.0F + 1.0F) * DEGREES_PER_UNIT;
        }
        // The angles are left untouched when no shake contributed.
        if (yaw != 0.0F || pitch != 0.0F) {
            event.setYaw(event.getYaw() + yaw);
            event.setPitch(event.getPitch() + pitch);
        }
    }
}
