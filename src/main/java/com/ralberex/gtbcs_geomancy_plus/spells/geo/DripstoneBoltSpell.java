/*
 * Defines an instant geomancy spell that fires a dripstone bolt from the caster's eye level along
 * their look direction, with damage equal to half the spell power. The same getDamage helper sets
 * the bolt's damage in onCast and fills the tooltip in getUniqueInfo.
 */
package com.ralberex.gtbcs_geomancy_plus.spells.geo;

import com.ralberex.gtbcs_geomancy_plus.api.init.GGSchools;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.dripstone_bolt.DripstoneBoltEntity;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.AutoSpellConfig;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import io.redspace.ironsspellbooks.api.util.Utils;

import java.util.List;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

@AutoSpellConfig
public class DripstoneBoltSpell extends AbstractSpell {

    private final ResourceLocation spellId = ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "dripstone_bolt");
    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.COMMON)
            .setSchoolResource(GGSchools.GEO_RESOURCE)
            .setMaxLevel(10)
            .setCooldownSeconds(1d)
            .build();

    /**
     * No cast time and a one-second cooldown let this spell be cast in rapid succession. Spell
     * power starts high at 12, so damage at the first level is already around 6.
     */
    public DripstoneBoltSpell() {
        this.manaCostPerLevel = 2;
        this.baseSpellPower = 12;
        this.spellPowerPerLevel = 1;
        this.castTime = 0;
        this.baseManaCost = 10;
    }

    @Override
    public DefaultConfig getDefaultConfig() {
        return defaultConfig;
    }

    @Override
    public CastType getCastType() {
        return CastType.INSTANT;
    }

    @Override
    public ResourceLocation getSpellResource() {
        return spellId;
    }

    @Override
    public Optional<SoundEvent> getCastFinishSound(){
        return Optional.of(SoundEvents.POINTED_DRIPSTONE_BREAK);
    }

    @Override
    public void onCast(Level world, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        DripstoneBoltEntity dripstoneBolt = new DripstoneBoltEntity(world, entity);
        // The entity position is the bottom of its box, so subtracting half the box height centres
        // the bolt on the caster's eyes. With an eye height of 1.62 and a box 0.5 tall, the bolt
        // sits 1.37 above the feet.
        dripstoneBolt.setPos(entity.position().add(0, entity.getEyeHeight() - dripstoneBolt.getBoundingBox().getYsize() * 0.5, 0));
        // The direction comes from the caster's look vector, so the bolt follows both yaw and
        // pitch.
        dripstoneBolt.shoot(entity.getLookAngle());
        dripstoneBolt.setDamage(this.getDamage(spellLevel, entity));
        world.addFreshEntity(dripstoneBolt);

        super.onCast(world, spellLevel, entity, castSource, playerMagicData);
    }

    private float getDamage(int spellLevel, LivingEntity entity) {
        // Damage is half the spell power: a spell power of 13 gives 6.5 damage.
        return  this.getSpellPower(spellLevel, entity) * 0.5f;
    }

    @Override
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        return List.of(
                Component.translatable("ui.gtbcs_geomancy_plus.damage", Utils.stringTruncation(getDamage(spellLevel, caster), 2)),
                Component.literal("§9Mudlark's Geomancy Plus")
        );
    }
}
