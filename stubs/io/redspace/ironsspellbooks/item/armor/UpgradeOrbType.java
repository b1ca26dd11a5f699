// Stand-in for Iron's Spells' UpgradeOrbType: the attribute bonus an upgrade orb grants.
package io.redspace.ironsspellbooks.item.armor;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.Item;

public record UpgradeOrbType(Holder<Attribute> attribute, AttributeModifier.Operation operation, Holder<Item> containerItem) {}
