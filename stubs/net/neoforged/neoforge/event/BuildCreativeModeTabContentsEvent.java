// Stand-in for NeoForge's BuildCreativeModeTabContentsEvent: lets mods add item stacks to a creative tab, once per tab.
package net.neoforged.neoforge.event;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;

public class BuildCreativeModeTabContentsEvent extends Event implements CreativeModeTab.Output {
    private final CreativeModeTab tab;
    private final List<ItemStack> accepted = new ArrayList<>();

    public BuildCreativeModeTabContentsEvent(CreativeModeTab tab) {
        this.tab = tab;
    }

    public CreativeModeTab getTab() { return tab; }

    @Override
    public void accept(ItemStack stack) { accepted.add(stack); }

    /** Stand-in: the stacks accepted so far, in order. */
    public List<ItemStack> getAccepted() { return accepted; }
}
