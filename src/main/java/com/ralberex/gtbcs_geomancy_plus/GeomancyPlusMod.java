package com.ralberex.gtbcs_geomancy_plus;

import com.ralberex.gtbcs_geomancy_plus.api.init.GGAttributes;
import com.ralberex.gtbcs_geomancy_plus.api.init.GGSchools;
import com.ralberex.gtbcs_geomancy_plus.init.GGCreativeTabs;
import com.ralberex.gtbcs_geomancy_plus.init.GGEffects;
import com.ralberex.gtbcs_geomancy_plus.init.GGEntities;
import com.ralberex.gtbcs_geomancy_plus.init.GGItems;
import com.ralberex.gtbcs_geomancy_plus.init.GGLootModifiers;
import com.ralberex.gtbcs_geomancy_plus.init.GGParticles;
import com.ralberex.gtbcs_geomancy_plus.init.GGSpells;
import com.ralberex.gtbcs_geomancy_plus.setup.GGModSetup;
import com.ralberex.gtbcs_geomancy_plus.util.GGTags;
import com.ralberex.spelllib.GSLEntities;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;

/**
 * The mod's entry point, constructed by the loader. Every register is attached to the mod bus here,
 * so the holders bind when the registry events run.
 */
@Mod(GeomancyPlusMod.MOD_ID)
public class GeomancyPlusMod {
    /**
     * Also the namespace of every location built by id().
     */
    public static final String MOD_ID = "gtbcs_geomancy_plus";

    public GeomancyPlusMod(IEventBus modEventBus, ModContainer container) {
        GGAttributes.register(modEventBus);
        GGSchools.register(modEventBus);
        GGSpells.register(modEventBus);
        GGItems.register(modEventBus);
        GGEffects.register(modEventBus);
        GGEntities.register(modEventBus);
        GGParticles.register(modEventBus);
        GGLootModifiers.register(modEventBus);
        // The tab class has no register method of its own.
        GGCreativeTabs.REGISTRY.register(modEventBus);
        // The shared library's screen-shake entity has no mod of its own to register it.
        GSLEntities.register(modEventBus);

        // The common-setup listener runs later, once the registers have bound.
        modEventBus.addListener(GGModSetup::init);
        // Called directly, not through the bus.
        GGTags.init();
    }

    /**
     * For example id("fissure") gives gtbcs_geomancy_plus:fissure.
     */
    public static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
    }
}
