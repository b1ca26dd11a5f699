// Stand-in for Mowzie's Mobs' ItemHandler: the geomancer gear and weapons, registered as plain items.
package com.bobmowzie.mowziesmobs.server.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ItemHandler {
    public static final DeferredRegister<Item> REG = DeferredRegister.create(Registries.ITEM, "mowziesmobs");

    public static final DeferredHolder<Item, Item> GEOMANCER_BEADS = item("geomancer_beads");
    public static final DeferredHolder<Item, Item> GEOMANCER_ROBE = item("geomancer_robe");
    public static final DeferredHolder<Item, Item> GEOMANCER_BELT = item("geomancer_belt");
    public static final DeferredHolder<Item, Item> GEOMANCER_SANDALS = item("geomancer_sandals");
    public static final DeferredHolder<Item, Item> SCULPTOR_STAFF = item("sculptor_staff");
    public static final DeferredHolder<Item, Item> EARTHREND_GAUNTLET = item("earthrend_gauntlet");

    private static DeferredHolder<Item, Item> item(String name) {
        // These items have no armor slot, attack or ability here, unlike the mod's geomancer armor
        // and weapons.
        return REG.register(name, () -> new Item(new Item.Properties().stacksTo(1)));
    }
}
