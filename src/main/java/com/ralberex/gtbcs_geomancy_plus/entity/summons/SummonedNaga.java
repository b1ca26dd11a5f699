package com.ralberex.gtbcs_geomancy_plus.entity.summons;

import com.bobmowzie.mowziesmobs.server.entity.naga.EntityNaga;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Mowzie's naga under the mod's own entity type, so it has its own registry entry and attribute
 * map (GGMobAttributes) while reusing the naga's behaviour and renderer.
 */
public class SummonedNaga extends EntityNaga {
    public SummonedNaga(EntityType<? extends EntityNaga> type, Level level) {
        // The type is passed through, so the naga behaviour runs under whichever EntityType
        // registers this class.
        super(type, level);
    }
}
