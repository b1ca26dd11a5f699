// Stand-in for Minecraft's Item: an item kind with its default data components.
package net.minecraft.world.item;

import java.util.*;
import java.util.function.Supplier;
import net.minecraft.core.Holder;
import net.minecraft.core.component.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
    final Map<DataComponentType<?>, Object> components;

    public Item(Properties properties) { components = properties.build(); }

    public Item asItem() { return this; }
    @SuppressWarnings("unchecked")
    public Holder.Reference<Item> builtInRegistryHolder() { return (Holder.Reference<Item>) BuiltInRegistries.ITEM.wrapAsHolder(this); }
    @Override public String toString() { return String.valueOf(BuiltInRegistries.ITEM.getKey(this)); }

    public static class Properties {
        private final Map<DataComponentType<?>, Object> components = new HashMap<>(Map.of(DataComponents.MAX_STACK_SIZE, 64, DataComponents.RARITY, Rarity.COMMON,
                DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY));
        private final List<Runnable> deferred = new ArrayList<>();

        public Properties stacksTo(int size) { return component(DataComponents.MAX_STACK_SIZE, size); }
        public Properties rarity(Rarity rarity) { return component(DataComponents.RARITY, rarity); }
        public Properties attributes(ItemAttributeModifiers modifiers) { return component(DataComponents.ATTRIBUTE_MODIFIERS, modifiers); }
        public <T> Properties component(DataComponentType<T> type, T value) { components.put(type, value); return this; }
        public <T> Properties component(Supplier<? extends DataComponentType<T>> type, T value) { deferred.add(() -> components.put(type.get(), value)); return this; }
        /**
         * Nothing here rejects a stackable item with durability; Minecraft's item throws.
         */
        Map<DataComponentType<?>, Object> build() { deferred.forEach(Runnable::run); return Map.copyOf(components); }
    }
}
