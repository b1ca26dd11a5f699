/*
 * Checks the attribute bonuses that the mod's two spellbooks, its staff and Mowzie's geomancer
 * gear give the caster. It also checks the staff's cast animation, the geo upgrade orb's registry
 * entry and what the two creative tabs list. JUnit builds a fresh GeoWorld for every test, and
 * that world's caster starts with the book in the main hand. So each attribute test first calls
 * bare, which empties both hands and records baseline values. Later checks compare against that
 * baseline: multiplier bonuses as base × (1 + sum of percentages), flat ones as base + amount.
 */
package com.ralberex.gtbcs_geomancy_plus;

import static org.junit.jupiter.api.Assertions.*;

import com.bobmowzie.mowziesmobs.server.item.ItemHandler;
import com.ralberex.gtbcs_geomancy_plus.api.init.*;
import com.ralberex.gtbcs_geomancy_plus.init.*;
import com.ralberex.gtbcs_geomancy_plus.items.staves.TheStonecallerItem;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.spells.*;
import io.redspace.ironsspellbooks.item.armor.UpgradeOrbType;
import io.redspace.ironsspellbooks.registries.*;

import java.util.*;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

import software.bernie.geckolib.animatable.GeoItem;

/** Jobs 5, 6 and 7: the mod's items, its creative tabs, and Mowzie's geomancer gear. */
class ItemsTest {
    /**
     * JUnit makes a new instance per test method, so each test gets its own world, caster and
     * book.
     */
    final GeoWorld w = new GeoWorld();
    /**
     * Short names for the three attributes compared most often below.
     */
    static final Holder<Attribute> GEO = GGAttributes.GEO_SPELL_POWER, MANA = AttributeRegistry.MAX_MANA, POWER = AttributeRegistry.SPELL_POWER;

    /**
     * Reads the caster's current value with every modifier applied, from held items, worn armour
     * and effects alike.
     */
    double v(Holder<Attribute> attribute) {
        return w.caster.getAttributeValue(attribute);
    }

    /** The caster's values of these attributes with empty hands. */
    Map<Holder<Attribute>, Double> bare(List<Holder<Attribute>> attributes) {
        // Both hands must be cleared because GeoWorld puts the book in the main hand; otherwise
        // the baseline would already include the book's mana and geo power.
        w.caster.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        w.caster.setItemInHand(InteractionHand.OFF_HAND, ItemStack.EMPTY);
        Map<Holder<Attribute>, Double> out = new HashMap<>();
        // The values are copied now, so the baseline stays fixed while the test changes what the
        // caster holds.
        attributes.forEach(a -> out.put(a, v(a)));
        return out;
    }

    @Test
    void spellbooksGiveTheirBonusesWhileHeld() {
        var base = bare(List.of(GEO, MANA, AttributeRegistry.COOLDOWN_REDUCTION));
        // The book gives its bonus from the off hand too, unlike the staff: 200 flat mana and +10%
        // of base geo power, so a base of 1.0 reads 1.1.
        w.caster.setItemInHand(InteractionHand.OFF_HAND, w.book);
        assertEquals(base.get(MANA) + 200, v(MANA), 1e-9);
        assertEquals(base.get(GEO) * (1 + 0.1), v(GEO), 1e-9);

        ItemStack codex = new ItemStack(GGItems.CODEX_OF_SHATTERED_HORIZONS.get());
        // The codex replaces the book in the same hand, so the book's bonus leaves and does not
        // stack: mana is base + 300, not base + 500.
        w.caster.setItemInHand(InteractionHand.OFF_HAND, codex);
        assertEquals(base.get(MANA) + 300, v(MANA), 1e-9);
        assertEquals(base.get(GEO) * (1 + 0.15), v(GEO), 1e-9);
        assertEquals(base.get(AttributeRegistry.COOLDOWN_REDUCTION) * (1 + 0.1), v(AttributeRegistry.COOLDOWN_REDUCTION), 1e-9);
    }

