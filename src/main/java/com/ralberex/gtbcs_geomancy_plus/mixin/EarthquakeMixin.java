/*
 * Mixin that reassigns the earthquake spell to the GEO school.
 */
package com.ralberex.gtbcs_geomancy_plus.mixin;

import com.ralberex.gtbcs_geomancy_plus.api.init.GGSchools;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.SchoolType;
import io.redspace.ironsspellbooks.spells.nature.EarthquakeSpell;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(EarthquakeSpell.class)
public abstract class EarthquakeMixin extends AbstractSpell {
    /**
     * The override replaces the school getter on the spell class itself, so callers asking this
     * spell for its school get GEO from the registry holder.
     */
    @Override
    public SchoolType getSchoolType() {
        return GGSchools.GEO.get();
    }
}
