/*
 * Queues each item of the mod in one item DeferredRegister under the mod's namespace, one static
 * field per item, when the class loads. register attaches that register to the mod event bus so
 * the items are built during the registry event. The set covers two spell books, a crafting rune,
 * a geo upgrade orb, a plain placeholder scroll item and a staff, and getGGItems exposes the
 * queued entries to other code.
 */
package com.ralberex.gtbcs_geomancy_plus.init;

import com.ralberex.gtbcs_geomancy_plus.api.init.GGAttributes;
import com.ralberex.gtbcs_geomancy_plus.api.init.GGUpgradeTypes;
import com.ralberex.gtbcs_geomancy_plus.items.spellbooks.CodexOfShatteredHorizonsSpellbook;
import com.ralberex.gtbcs_geomancy_plus.items.staves.TheStonecallerItem;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.item.SpellBook;
import io.redspace.ironsspellbooks.item.UpgradeOrbItem;
import io.redspace.ironsspellbooks.item.weapons.AttributeContainer;
import io.redspace.ironsspellbooks.registries.ComponentRegistry;
import io.redspace.ironsspellbooks.util.ItemPropertiesHelper;

import java.util.Collection;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class GGItems {
    /**
     * Declared first because static fields initialize in textual order, so every ITEMS.register
     * call below needs this register to exist already.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, "gtbcs_geomancy_plus");

    /**
     * SpellBook receives 10 as its spell slot count. The book adds a flat 200 max mana and,
     * through ADD_MULTIPLIED_BASE, 0.1 times the base geo spell power, so a base of 1.0 gains 0.1.
     */
    public static final DeferredHolder<Item, Item> BLUFF_INSTRUCTION_MANUAL =  ITEMS.register("bluff_instruction_manual", () -> new SpellBook(10)
            .withSpellbookAttributes(new AttributeContainer(AttributeRegistry.MAX_MANA, 200, AttributeModifier.Operation.ADD_VALUE),
                    new AttributeContainer(GGAttributes.GEO_SPELL_POWER, 0.1, AttributeModifier.Operation.ADD_MULTIPLIED_BASE)));
    public static final DeferredHolder<Item, Item> CODEX_OF_SHATTERED_HORIZONS = ITEMS.register("codex_of_shattered_horizons", CodexOfShatteredHorizonsSpellbook::new);

    public static final DeferredHolder<Item, Item> GEO_RUNE = ITEMS.register("geo_rune", () -> new Item(ItemPropertiesHelper.material()));
    /**
     * The orb stack carries GGUpgradeTypes.GEO_SPELL_POWER in its upgrade orb type component,
     * which links this orb to geo spell power rather than another school.
     */
    public static final DeferredHolder<Item, Item> GEO_UPGRADE_ORB = ITEMS.register("geo_upgrade_orb", () -> new UpgradeOrbItem(ItemPropertiesHelper.material().rarity(Rarity.UNCOMMON).component(ComponentRegistry.UPGRADE_ORB_TYPE, GGUpgradeTypes.GEO_SPELL_POWER)));
    public static final DeferredHolder<Item, Item> DUMMY_GEO_SCROLL = ITEMS.register("dummy_scroll_geo", () -> new Item(ItemPropertiesHelper.material().rarity(Rarity.UNCOMMON)));

    public static final DeferredHolder<Item, Item> THE_STONECALLER = ITEMS.register("the_stonecaller", TheStonecallerItem::new);

    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }

    /**
     * Calling this loads the class first, so every entry above is already queued; the holders
     * resolve to real items only after the registry event has run.
     */
    public static Collection<DeferredHolder<Item, ? extends Item>> getGGItems() { return ITEMS.getEntries(); }
}
