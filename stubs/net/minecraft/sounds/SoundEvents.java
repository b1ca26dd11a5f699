// Stand-in for Minecraft's SoundEvents: the vanilla sounds the code names.
package net.minecraft.sounds;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent POINTED_DRIPSTONE_BREAK = register("block.pointed_dripstone.break");
    public static final SoundEvent POINTED_DRIPSTONE_HIT = register("block.pointed_dripstone.hit");

    private static SoundEvent register(String name) { return Registry.register(BuiltInRegistries.SOUND_EVENT, name, SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace(name))); }
}
