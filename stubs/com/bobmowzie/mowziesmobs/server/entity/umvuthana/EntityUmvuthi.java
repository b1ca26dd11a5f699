// Stand-in for Mowzie's Mobs' EntityUmvuthi: the umvuthi mob, which the mod only tests for (sunstrikes it calls spare LeaderSunstrikeImmune).
package com.bobmowzie.mowziesmobs.server.entity.umvuthana;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class EntityUmvuthi extends Mob {
    public EntityUmvuthi(EntityType<? extends EntityUmvuthi> type, Level level) {
        super(type, level);
    }
}
