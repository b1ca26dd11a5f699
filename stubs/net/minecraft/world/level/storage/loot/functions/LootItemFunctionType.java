// Stand-in for Minecraft's LootItemFunctionType: a registered loot function kind and its codec.
package net.minecraft.world.level.storage.loot.functions;

import com.mojang.serialization.MapCodec;

public record LootItemFunctionType<T>(MapCodec<T> codec) {
}
