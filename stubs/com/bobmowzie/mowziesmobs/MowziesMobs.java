// Stand-in for Mowzie's Mobs' mod class: registers its entity types, items, sounds and particles, and the naga's attributes.
package com.bobmowzie.mowziesmobs;

import com.bobmowzie.mowziesmobs.client.particle.ParticleHandler;
import com.bobmowzie.mowziesmobs.server.entity.EntityHandler;
import com.bobmowzie.mowziesmobs.server.entity.naga.EntityNaga;
import com.bobmowzie.mowziesmobs.server.item.ItemHandler;
import com.bobmowzie.mowziesmobs.server.sound.MMSounds;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;

@Mod(MowziesMobs.MODID)
public class MowziesMobs {
    public static final String MODID = "mowziesmobs";

    public MowziesMobs(IEventBus modBus, ModContainer container) {
        MMSounds.REG.register(modBus);
        ParticleHandler.REG.register(modBus);
        ItemHandler.REG.register(modBus);
        EntityHandler.REG.register(modBus);
        modBus.addListener(MowziesMobs::onAttributes);
    }

    private static void onAttributes(EntityAttributeCreationEvent event) {
        // Only the naga gets attributes in this stub; Mowzie's Mobs registers attributes for each
        // of its mobs.
        event.put(EntityHandler.NAGA.get(), EntityNaga.createAttributes().build());
    }
}
