// Stand-in for Minecraft's CreativeModeTab: a tab whose items are its generator's plus mods' additions.
package net.minecraft.world.item;

import java.util.*;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    private final DisplayItemsGenerator displayItemsGenerator;
    private List<ItemStack> displayItems = List.of();

    private CreativeModeTab(DisplayItemsGenerator generator) { this.displayItemsGenerator = generator; }

    public static Builder builder() { return new Builder(); }
    public Collection<ItemStack> getDisplayItems() { return displayItems; }
    /** Stand-in: runs the builder's displayItems generator into output (no display parameters). */
    public void runDisplayItems(Output output) { displayItemsGenerator.accept(null, output); }
    /** Stand-in: the contents the loader built (generator output, then BuildCreativeModeTabContentsEvent additions). */
    public void setDisplayItems(Collection<ItemStack> items) { displayItems = List.copyOf(items); }

    public static final class ItemDisplayParameters {}

    @FunctionalInterface
    public interface DisplayItemsGenerator {
        void accept(ItemDisplayParameters parameters, Output output);
    }

    @FunctionalInterface
    public interface Output {
        void accept(ItemStack stack);
        default void accept(ItemLike item) { accept(new ItemStack(item)); }
    }

    public static class Builder {
        private DisplayItemsGenerator displayItemsGenerator = (parameters, output) -> {};

        /** The title and icon are not kept: nothing here shows them. */
        public Builder title(Component title) { return this; }
        public Builder icon(Supplier<ItemStack> icon) { return this; }
        public Builder displayItems(DisplayItemsGenerator generator) { displayItemsGenerator = generator; return this; }
        public CreativeModeTab build() { return new CreativeModeTab(displayItemsGenerator); }
    }
}
