// Stand-in for Mowzie's Mobs' EntityUmvuthi: the umvuthi mob (a plain Mob here; sunstrikes it calls spare LeaderSunstrikeImmune).
package com.bobmowzie.mowziesmobs.server.entity.umvuthana;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class EntityUmvuthi extends Mob {
    public EntityUmvuthi(EntityType<? extends EntityUmvuthi> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createLivingAttributes().add(Attributes.MAX_HEALTH, 140).add(Attributes.ATTACK_DAMAGE, 6).add(Attributes.FOLLOW_RANGE, 40);
    }
}
