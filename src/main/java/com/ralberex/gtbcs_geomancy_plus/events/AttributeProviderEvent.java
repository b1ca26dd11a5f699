/*
 * Adds attribute modifiers to six specific items whenever the game asks for a stack's modifiers,
 * and ties each modifier to the slot group where the item is worn or held. The four geomancer
 * armor pieces share one helper that grants geo spell power, max mana and spell power. The staff
 * and the gauntlet get only geo spell power, in different amounts. Modifier ids are built from the
 * item name that is passed in, so no two items share an id.
 */
package com.ralberex.gtbcs_geomancy_plus.events;

import com.bobmowzie.mowziesmobs.server.item.ItemHandler;
import com.ralberex.gtbcs_geomancy_plus.api.init.GGAttributes;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.ItemAttributeModifierEvent;

@EventBusSubscriber
public class AttributeProviderEvent {
    /**
     * Items are compared by identity with the registered instances, so at most one branch runs and
     * any other stack gets nothing added.
     */
    @SubscribeEvent()
    public static void onItemAttributeModificationNoConfig(ItemAttributeModifierEvent event) {
        final var itemStack = event.getItemStack();

        if (itemStack.getItem() == ItemHandler.GEOMANCER_BEADS.get()) {
            addGeomancerArmorAttributes(event, "geomancer_beads", EquipmentSlotGroup.HEAD);
        }

        else if (itemStack.getItem() == ItemHandler.GEOMANCER_ROBE.get()) {
            addGeomancerArmorAttributes(event, "geomancer_robe", EquipmentSlotGroup.CHEST);
        }

        else if (itemStack.getItem() == ItemHandler.GEOMANCER_BELT.get()) {
            addGeomancerArmorAttributes(event, "geomancer_belt", EquipmentSlotGroup.LEGS);
        }

        else if (itemStack.getItem() == ItemHandler.GEOMANCER_SANDALS.get()) {
            addGeomancerArmorAttributes(event, "geomancer_sandals", EquipmentSlotGroup.FEET);
        }
        else if (itemStack.getItem() == ItemHandler.SCULPTOR_STAFF.get()) {
            addGeoPowerAttribute(event, "sculptor_staff", 0.10, EquipmentSlotGroup.MAINHAND);
        }
        else if (itemStack.getItem() == ItemHandler.EARTHREND_GAUNTLET.get()) {
            addGeoPowerAttribute(event, "earthrend_gauntlet", 0.20, EquipmentSlotGroup.MAINHAND);
        }


    }

    /**
     * Each piece adds 10% of base geo spell power, 125 flat max mana and 5% of base spell power.
     * With a base of 1.0, a full set of four gives +0.4 geo power, +500 mana and +0.2 spell power.
     */
    private static void addGeomancerArmorAttributes(ItemAttributeModifierEvent event, String itemName, EquipmentSlotGroup slotGroup) {
        event.addModifier(GGAttributes.GEO_SPELL_POWER, new AttributeModifier(
                ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", itemName + "_geo_power"),
                0.10, AttributeModifier.Operation.ADD_MULTIPLIED_BASE), slotGroup);

        event.addModifier(AttributeRegistry.MAX_MANA, new AttributeModifier(
                ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", itemName + "_mana"),
                125, AttributeModifier.Operation.ADD_VALUE), slotGroup);

        event.addModifier(AttributeRegistry.SPELL_POWER, new AttributeModifier(
                ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", itemName + "_spell_power"),
                0.05, AttributeModifier.Operation.ADD_MULTIPLIED_BASE), slotGroup);
    }

    /**
     * Ids end in _geo_power like the armor ones, for example sculptor_staff_geo_power, so item
     * names must stay unique across both helpers.
     */
    private static void addGeoPowerAttribute(ItemAttributeModifierEvent event, String itemName, double geoSpellPowerAmount, EquipmentSlotGroup slotGroup) {
        event.addModifier(GGAttributes.GEO_SPELL_POWER, new AttributeModifier(
                ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", itemName + "_geo_power"),
                geoSpellPowerAmount, AttributeModifier.Operation.ADD_MULTIPLIED_BASE), slotGroup);
    }


}
