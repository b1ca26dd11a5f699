/*
 * Holds a registry key naming the geo_power upgrade orb type; it only identifies the entry and
 * registers nothing itself.
 */
package com.ralberex.gtbcs_geomancy_plus.api.init;

import com.ralberex.gtbcs_geomancy_plus.GeomancyPlusMod;

import io.redspace.ironsspellbooks.item.armor.UpgradeOrbType;
import io.redspace.ironsspellbooks.registries.UpgradeOrbTypeRegistry;

import net.minecraft.resources.ResourceKey;

public class GGUpgradeTypes {

    public static ResourceKey<UpgradeOrbType> GEO_SPELL_POWER = ResourceKey.create(UpgradeOrbTypeRegistry.UPGRADE_ORB_REGISTRY_KEY, GeomancyPlusMod.id("geo_power"));

}
