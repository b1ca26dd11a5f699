/*
 * Registers this mod's six mob effects under the gtbcs_geomancy_plus namespace. Each holder is
 * bound to its effect once register has attached the deferred register to a bus and registration
 * has run.
 */
package com.ralberex.gtbcs_geomancy_plus.init;

import com.ralberex.gtbcs_geomancy_plus.effects.AegisEffect;
import com.ralberex.gtbcs_geomancy_plus.effects.Casting.CastingEffect;
import com.ralberex.gtbcs_geomancy_plus.effects.ErodeEffect;
import com.ralberex.gtbcs_geomancy_plus.effects.SeismicRideTimerEffect;
import com.ralberex.gtbcs_geomancy_plus.effects.SolarStormEffect;
import com.ralberex.gtbcs_geomancy_plus.effects.TremorStepEffect;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class GGEffects {
	public static final DeferredRegister<MobEffect> MOB_EFFECTS = DeferredRegister.create(Registries.MOB_EFFECT, "gtbcs_geomancy_plus");

	/**
	 * Constructor references act as suppliers, so each effect object is built during registration,
	 * not when this class loads.
	 */
	public static final DeferredHolder<MobEffect, MobEffect> SOLAR_STORM_EFFECT = MOB_EFFECTS.register("solar_storm", SolarStormEffect::new);
	public static final DeferredHolder<MobEffect, MobEffect> CASTING_EFFECT = MOB_EFFECTS.register("casting", CastingEffect::new);
	/**
	 * The id here is tremor_step_effect, with a suffix the other ids lack. This string, not the
	 * field name, is the registry id.
	 */
	public static final DeferredHolder<MobEffect, MobEffect> TREMOR_STEP_EFFECT = MOB_EFFECTS.register("tremor_step_effect", TremorStepEffect::new);
	public static final DeferredHolder<MobEffect, MobEffect> ERODE_EFFECT = MOB_EFFECTS.register("erode", ErodeEffect::new);
	public static final DeferredHolder<MobEffect, MobEffect> SEISMIC_RIDE_TIMER_EFFECT = MOB_EFFECTS.register("seismic_ride_timer", SeismicRideTimerEffect::new);
	public static final DeferredHolder<MobEffect, MobEffect> AEGIS_EFFECT = MOB_EFFECTS.register("aegis", AegisEffect::new);

	/**
	 * Calling get on a holder before this register is attached and registration has run throws,
	 * because the holder is still unbound.
	 */
	public static void register(IEventBus eventBus){
		MOB_EFFECTS.register(eventBus);
	}
}
