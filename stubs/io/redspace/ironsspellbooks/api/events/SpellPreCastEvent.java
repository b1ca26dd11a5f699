// Stand-in for Iron's Spells' SpellPreCastEvent: posted on the game bus before a player's cast; cancelling it stops the cast.
package io.redspace.ironsspellbooks.api.events;

import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.SchoolType;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public class SpellPreCastEvent extends Event implements ICancellableEvent {
    private final Player player;

    /** Only the player is kept: nothing here reads the rest. */
    public SpellPreCastEvent(Player player, String spellId, int spellLevel, SchoolType schoolType, CastSource castSource) {
        this.player = player;
    }

    public Player getEntity() { return player; }
}
