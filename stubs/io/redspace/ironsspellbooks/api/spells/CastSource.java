// Stand-in for Iron's Spells' CastSource: where a cast comes from; spellbook and sword casts cost mana.
package io.redspace.ironsspellbooks.api.spells;

public enum CastSource {
    /**
     * Iron's Spells also has SCROLL and MOB sources; they are not in this stub.
     */
    SPELLBOOK, SWORD, NONE;

    public boolean consumesMana() { return this == SPELLBOOK || this == SWORD; }
}
