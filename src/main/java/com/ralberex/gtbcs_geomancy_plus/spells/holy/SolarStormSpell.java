/*
 * Charges as a long-cast holy spell and then wraps the caster in a solar storm effect. The storm's
 * duration comes from spell level, and its amplifier comes from a spell-power-based damage value.
 * On release it spawns a ground blastwave sized to a fixed radius and a sphere of outward fire
 * particles around the caster. The tooltip reuses the same duration, damage and radius helpers, so
 * the shown values match what onCast applies.
 */
package com.ralberex.gtbcs_geomancy_plus.spells.holy;

import com.bobmowzie.mowziesmobs.server.sound.MMSounds;
import com.ralberex.gtbcs_geomancy_plus.init.GGEffects;
import com.ralberex.spelllib.particle.ParticleDirection;
import com.ralberex.spelllib.particle.SphereParticleManager;
import com.ralberex.spelllib.spells.AbstractUniqueSpell;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.spells.AutoSpellConfig;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.capabilities.magic.MagicManager;
import io.redspace.ironsspellbooks.particle.BlastwaveParticleOptions;
import io.redspace.ironsspellbooks.util.ParticleHelper;

import java.util.List;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

@AutoSpellConfig
public class SolarStormSpell extends AbstractUniqueSpell {
    private final ResourceLocation spellId = ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "solar_storm");
	private final DefaultConfig defaultConfig;

	public SolarStormSpell() {
		this.defaultConfig = new DefaultConfig()
				.setMinRarity(SpellRarity.UNCOMMON)
				.setSchoolResource(SchoolRegistry.HOLY_RESOURCE)
				.setMaxLevel(8)
				.setCooldownSeconds(90)
				.build();
		
		this.manaCostPerLevel = 20;
        this.baseSpellPower = 1;
        this.spellPowerPerLevel = 1;
        // With the LONG cast type, these 30 ticks must pass before onCast runs.
        this.castTime = 30;
        this.baseManaCost = 40;
	}

	@Override
	public CastType getCastType() {
		return CastType.LONG;
	}

	@Override
	public DefaultConfig getDefaultConfig() {
		return defaultConfig;
	}

	@Override
	public ResourceLocation getSpellResource() {
		return spellId;
	}

	@Override
	public Optional<SoundEvent> getCastStartSound() {
		// Plays when casting begins, not when the storm is released.
		return Optional.of(MMSounds.ENTITY_UMVUTHI_BURST.get());
	}

	@Override
	public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
		double radius = getRadius();
		int duration = getDuration(spellLevel);
		// Passed as the effect amplifier, so the storm's strength reaches the effect only through
		// the MobEffectInstance.
		int damage = getDamage(entity, spellLevel);

		entity.addEffect(new MobEffectInstance(GGEffects.SOLAR_STORM_EFFECT, duration, damage));

        // One blastwave in the fire school's targeting colour, sized to the radius and raised
        // 0.165 above the caster's feet, with zero spread.
        MagicManager.spawnParticles(level,
                new BlastwaveParticleOptions(SchoolRegistry.FIRE.get().getTargetingColor(), (float) radius),
                entity.getX(), entity.getY() + .165f, entity.getZ(),
                1, 0, 0, 0, 0, true);

		// Spawns the outward fire sphere around the caster after the blastwave.
		SphereParticleManager.spawnParticles(
			level,
			entity, 
			60, 
			ParticleHelper.FIRE, 
			ParticleDirection.OUTWARD, 
			3.5
		);

		// The parent cast handling runs last, after the effect and both particle bursts are in
		// place.
		super.onCast(level, spellLevel, entity, castSource, playerMagicData);
	}

	public int getDuration(int spellLevel) {
		// Adds 60 ticks per level to a 160-tick base, e.g. level 1 gives 220 ticks (11 s) and
		// level 8, the maximum, gives 640 ticks (32 s).
		return 160 + (spellLevel * 60);
	}

	public double getRadius(){
		// Fixed for every level; here it only sizes the blastwave particle and fills the tooltip,
		// since the effect itself is not given a radius.
		return 20;
	}
	
	public int getDamage(LivingEntity caster, int spellLevel){
		// The int cast truncates, e.g. spell power 1.0 gives 5, and 1.9 also gives 5.
		return (int)(4 + getSpellPower(spellLevel, caster));
	}

    @Override
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
		double radius = getRadius();

        return List.of(Component.translatable(
				"ui.gtbcs_geomancy_plus.damage", 
				Utils.stringTruncation(getDamage(caster,spellLevel), 2)
			),
			Component.translatable(
				"ui.gtbcs_geomancy_plus.radius",
				Utils.stringTruncation(radius, 2)
			),
            Component.translatable(
				"ui.gtbcs_geomancy_plus.solar_storm_duration",
				Utils.timeFromTicks(getDuration(spellLevel), 2)
			),
			Component.literal("§9GTBC'S Geomancy Plus")
		);
    }
}
