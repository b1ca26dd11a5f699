/*
 * Holds the resource key that names this mod's geo magic damage type; the key only identifies an
 * entry in the damage type registry and sets none of its properties.
 */
package com.ralberex.gtbcs_geomancy_plus.util;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public class GGDamageTypes {

    // --- Damage Type Key ---
    public static final ResourceKey<DamageType> GEO_MAGIC = ResourceKey.create(
            Registries.DAMAGE_TYPE, // Registry
            ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "geo_magic")
    );
}
