/*
 * Defines two creative tabs in a deferred register. The item tab has a fixed list, while the
 * scroll tab lists nothing itself and is filled on the mod bus when its contents are built. The
 * tabs exist only once REGISTRY is registered on an event bus.
 */
package com.ralberex.gtbcs_geomancy_plus.init;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import io.redspace.ironsspellbooks.registries.ItemRegistry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

@EventBusSubscriber(modid = "gtbcs_geomancy_plus", bus = EventBusSubscriber.Bus.MOD)
public class GGCreativeTabs {

	public final static DeferredRegister<CreativeModeTab> REGISTRY = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "gtbcs_geomancy_plus");

    /**
     * Items appear in the order they are accepted. The icon is a supplier, so the item is looked
     * up only when the icon is needed.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> GTBCS_GEOMANCY_ITEMS = REGISTRY.register("gtbcs_geomancy_plus_items", () -> CreativeModeTab.builder().title(Component.translatable("item_group.gtbcs_geomancy_plus.gtbcs_geomancy_items")).icon(() -> new ItemStack(GGItems.CODEX_OF_SHATTERED_HORIZONS.get())).displayItems((parameters, tabData) -> {
		tabData.accept(GGItems.GEO_RUNE.get());
		tabData.accept(GGItems.GEO_UPGRADE_ORB.get());
		tabData.accept(GGItems.BLUFF_INSTRUCTION_MANUAL.get());
		tabData.accept(GGItems.CODEX_OF_SHATTERED_HORIZONS.get());
		tabData.accept(GGItems.THE_STONECALLER.get());
	}).build());


	/**
	 * No displayItems is set, so every entry in this tab comes from fillCreativeTabs.
	 */
	public static final DeferredHolder<CreativeModeTab, CreativeModeTab> GTBCS_GEOMANCY_SCROLLS = REGISTRY.register("gtbcs_geomancy_plus_scrolls", () -> CreativeModeTab.builder().title(Component.translatable("item_group.gtbcs_geomancy_plus.gtbcs_geomancy_scrolls")).icon(() -> new ItemStack(GGItems.DUMMY_GEO_SCROLL.get())).build());

	// Fills the scroll tab with a scroll for every level of each enabled spell from this mod
	@SubscribeEvent
	public static void fillCreativeTabs(BuildCreativeModeTabContentsEvent event) {
		// The event fires for each tab being built, so this identity check limits the work to the
		// scroll tab.
		if (event.getTab() == GTBCS_GEOMANCY_SCROLLS.get()) {
			// Drops the placeholder none spell and any spell registered outside this mod's
			// namespace.
			SpellRegistry.getEnabledSpells().stream()
					.filter(spellType -> (spellType != SpellRegistry.none()))
					.filter(spell -> spell.getSpellResource().getNamespace().equals("gtbcs_geomancy_plus"))
					.forEach(spell -> {
						// Both bounds are inclusive, so a spell with levels 1 to 5 yields five
						// scrolls. A fresh stack for each level keeps every level a separate
						// entry.
						for (int i = spell.getMinLevel(); i <= spell.getMaxLevel(); i++) {
							ItemStack itemstack = new ItemStack(ItemRegistry.SCROLL.get());
							ISpellContainer.createScrollContainer(spell, i, itemstack);
							event.accept(itemstack);
						}
					});
		}
	}
}
