// Stand-in for Iron's Spells' StompSpell (nature school): here the earthquake's quake in a small radius.
package io.redspace.ironsspellbooks.spells.nature;

import io.redspace.ironsspellbooks.IronsSpellbooks;
import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.spells.AutoSpellConfig;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import net.minecraft.resources.ResourceLocation;

@AutoSpellConfig
public class StompSpell extends EarthquakeSpell {
    private final DefaultConfig defaultConfig = new DefaultConfig().setMinRarity(SpellRarity.COMMON)
            .setSchoolResource(SchoolRegistry.NATURE_RESOURCE).setMaxLevel(5).setCooldownSeconds(8).build();

    public StompSpell() {
        this.baseSpellPower = 5;
        this.spellPowerPerLevel = 2;
        this.baseManaCost = 20;
    }

    @Override public ResourceLocation getSpellResource() { return IronsSpellbooks.id("stomp"); }
    @Override public DefaultConfig getDefaultConfig() { return defaultConfig; }
    @Override protected double getRadius() { return 3.5; }
}
