// Stand-in for Iron's Spells' SpellDamageSource: damage from a spell, typed by its school, with optional invulnerability ticks.
package io.redspace.ironsspellbooks.damage;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import javax.annotation.Nullable;
import net.minecraft.core.Holder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;

public class SpellDamageSource extends DamageSource {
    private final AbstractSpell spell;
    private int iFrames = -1;

    public SpellDamageSource(@Nullable Entity directEntity, @Nullable Entity causingEntity, AbstractSpell spell) {
        super(schoolDamageType(directEntity != null ? directEntity : causingEntity, spell), directEntity, causingEntity);
        this.spell = spell;
    }

    private static Holder<DamageType> schoolDamageType(Entity entity, AbstractSpell spell) {
        return entity.damageSources().source(spell.getSchoolType().getDamageType(), null, null).typeHolder();
    }

    public AbstractSpell spell() { return spell; }

    /** Invulnerability ticks the target gets after this hit; -1 (default) leaves the usual ones. */
    public int getIFrames() { return iFrames; }

    public SpellDamageSource setIFrames(int iFrames) {
        this.iFrames = iFrames;
        return this;
    }
}
