// Stand-in for Iron's Spells' DefaultConfig: a spell's school, max level and cooldown (the rarity is not kept: nothing here reads it).
package io.redspace.ironsspellbooks.api.config;

import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import net.minecraft.resources.ResourceLocation;

public class DefaultConfig {
    public ResourceLocation schoolResource;
    public int maxLevel = 1;
    public double cooldownInSeconds;
    public boolean enabled = true;

    public DefaultConfig setSchoolResource(ResourceLocation schoolResource) { this.schoolResource = schoolResource; return this; }
    public DefaultConfig setMinRarity(SpellRarity minRarity) { return this; }
    public DefaultConfig setMaxLevel(int maxLevel) { this.maxLevel = maxLevel; return this; }
    public DefaultConfig setCooldownSeconds(double seconds) { this.cooldownInSeconds = seconds; return this; }
    public DefaultConfig setEnabled(boolean enabled) { this.enabled = enabled; return this; }
    public DefaultConfig build() { return this; }
}
