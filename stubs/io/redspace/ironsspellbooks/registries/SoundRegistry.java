// Stand-in for Iron's Spells' SoundRegistry: the earthquake impact and the schools' cast sounds.
package io.redspace.ironsspellbooks.registries;

import io.redspace.ironsspellbooks.IronsSpellbooks;
import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class SoundRegistry {
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(Registries.SOUND_EVENT, IronsSpellbooks.MODID);

    public static final DeferredHolder<SoundEvent, SoundEvent> EARTHQUAKE_IMPACT = register("spell.earthquake.impact");
    public static final DeferredHolder<SoundEvent, SoundEvent> FIRE_CAST = register("cast.generic.fire");
    public static final DeferredHolder<SoundEvent, SoundEvent> HOLY_CAST = register("cast.generic.holy");

    private static DeferredHolder<SoundEvent, SoundEvent> register(String name) {
        return SOUNDS.register(name, () -> SoundEvent.createVariableRangeEvent(IronsSpellbooks.id(name)));
    }
}
