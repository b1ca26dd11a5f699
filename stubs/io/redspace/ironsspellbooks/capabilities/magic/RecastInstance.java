// Stand-in for Iron's Spells' RecastInstance: an open recast window (charges left, ticks left) for one spell.
package io.redspace.ironsspellbooks.capabilities.magic;

import io.redspace.ironsspellbooks.api.spells.CastSource;

public class RecastInstance {
    private final String spellId;
    private final int spellLevel;
    private final CastSource castSource;
    int remainingRecasts;
    int ticksRemaining;

    /** castData stands for Iron's ICastDataSerializable; nothing here uses it. */
    public RecastInstance(String spellId, int spellLevel, int remainingRecasts, int ticksToLive, CastSource castSource, Object castData) {
        this.spellId = spellId;
        this.spellLevel = spellLevel;
        this.remainingRecasts = remainingRecasts;
        this.ticksRemaining = ticksToLive;
        this.castSource = castSource;
    }

    public String getSpellId() { return spellId; }
    public int getSpellLevel() { return spellLevel; }
    public CastSource getCastSource() { return castSource; }
    public int getRemainingRecasts() { return remainingRecasts; }
}
