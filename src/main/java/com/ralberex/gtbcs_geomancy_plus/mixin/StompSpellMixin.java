/*
 * Mixin, applied when the target class loads, that replaces the stomp spell's school getter.
 */
package com.ralberex.gtbcs_geomancy_plus.mixin;

import com.ralberex.gtbcs_geomancy_plus.api.init.GGSchools;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.SchoolType;
import io.redspace.ironsspellbooks.spells.nature.StompSpell;

import org.spongepowered.asm.mixin.Mixin;

/**
 * Targets StompSpell and reassigns it to the GEO school.
 */
@Mixin(StompSpell.class)
public abstract class StompSpellMixin extends AbstractSpell {
    @Override
    public SchoolType getSchoolType() {
        // The holder is resolved on each call rather than cached, so GEO must already be
        // registered before anything asks for this spell's school.
        return GGSchools.GEO.get();
    }
}
