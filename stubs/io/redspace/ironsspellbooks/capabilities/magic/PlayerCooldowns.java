// Stand-in for Iron's Spells' PlayerCooldowns: ticks left before each spell can be cast again.
package io.redspace.ironsspellbooks.capabilities.magic;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import java.util.HashMap;
import java.util.Map;

public class PlayerCooldowns {
    private final Map<String, Integer> cooldowns = new HashMap<>();

    public void addCooldown(AbstractSpell spell, int ticks) {
        if (ticks > 0) cooldowns.put(spell.getSpellId(), ticks);
    }

    public boolean isOnCooldown(AbstractSpell spell) { return cooldowns.containsKey(spell.getSpellId()); }

    /** Stand-in: ticks left on the spell's cooldown (0 when ready). */
    public int getCooldownRemaining(AbstractSpell spell) { return cooldowns.getOrDefault(spell.getSpellId(), 0); }

    public void clearCooldowns() { cooldowns.clear(); }

    public void tick(int ticks) {
        cooldowns.replaceAll((id, left) -> left - ticks);
        cooldowns.values().removeIf(left -> left <= 0);
    }
}
