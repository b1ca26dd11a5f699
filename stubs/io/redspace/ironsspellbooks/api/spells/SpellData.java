// Stand-in for Iron's Spells' SpellData: one spell and its level in a spell container slot.
package io.redspace.ironsspellbooks.api.spells;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;

public record SpellData(AbstractSpell getSpell, int getLevel) {
    public static final SpellData EMPTY = new SpellData(SpellRegistry.none(), 0);
}