    @Test
    void stonecallerGivesItsTierAttributesInTheMainHandOnly() {
        var attributes = List.of(GEO, AttributeRegistry.COOLDOWN_REDUCTION, AttributeRegistry.MANA_REGEN, Attributes.ATTACK_DAMAGE, Attributes.ATTACK_SPEED);
        var base = bare(attributes);
        ItemStack staff = new ItemStack(GGItems.THE_STONECALLER.get());
        // In the off hand the staff changes none of the five attributes, which the loop checks one
        // by one with each attribute's name as the failure message.
        w.caster.setItemInHand(InteractionHand.OFF_HAND, staff);
        attributes.forEach(a -> assertEquals(base.get(a), v(a), 1e-9, a.getRegisteredName()));

        w.caster.setItemInHand(InteractionHand.OFF_HAND, ItemStack.EMPTY);
        // In the main hand it adds percentages of base (+20% geo, +10% cooldown reduction, +15%
        // mana regen) and flat weapon stats (+5 damage, −3 attack speed).
        w.caster.setItemInHand(InteractionHand.MAIN_HAND, staff);
        assertEquals(base.get(GEO) * (1 + 0.20), v(GEO), 1e-9);
        assertEquals(base.get(AttributeRegistry.COOLDOWN_REDUCTION) * (1 + 0.10), v(AttributeRegistry.COOLDOWN_REDUCTION), 1e-9);
        assertEquals(base.get(AttributeRegistry.MANA_REGEN) * (1 + 0.15), v(AttributeRegistry.MANA_REGEN), 1e-9);
        assertEquals(base.get(Attributes.ATTACK_DAMAGE) + 5, v(Attributes.ATTACK_DAMAGE), 1e-9);
        assertEquals(base.get(Attributes.ATTACK_SPEED) - 3, v(Attributes.ATTACK_SPEED), 1e-9);
    }

    @Test
    void stonecallerPlaysItsCastAnimationInEitherHandWhenACastStarts() {
        // Two separate stacks, so that each gets its own animation id; the test checks that the
        // ids differ.
        ItemStack main = new ItemStack(GGItems.THE_STONECALLER.get()), off = new ItemStack(GGItems.THE_STONECALLER.get());
        w.caster.setItemInHand(InteractionHand.MAIN_HAND, main);
        w.caster.setItemInHand(InteractionHand.OFF_HAND, off);
        assertEquals(Long.MAX_VALUE, GeoItem.getId(main)); // no animation instance before a cast
        // The cast is started through w.cast, which hands the fixture's book to the spell even
        // though both hands now hold staves. The animation must come from a cast starting while
        // the staves are held.
        assertTrue(w.cast(GGSpells.DRIPSTONE_BOLT, 1));
        assertNotEquals(GeoItem.getId(main), GeoItem.getId(off));
        for (ItemStack stack : List.of(main, off)) {
            // Each stack's animation manager is found by that stack's own id. The first stage of
            // the "geo_staff" controller's triggered animation must be "staff_cast".
            var controller = ((TheStonecallerItem) stack.getItem()).getAnimatableInstanceCache().getManagerForId(GeoItem.getId(stack))
                    .getAnimationControllers().get("geo_staff");
            assertEquals("staff_cast", controller.getTriggeredAnimation().getAnimationStages().get(0).animationName());
        }
    }

    @Test
    void geoUpgradeOrbResolvesToGeoSpellPower() {
        // The orb stack stores its orb type as a data component that holds a registry key, not the
        // type itself.
        ResourceKey<UpgradeOrbType> key = new ItemStack(GGItems.GEO_UPGRADE_ORB.get()).get(ComponentRegistry.UPGRADE_ORB_TYPE.get());
        assertEquals(GeomancyPlusMod.id("geo_power"), key.location());
        // The key is resolved through the level's registries. The type must point at the same geo
        // power attribute, add a multiple of base, and name the orb itself as its item.
        UpgradeOrbType type = w.level.registryAccess().registryOrThrow(UpgradeOrbTypeRegistry.UPGRADE_ORB_REGISTRY_KEY).get(key);
        assertSame(GEO.value(), type.attribute().value());
        assertEquals(AttributeModifier.Operation.ADD_MULTIPLIED_BASE, type.operation());
        assertSame(GGItems.GEO_UPGRADE_ORB.get(), type.containerItem().value());
    }

