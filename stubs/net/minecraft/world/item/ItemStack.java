// Stand-in for Minecraft's ItemStack: an item, a count and the stack's data components.
package net.minecraft.world.item;

import java.util.*;
import java.util.function.BiConsumer;
import javax.annotation.Nullable;
import net.minecraft.core.Holder;
import net.minecraft.core.component.*;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.ItemAttributeModifierEvent;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0, Map.of());
    @Nullable private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components;

    public ItemStack(ItemLike item) { this(item, 1); }
    public ItemStack(ItemLike item, int count) { this(item.asItem(), count, item.asItem().components); }
    private ItemStack(@Nullable Item item, int count, Map<DataComponentType<?>, Object> components) { this.item = item; this.count = count; this.components = new HashMap<>(components); }

    public boolean isEmpty() { return item == null || item == Items.AIR || count <= 0; }
    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public int getCount() { return isEmpty() ? 0 : count; }
    public boolean is(TagKey<Item> tag) { return getItem().builtInRegistryHolder().is(tag); }

    @SuppressWarnings("unchecked")
    @Nullable public <T> T get(DataComponentType<? extends T> type) { return (T) components.get(type); }
    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) { T v = get(type); return v != null ? v : fallback; }

    @SuppressWarnings("unchecked")
    @Nullable public <T> T set(DataComponentType<? super T> type, @Nullable T value) { return (T) (value == null ? components.remove(type) : components.put(type, value)); }

    public ItemAttributeModifiers getAttributeModifiers() {
        if (isEmpty()) return ItemAttributeModifiers.EMPTY;
        return NeoForge.EVENT_BUS.post(new ItemAttributeModifierEvent(this, getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY))).build();
    }

    public void forEachModifier(EquipmentSlot slot, BiConsumer<Holder<Attribute>, AttributeModifier> action) { getAttributeModifiers().forEach(slot, action); }
    @Override public String toString() { return getCount() + " " + getItem(); }
}
