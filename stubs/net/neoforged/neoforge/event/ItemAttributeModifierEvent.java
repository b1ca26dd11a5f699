// Stand-in for NeoForge's ItemAttributeModifierEvent: lets listeners add attribute modifiers to an item stack.
package net.neoforged.neoforge.event;

import java.util.*;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.neoforged.bus.api.Event;

public class ItemAttributeModifierEvent extends Event {
    private final ItemStack stack;
    private final List<ItemAttributeModifiers.Entry> modifiers;

    public ItemAttributeModifierEvent(ItemStack stack, ItemAttributeModifiers defaultModifiers) {
        this.stack = stack;
        this.modifiers = new ArrayList<>(defaultModifiers.modifiers());
    }

    public ItemStack getItemStack() { return stack; }

    public boolean addModifier(Holder<Attribute> attribute, AttributeModifier modifier, EquipmentSlotGroup slot) {
        for (ItemAttributeModifiers.Entry e : modifiers) if (e.attribute().equals(attribute) && e.modifier().id().equals(modifier.id())) return false;
        return modifiers.add(new ItemAttributeModifiers.Entry(attribute, modifier, slot));
    }

    public ItemAttributeModifiers build() { return new ItemAttributeModifiers(List.copyOf(modifiers)); }
}
