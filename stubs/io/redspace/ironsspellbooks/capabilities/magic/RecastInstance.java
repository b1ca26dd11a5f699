// Stand-in for Iron's Spells' RecastInstance: an open recast window (charges left, ticks left) for one spell.
package io.redspace.ironsspellbooks.capabilities.magic;

import io.redspace.ironsspellbooks.api.spells.CastSource;

public class RecastInstance {
    private final String spellId;
    int remainingRecasts;
    int ticksRemaining;

    /** The level, source and castData (Iron's ICastDataSerializable) are not kept: nothing here reads them. */
    public RecastInstance(String spellId, int spellLevel, int remainingRecasts, int ticksToLive, CastSource castSource, Object castData) {
        this.spellId = spellId;
        this.remainingRecasts = remainingRecasts;
        this.ticksRemaining = ticksToLive;
    }

    public String getSpellId() { return spellId; }
    public int getRemainingRecasts() { return remainingRecasts; }
}
