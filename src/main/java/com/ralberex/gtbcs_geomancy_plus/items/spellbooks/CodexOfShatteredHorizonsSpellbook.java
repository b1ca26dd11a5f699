package com.ralberex.gtbcs_geomancy_plus.items.spellbooks;

import com.ralberex.gtbcs_geomancy_plus.api.init.GGAttributes;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.item.SpellBook;
import io.redspace.ironsspellbooks.item.weapons.AttributeContainer;

import net.minecraft.world.entity.ai.attributes.AttributeModifier;

/**
 * The mod's top geo spellbook, one tier above the Bluff Instruction Manual (10 slots, +200 mana,
 * +10% geo power): 12 slots, +300 max mana, +15% geo spell power and 10% cooldown reduction.
 */
public class CodexOfShatteredHorizonsSpellbook extends SpellBook {
    public CodexOfShatteredHorizonsSpellbook() {
        // 12 is the spell slot count.
        super(12);
        // Built here rather than at the register call, so the item class carries its own stats.
        withSpellbookAttributes(
                new AttributeContainer(AttributeRegistry.MAX_MANA, 300, AttributeModifier.Operation.ADD_VALUE),
                new AttributeContainer(GGAttributes.GEO_SPELL_POWER, 0.15, AttributeModifier.Operation.ADD_MULTIPLIED_BASE),
                new AttributeContainer(AttributeRegistry.COOLDOWN_REDUCTION, 0.1, AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
    }
}
