// Stand-in for Iron's Spells' EarthquakeSpell (nature school): here an instant quake hurting everything around the caster.
package io.redspace.ironsspellbooks.spells.nature;

import io.redspace.ironsspellbooks.IronsSpellbooks;
import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.AutoSpellConfig;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import io.redspace.ironsspellbooks.damage.DamageSources;
import io.redspace.ironsspellbooks.registries.SoundRegistry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

@AutoSpellConfig
public class EarthquakeSpell extends AbstractSpell {
    private final DefaultConfig defaultConfig = new DefaultConfig().setMinRarity(SpellRarity.RARE)
            .setSchoolResource(SchoolRegistry.NATURE_RESOURCE).setMaxLevel(10).setCooldownSeconds(16).build();

    public EarthquakeSpell() {
        this.baseSpellPower = 4;
        this.spellPowerPerLevel = 1;
        this.baseManaCost = 50;
        this.manaCostPerLevel = 5;
    }

    @Override public ResourceLocation getSpellResource() { return IronsSpellbooks.id("earthquake"); }
    @Override public DefaultConfig getDefaultConfig() { return defaultConfig; }
    @Override public CastType getCastType() { return CastType.INSTANT; }

    protected double getRadius() { return 8; }

    /** Spell power as damage to every living entity but the caster within the radius, and the impact sound. */
    @Override
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        double radius = getRadius();
        float damage = getSpellPower(spellLevel, entity);
        level.getEntitiesOfClass(LivingEntity.class, entity.getBoundingBox().inflate(radius), e -> e != entity && e.distanceTo(entity) <= radius)
                .forEach(target -> DamageSources.applyDamage(target, damage, getDamageSource(entity, entity)));
        level.playSound(null, entity.getX(), entity.getY(), entity.getZ(), SoundRegistry.EARTHQUAKE_IMPACT.get(), SoundSource.PLAYERS, 1.0f, 1.0f);
    }
}
