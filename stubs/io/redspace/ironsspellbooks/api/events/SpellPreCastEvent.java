// Stand-in for Iron's Spells' SpellPreCastEvent: posted on the game bus before a player's cast; cancelling it stops the cast.
package io.redspace.ironsspellbooks.api.events;

import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.SchoolType;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public class SpellPreCastEvent extends Event implements ICancellableEvent {
    private final Player player;
    private final String spellId;
    private final int spellLevel;

    /** School and source are not kept: nothing here reads them. */
    public SpellPreCastEvent(Player player, String spellId, int spellLevel, SchoolType schoolType, CastSource castSource) {
        this.player = player;
        this.spellId = spellId;
        this.spellLevel = spellLevel;
    }

    public Player getEntity() { return player; }
    public String getSpellId() { return spellId; }
    public int getSpellLevel() { return spellLevel; }
}
