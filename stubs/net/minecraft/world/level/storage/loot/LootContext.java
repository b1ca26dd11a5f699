// Stand-in for Minecraft's LootContext: the level and randomness of one loot roll.
package net.minecraft.world.level.storage.loot;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;

public class LootContext {
    private final ServerLevel level;

    /** Stand-in constructor: a roll in this level (Minecraft builds it from LootParams). */
    public LootContext(ServerLevel level) { this.level = level; }

    public ServerLevel getLevel() { return level; }
    public RandomSource getRandom() { return level.getRandom(); }
}
