// Stand-in for Minecraft's AttributeSupplier: the attributes (with base values) an entity type starts with.
package net.minecraft.world.entity.ai.attributes;

import java.util.*;
import javax.annotation.Nullable;
import net.minecraft.core.Holder;

public class AttributeSupplier {
    private final Map<Holder<Attribute>, AttributeInstance> instances;

    AttributeSupplier(Map<Holder<Attribute>, AttributeInstance> instances) { this.instances = Map.copyOf(instances); }

    @Nullable AttributeInstance createInstance(Holder<Attribute> attribute) { AttributeInstance t = instances.get(attribute); return t == null ? null : t.copy(); }
    public static Builder builder() { return new Builder(); }

    public static class Builder {
        private final Map<Holder<Attribute>, AttributeInstance> builder = new HashMap<>();

        public Builder() {}
        public Builder(AttributeSupplier copyFrom) { builder.putAll(copyFrom.instances); }

        public Builder add(Holder<Attribute> attribute) { builder.put(attribute, new AttributeInstance(attribute)); return this; }
        public Builder add(Holder<Attribute> attribute, double value) { add(attribute); builder.get(attribute).setBaseValue(value); return this; }
        public AttributeSupplier build() { return new AttributeSupplier(builder); }
    }
}
