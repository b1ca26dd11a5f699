// Stand-in for Minecraft's AttributeMap: an entity's attribute instances, made from its supplier.
package net.minecraft.world.entity.ai.attributes;

import java.util.*;
import javax.annotation.Nullable;
import net.minecraft.core.Holder;

public class AttributeMap {
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new HashMap<>();
    private final AttributeSupplier supplier;

    public AttributeMap(AttributeSupplier supplier) { this.supplier = supplier; }

    @Nullable public AttributeInstance getInstance(Holder<Attribute> attribute) { return attributes.computeIfAbsent(attribute, supplier::createInstance); }

    public double getValue(Holder<Attribute> attribute) {
        AttributeInstance i = getInstance(attribute);
        if (i == null) throw new IllegalArgumentException("Can't find attribute " + attribute.getRegisteredName());
        return i.getValue();
    }
}
