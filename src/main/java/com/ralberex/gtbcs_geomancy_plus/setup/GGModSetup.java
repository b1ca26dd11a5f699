/*
 * Offers a common-setup hook whose body is empty, so calling it has no effect.
 */
package com.ralberex.gtbcs_geomancy_plus.setup;

import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

public class GGModSetup {

    public static void init(FMLCommonSetupEvent event) {
    }

}
