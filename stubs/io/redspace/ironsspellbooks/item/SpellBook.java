// Stand-in for Iron's Spells' SpellBook: spell slots plus attribute bonuses that apply while held in either hand (the curio slot here).
package io.redspace.ironsspellbooks.item;

import io.redspace.ironsspellbooks.item.weapons.AttributeContainer;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.event.ItemAttributeModifierEvent;

public class SpellBook extends Item {
    private final int maxSpellSlots;
    private AttributeContainer[] spellbookAttributes = new AttributeContainer[0];

    public SpellBook(int maxSpellSlots) {
        this(maxSpellSlots, new Item.Properties().stacksTo(1));
    }

    public SpellBook(int maxSpellSlots, Item.Properties properties) {
        super(properties);
        this.maxSpellSlots = maxSpellSlots;
    }

    public SpellBook withSpellbookAttributes(AttributeContainer... attributes) {
        this.spellbookAttributes = attributes;
        return this;
    }

    public int getMaxSpellSlots() { return maxSpellSlots; }

    /** Game-bus listener (registered by IronsSpellbooks): a spellbook's bonuses count once, from either hand. */
    public static void addSpellbookModifiers(ItemAttributeModifierEvent event) {
        if (event.getItemStack().getItem() instanceof SpellBook book) {
            for (AttributeContainer container : book.spellbookAttributes) {
                event.addModifier(container.attribute(), container.createModifier("spellbook"), EquipmentSlotGroup.HAND);
            }
        }
    }
}
