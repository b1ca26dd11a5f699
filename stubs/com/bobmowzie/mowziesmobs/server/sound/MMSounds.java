// Stand-in for Mowzie's Mobs' MMSounds: the registered sound events the mod plays.
package com.bobmowzie.mowziesmobs.server.sound;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class MMSounds {
    public static final DeferredRegister<SoundEvent> REG = DeferredRegister.create(Registries.SOUND_EVENT, "mowziesmobs");

    public static final DeferredHolder<SoundEvent, SoundEvent> ENTITY_BLUFF_ATTACK = create("bluff.attack");
    public static final DeferredHolder<SoundEvent, SoundEvent> ENTITY_BLUFF_SPIKE_EMERGE = create("bluff.spike_emerge");
    public static final DeferredHolder<SoundEvent, SoundEvent> ENTITY_UMVUTHI_BURST = create("umvuthi.burst");
    public static final DeferredHolder<SoundEvent, SoundEvent> EFFECT_GEOMANCY_BREAK = create("geomancy.break");
    public static final DeferredHolder<SoundEvent, SoundEvent> EFFECT_GEOMANCY_BREAK_LARGE_1 = create("geomancy.break_large_1");
    public static final DeferredHolder<SoundEvent, SoundEvent> EFFECT_GEOMANCY_BREAK_LARGE_2 = create("geomancy.break_large_2");
    public static final DeferredHolder<SoundEvent, SoundEvent> EFFECT_GEOMANCY_BREAK_MEDIUM_2 = create("geomancy.break_medium_2");
    public static final DeferredHolder<SoundEvent, SoundEvent> EFFECT_GEOMANCY_BOULDER_CHARGE = create("geomancy.boulder_charge");
    public static final DeferredHolder<SoundEvent, SoundEvent> EFFECT_GEOMANCY_CRUMBLE = create("geomancy.crumble");
    public static final DeferredHolder<SoundEvent, SoundEvent> EFFECT_GEOMANCY_HIT_MEDIUM_1 = create("geomancy.hit_medium_1");
    public static final DeferredHolder<SoundEvent, SoundEvent> EFFECT_GEOMANCY_HIT_SMALL = create("geomancy.hit_small");
    public static final DeferredHolder<SoundEvent, SoundEvent> EFFECT_GEOMANCY_RUMBLE_1 = create("geomancy.rumble_1");
    public static final DeferredHolder<SoundEvent, SoundEvent> EFFECT_GEOMANCY_RUMBLE_2 = create("geomancy.rumble_2");
    public static final DeferredHolder<SoundEvent, SoundEvent> EFFECT_GEOMANCY_RUMBLE_LOOP = create("geomancy.rumble_loop");
    public static final DeferredHolder<SoundEvent, SoundEvent> EFFECT_GEOMANCY_SMALL_CRASH = create("geomancy.small_crash");

    private static DeferredHolder<SoundEvent, SoundEvent> create(String name) {
        return REG.register(name, () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("mowziesmobs", name)));
    }
}
