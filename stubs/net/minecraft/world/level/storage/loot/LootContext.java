// Stand-in for Minecraft's LootContext: one loot roll (nothing here reads its level or randomness).
package net.minecraft.world.level.storage.loot;

import net.minecraft.server.level.ServerLevel;

public class LootContext {
    /** Stand-in constructor: a roll in this level (Minecraft builds it from LootParams). */
    public LootContext(ServerLevel level) {}
}
