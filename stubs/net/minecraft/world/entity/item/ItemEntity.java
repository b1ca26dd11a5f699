// Stand-in for Minecraft's ItemEntity: an item in the world (the code only tests for it).
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }
}
