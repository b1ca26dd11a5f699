// Stand-in for Minecraft's Zombie: a plain mob with vanilla zombie attributes and no AI (a test target).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.level.Level;

public class Zombie extends Mob {
    public Zombie(EntityType<? extends Zombie> type, Level level) { super(type, level); }
    public Zombie(Level level) { this(EntityType.ZOMBIE, level); }

    public static AttributeSupplier.Builder createAttributes() {
        // Lacks Minecraft's spawn-reinforcements chance attribute.
        return Mob.createMobAttributes().add(Attributes.FOLLOW_RANGE, 35.0).add(Attributes.MOVEMENT_SPEED, 0.23F).add(Attributes.ATTACK_DAMAGE, 3.0).add(Attributes.ARMOR, 2.0);
    }
}
