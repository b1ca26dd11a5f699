/*
 * Fires a solar beam entity from just above the caster's feet when this instant holy spell is
 * cast. The beam is aimed along the caster's head yaw and pitch and carries damage derived from
 * spell power. The caster also receives a short casting effect. The damage source drops
 * invulnerability frames to zero. The tooltip adds a fixed base amount to the scaled damage.
 */
package com.ralberex.gtbcs_geomancy_plus.spells.holy;

import com.ralberex.gtbcs_geomancy_plus.entity.extended.projectiles.ExtendedSolarBeamEntity;
import com.ralberex.gtbcs_geomancy_plus.init.GGEffects;
import com.ralberex.gtbcs_geomancy_plus.init.GGEntities;
import com.ralberex.spelllib.spells.AbstractUniqueSpell;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.spells.AutoSpellConfig;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellAnimations;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import io.redspace.ironsspellbooks.api.util.AnimationHolder;
import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.damage.SpellDamageSource;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

@AutoSpellConfig
public class SolarBeamSpell extends AbstractUniqueSpell {
    private final ResourceLocation spellId = ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "solar_beam");
	private final DefaultConfig defaultConfig;

	public SolarBeamSpell() {
		this.defaultConfig = new DefaultConfig()
				.setMinRarity(SpellRarity.RARE)
				.setSchoolResource(SchoolRegistry.HOLY_RESOURCE)
				.setMaxLevel(3)
				.setCooldownSeconds(12)
				.build();
		
		// Zero per-level cost keeps the mana cost at baseManaCost for every level.
		this.manaCostPerLevel = 0;
        this.baseSpellPower = 1;
        this.spellPowerPerLevel = 1;
        this.castTime = 0;
        this.baseManaCost = 50;
	}

	@Override
	public CastType getCastType() {
		return CastType.INSTANT;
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
	public void onCast(Level world, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {

		super.onCast(world, spellLevel, entity, castSource, playerMagicData);
        // Angles are converted from degrees to radians, with yaw shifted by 90 degrees and pitch
        // negated, e.g. yHeadRot 0 becomes 90 degrees, about 1.571 rad.
        ExtendedSolarBeamEntity solarBeam = new ExtendedSolarBeamEntity(
			GGEntities.EXTENDED_SOLAR_BEAM.get(), 
			world, 
			entity, 
			entity.getX(), 
			entity.getY() + 1.2F, 
			entity.getZ(), 
			(float)((entity.yHeadRot + 90.0F) * Math.PI / 180.0), 
			(float)(-entity.getXRot() * Math.PI / 180.0), 
			55
		);
        
		// The flag and damage are set before addFreshEntity, so the beam carries them from the
		// moment it joins the world.
		solarBeam.setHasPlayer(true);
        solarBeam.setDamageMob(getDamage(spellLevel, entity));
        world.addFreshEntity(solarBeam);
        // Lasts 80 ticks (4 s) at amplifier 3; the two false flags make it non-ambient and hide
        // its particles.
        entity.addEffect(new MobEffectInstance(GGEffects.CASTING_EFFECT, 4*20, 3, false, false));
	}

    private float getDamage(int spellLevel, LivingEntity caster) {
        // Linear in spell power, e.g. power 1.0 gives 2.65 and power 2.0 gives 5.3.
        return 2.65f * getSpellPower(spellLevel, caster);
    }

    private float getDefaultDamage() {
        // Used only by the tooltip, where it is added to the scaled damage.
        return 1.85f;
    }
    
	@Override
	public SpellDamageSource getDamageSource(Entity projectile, Entity attacker){
		// Keeps the parent's damage source but sets its invulnerability frames to zero, so a
		// target gets no post-hit immunity window from this spell's hits.
		return super.getDamageSource(projectile, attacker).setIFrames(0);
	}

    @Override
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        // Shows scaled plus default damage, e.g. spell power 1.0 gives 2.65 + 1.85 = 4.5.
        return List.of(Component.translatable("ui.gtbcs_geomancy_plus.damage", Utils.stringTruncation((getDamage(spellLevel, caster) + getDefaultDamage()), 2)),
        	Component.literal("§9GTBC'S Geomancy Plus"));
    }

    @Override
	public AnimationHolder getCastFinishAnimation() {
		return SpellAnimations.PREPARE_CROSS_ARMS;
	}
}
