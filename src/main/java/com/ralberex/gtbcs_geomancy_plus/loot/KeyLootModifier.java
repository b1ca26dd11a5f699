package com.ralberex.gtbcs_geomancy_plus.loot;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.common.loot.LootModifier;

/**
 * Global loot modifier ("gtbcs_geomancy_plus:key_loot") that adds one of its item to loot whose
 * conditions pass. A data file names the item: {"type": "gtbcs_geomancy_plus:key_loot",
 * "conditions": [...], "item": "namespace:item"}.
 */
public class KeyLootModifier extends LootModifier {

    /**
     * Built on first use, after the item registry is filled, and then kept.
     */
    public static final Supplier<MapCodec<KeyLootModifier>> CODEC = new Supplier<>() {
        private MapCodec<KeyLootModifier> codec;

        @Override
        public MapCodec<KeyLootModifier> get() {
            if (codec == null) {
                // codecStart adds the usual conditions field. The item is read by registry name,
                // so a data file naming an unknown item fails to decode.
                codec = RecordCodecBuilder.mapCodec(inst -> codecStart(inst)
                        .and(BuiltInRegistries.ITEM.byNameCodec().fieldOf("item").forGetter(m -> m.item))
                        .apply(inst, KeyLootModifier::new));
            }
            return codec;
        }
    };

    private final Item item;

    public KeyLootModifier(LootItemCondition[] conditions, Item item) {
        super(conditions);
        this.item = item;
    }

    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        // Adds one stack of a single item each time the conditions pass; the existing loot is kept
        // and the same list returned.
        generatedLoot.add(new ItemStack(item));
        return generatedLoot;
    }

    @Override
    public MapCodec<? extends IGlobalLootModifier> codec() {
        // Returns the codec built once by CODEC, so every call gets the same object.
        return CODEC.get();
    }
}