    @Test
    void creativeTabsListItemsInOrderAndOneScrollPerLevel() {
        // Order matters here: the items tab must list exactly these five items in this sequence.
        assertEquals(List.of(GGItems.GEO_RUNE.get(), GGItems.GEO_UPGRADE_ORB.get(), GGItems.BLUFF_INSTRUCTION_MANUAL.get(),
                        GGItems.CODEX_OF_SHATTERED_HORIZONS.get(), GGItems.THE_STONECALLER.get()),
                GGCreativeTabs.GTBCS_GEOMANCY_ITEMS.get().getDisplayItems().stream().map(ItemStack::getItem).toList());

        // Builds the expected scrolls: for each enabled spell of the mod, one "id level" entry per
        // level from min to max inclusive. A spell with levels 1 to 3 adds three entries, and
        // disabled spells add none.
        List<String> expected = new ArrayList<>();
        for (var holder : GGSpells.SPELLS.getEntries()) {
            if (!holder.get().isEnabled()) continue;
            for (int level = holder.get().getMinLevel(); level <= holder.get().getMaxLevel(); level++) expected.add(holder.get().getSpellId() + " " + level);
        }
        // Every display stack must be Iron's scroll item; the spell at index 0 gives its id and
        // level.
        List<String> scrolls = GGCreativeTabs.GTBCS_GEOMANCY_SCROLLS.get().getDisplayItems().stream().map(stack -> {
            assertSame(ItemRegistry.SCROLL.get(), stack.getItem());
            SpellData data = ISpellContainer.get(stack).getSpellAtIndex(0);
            return data.getSpell().getSpellId() + " " + data.getLevel();
        }).toList();
        // Guards against the equality check passing with both lists empty.
        assertFalse(expected.isEmpty());
        assertEquals(expected, scrolls); // none of Iron's own spells, none of the "none" spell
    }

    @Test
    void geomancerGearRaisesPowerAndManaOnlyInItsSlot() {
        var base = bare(List.of(GEO, MANA, POWER));
        // A piece in another slot gives nothing.
        w.caster.setItemSlot(EquipmentSlot.HEAD, new ItemStack(ItemHandler.GEOMANCER_SANDALS.get()));
        // Sandals worn on the head give nothing: the gear only counts in its own slot.
        base.forEach((a, value) -> assertEquals(value, v(a), 1e-9, a.getRegisteredName()));

        // One piece in its slot: +10% geo power and +5% spell power of base, plus 125 flat mana.
        w.caster.setItemSlot(EquipmentSlot.HEAD, new ItemStack(ItemHandler.GEOMANCER_BEADS.get()));
        assertEquals(base.get(GEO) * (1 + 0.10), v(GEO), 1e-9);
        assertEquals(base.get(POWER) * (1 + 0.05), v(POWER), 1e-9);
        assertEquals(base.get(MANA) + 125, v(MANA), 1e-9);
        w.caster.setItemSlot(EquipmentSlot.CHEST, new ItemStack(ItemHandler.GEOMANCER_ROBE.get()));
        w.caster.setItemSlot(EquipmentSlot.LEGS, new ItemStack(ItemHandler.GEOMANCER_BELT.get()));
        w.caster.setItemSlot(EquipmentSlot.FEET, new ItemStack(ItemHandler.GEOMANCER_SANDALS.get()));
        // Four pieces add linearly: 1 + 4 × 0.10 = 1.4 times base geo power, and 500 extra mana.
        assertEquals(base.get(GEO) * (1 + 4 * 0.10), v(GEO), 1e-9);
        assertEquals(base.get(POWER) * (1 + 4 * 0.05), v(POWER), 1e-9);
        assertEquals(base.get(MANA) + 4 * 125, v(MANA), 1e-9);

        // Weapons: geo power in the main hand only.
        w.caster.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(ItemHandler.SCULPTOR_STAFF.get()));
        // Geo power stays at 1.4 with the staff in the off hand, so only the armour counts so far.
        assertEquals(base.get(GEO) * (1 + 0.4), v(GEO), 1e-9);
        w.caster.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ItemHandler.SCULPTOR_STAFF.get()));
        // The same staff in the main hand adds 0.10, giving 1.5.
        assertEquals(base.get(GEO) * (1 + 0.4 + 0.10), v(GEO), 1e-9);
        // The gauntlet replaces the staff in the main hand and adds 0.20 instead, giving 1.6.
        // Spell power stays at the armour's 1.2, so these weapons raise geo power only.
        w.caster.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ItemHandler.EARTHREND_GAUNTLET.get()));
        assertEquals(base.get(GEO) * (1 + 0.4 + 0.20), v(GEO), 1e-9);
        assertEquals(base.get(POWER) * (1 + 4 * 0.05), v(POWER), 1e-9);
    }
}
