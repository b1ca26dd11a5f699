// Stand-in for Iron's Spells' AttributeContainer: one attribute bonus an item grants.
package io.redspace.ironsspellbooks.item.weapons;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public record AttributeContainer(Holder<Attribute> attribute, double value, AttributeModifier.Operation operation) {
    /** A modifier with an id made of the slot name and the attribute's id, e.g. irons_spellbooks:spellbook_gtbcs_geomancy_plus.geo_spell_power. */
    public AttributeModifier createModifier(String slot) {
        ResourceLocation attributeId = BuiltInRegistries.ATTRIBUTE.getKey(attribute.value());
        String name = slot + "_" + attributeId.getNamespace() + "." + attributeId.getPath();
        return new AttributeModifier(ResourceLocation.fromNamespaceAndPath("irons_spellbooks", name), value, operation);
    }
}
