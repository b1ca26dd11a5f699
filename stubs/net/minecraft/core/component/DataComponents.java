// Stand-in for Minecraft's DataComponents: the vanilla item components the stand-in items use.
package net.minecraft.core.component;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.component.ItemAttributeModifiers;

public class DataComponents {
    public static final DataComponentType<Integer> MAX_STACK_SIZE = register("max_stack_size");
    public static final DataComponentType<Rarity> RARITY = register("rarity");
    public static final DataComponentType<ItemAttributeModifiers> ATTRIBUTE_MODIFIERS = register("attribute_modifiers");

    /**
     * These types are built with no codec, so unlike Minecraft's, which have persistent and
     * network codecs, they are never saved or synced.
     */
    private static <T> DataComponentType<T> register(String name) { return Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, name, DataComponentType.<T>builder().build()); }
}
