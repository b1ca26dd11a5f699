// Stand-in for Minecraft's Items: the vanilla items the stand-in needs (air, the item of empty stacks).
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

public class Items {
    public static final Item AIR = Registry.register(BuiltInRegistries.ITEM, "air", new Item(new Item.Properties()));
}
