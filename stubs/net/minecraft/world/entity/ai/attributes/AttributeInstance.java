// Stand-in for Minecraft's AttributeInstance: an entity's base value plus modifiers, computed as Minecraft does.
package net.minecraft.world.entity.ai.attributes;

import java.util.*;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class AttributeInstance {
    private final Holder<Attribute> attribute;
    private final Map<ResourceLocation, AttributeModifier> modifiers = new LinkedHashMap<>();
    private double baseValue;

    public AttributeInstance(Holder<Attribute> attribute) { this.attribute = attribute; baseValue = attribute.value().getDefaultValue(); }

    AttributeInstance copy() { AttributeInstance i = new AttributeInstance(attribute); i.baseValue = baseValue; i.modifiers.putAll(modifiers); return i; }

    public void setBaseValue(double v) { baseValue = v; }

    /**
     * Only transient modifiers exist here. Minecraft also has permanent ones, which are saved.
     */
    public void addTransientModifier(AttributeModifier m) {
        if (modifiers.putIfAbsent(m.id(), m) != null) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
    }

    public void addOrUpdateTransientModifier(AttributeModifier m) { modifiers.put(m.id(), m); }
    public boolean removeModifier(ResourceLocation id) { return modifiers.remove(id) != null; }

    // base + ADD_VALUEs = b; value = b + b × each ADD_MULTIPLIED_BASE, then × (1 + each ADD_MULTIPLIED_TOTAL); clamped.
    public double getValue() {
        double base = baseValue;
        for (AttributeModifier m : modifiers.values()) if (m.operation() == AttributeModifier.Operation.ADD_VALUE) base += m.amount();
        double value = base;
        for (AttributeModifier m : modifiers.values()) if (m.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_BASE) value += base * m.amount();
        for (AttributeModifier m : modifiers.values()) if (m.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL) value *= 1.0 + m.amount();
        return attribute.value().sanitizeValue(value);
    }
}
