// Stand-in for Iron's Spells' ISpellContainer: the spells a spellbook or scroll holds, kept in the SPELL_CONTAINER component.
package io.redspace.ironsspellbooks.api.spells;

import io.redspace.ironsspellbooks.item.SpellBook;
import io.redspace.ironsspellbooks.registries.ComponentRegistry;
import javax.annotation.Nullable;
import net.minecraft.world.item.ItemStack;

public interface ISpellContainer {
    /** The slot's spell, or SpellData.EMPTY. */
    SpellData getSpellAtIndex(int index);

    /** Puts the spell in its existing slot or the first free one and stores the container on the stack; false when full. */
    boolean addSpell(AbstractSpell spell, int level, boolean locked, @Nullable ItemStack stack);

    /** The stack's container; a spellbook without one gets an empty container of its slot count, other items an empty 0-slot one. */
    static ISpellContainer get(ItemStack stack) {
        ISpellContainer container = stack.get(ComponentRegistry.SPELL_CONTAINER.get());
        return container != null ? container : new SpellContainer(stack.getItem() instanceof SpellBook book ? book.getMaxSpellSlots() : 0);
    }

    /** A one-slot container holding the spell at the level, stored on the stack (a scroll). */
    static ISpellContainer createScrollContainer(AbstractSpell spell, int level, ItemStack stack) {
        ISpellContainer container = new SpellContainer(1);
        container.addSpell(spell, level, true, stack);
        return container;
    }

    final class SpellContainer implements ISpellContainer {
        private final SpellData[] slots;

        SpellContainer(int maxSpells) { this.slots = new SpellData[maxSpells]; }

        public SpellData getSpellAtIndex(int index) {
            return index >= 0 && index < slots.length && slots[index] != null ? slots[index] : SpellData.EMPTY;
        }

        public boolean addSpell(AbstractSpell spell, int level, boolean locked, @Nullable ItemStack stack) {
            int free = -1;
            for (int i = slots.length - 1; i >= 0; i--) {
                if (slots[i] == null) free = i;
                else if (slots[i].getSpell() == spell) { free = i; break; }
            }
            if (free < 0) return false;
            // This stub drops the locked flag. Iron's Spells keeps it on the slot.
            slots[free] = new SpellData(spell, level);
            if (stack != null) stack.set(ComponentRegistry.SPELL_CONTAINER.get(), this);
            return true;
        }
    }
}
