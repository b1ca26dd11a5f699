// Stand-in for Minecraft's LootItemCondition: a test a loot roll must pass.
package net.minecraft.world.level.storage.loot.predicates;

import com.mojang.serialization.*;
import java.util.function.Predicate;
import net.minecraft.world.level.storage.loot.LootContext;

public interface LootItemCondition extends Predicate<LootContext> {
    /**
     * Fails for any input, unlike Minecraft's.
     */
    Codec<LootItemCondition> DIRECT_CODEC = Codec.STRING.fieldOf("condition").codec().flatXmap(
            type -> DataResult.error(() -> "Unknown loot condition type: " + type), c -> DataResult.error(() -> "Unknown loot condition: " + c));
}
