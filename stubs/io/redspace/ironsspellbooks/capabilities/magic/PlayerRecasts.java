// Stand-in for Iron's Spells' PlayerRecasts: open recasts; one closes when its charges or ticks run out, then the spell's cooldown starts.
package io.redspace.ironsspellbooks.capabilities.magic;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.world.entity.LivingEntity;

public class PlayerRecasts {
    private final Map<String, RecastInstance> recasts = new HashMap<>();
    private final MagicData magicData;

    public PlayerRecasts(MagicData magicData) { this.magicData = magicData; }

    public boolean hasRecastForSpell(String spellId) { return recasts.containsKey(spellId); }

    /** Opens a recast window; the cast that opens it uses its first charge when it completes. */
    public void addRecast(RecastInstance recast, MagicData magicData) { recasts.put(recast.getSpellId(), recast); }

    @Nullable
    public RecastInstance getRecastInstance(String spellId) { return recasts.get(spellId); }

    /** Uses one charge; the recast closes at zero. */
    public void decrementRecastCount(String spellId, @Nullable LivingEntity caster) {
        RecastInstance recast = recasts.get(spellId);
        if (recast != null && --recast.remainingRecasts <= 0) removeRecast(spellId, caster);
    }

    /** Closes the recast and starts the spell's effective cooldown. */
    public void removeRecast(String spellId, @Nullable LivingEntity caster) {
        if (recasts.remove(spellId) != null) {
            AbstractSpell spell = SpellRegistry.getSpell(spellId);
            magicData.getPlayerCooldowns().addCooldown(spell, spell.getEffectiveCooldown(caster));
        }
    }

    public void tick(int ticks, @Nullable LivingEntity caster) {
        for (RecastInstance recast : new ArrayList<>(recasts.values())) {
            if ((recast.ticksRemaining -= ticks) <= 0) removeRecast(recast.getSpellId(), caster);
        }
    }
}
