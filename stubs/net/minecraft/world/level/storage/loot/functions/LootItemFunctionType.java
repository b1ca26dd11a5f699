// Stand-in for Minecraft's LootItemFunctionType: a registered loot function kind (none is registered here).
package net.minecraft.world.level.storage.loot.functions;

public class LootItemFunctionType<T> {
}
