package com.ralberex.gtbcs_geomancy_plus.api.util;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;

import org.joml.Vector3f;

/**
 * Small helpers shared by the mod's entities.
 */
public class GGGeneralUtil {

    /**
     * 0xRRGGBB to a colour with each part from 0 to 1; for example 0x75CB4F gives (0.459, 0.796,
     * 0.310). Any alpha byte is ignored.
     */
    public static Vector3f hexToVector3f(int hex) {
        // Each part is masked to one byte, so a set alpha byte or a negative int still gives
        // values from 0 to 1.
        return new Vector3f(((hex >> 16) & 0xFF) / 255.0F, ((hex >> 8) & 0xFF) / 255.0F, (hex & 0xFF) / 255.0F);
    }

    /**
     * Team rule only: a summoner without a team treats no one as an ally.
     */
    public static boolean isAlly(LivingEntity summoner, LivingEntity target) {
        // The summoner's team is checked for null before isAlliedTo is called on it.
        return summoner.getTeam() != null && summoner.getTeam().isAlliedTo(target.getTeam());
    }

    /**
     * Any tame animal counts, whoever tamed it.
     */
    public static boolean isTamed(LivingEntity target) {
        return target instanceof TamableAnimal tamableAnimal && tamableAnimal.isTame();
    }
}
