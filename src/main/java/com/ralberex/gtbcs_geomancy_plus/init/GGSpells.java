/*
 * Registers the mod's spells in the spell library's spell registry under the mod namespace. Each
 * field builds one spell instance and passes it to registerSpell, which queues it under the name
 * that spell reports. register then attaches the register to the mod event bus. Because calling
 * register loads the class first, all twelve entries are queued before the bus sees the register.
 */
package com.ralberex.gtbcs_geomancy_plus.init;

import com.ralberex.gtbcs_geomancy_plus.spells.geo.ChunkerSpell;
import com.ralberex.gtbcs_geomancy_plus.spells.geo.DripstoneBoltSpell;
import com.ralberex.gtbcs_geomancy_plus.spells.geo.ErodingBoulderSpell;
import com.ralberex.gtbcs_geomancy_plus.spells.geo.FissureSpell;
import com.ralberex.gtbcs_geomancy_plus.spells.geo.GeoConductorSpell;
import com.ralberex.gtbcs_geomancy_plus.spells.geo.PetriviseSpell;
import com.ralberex.gtbcs_geomancy_plus.spells.geo.PillarOfTheResoundingEarthSpell;
import com.ralberex.gtbcs_geomancy_plus.spells.geo.SeismicSurfSpell;
import com.ralberex.gtbcs_geomancy_plus.spells.geo.TremorSpikeSpell;
import com.ralberex.gtbcs_geomancy_plus.spells.geo.TremorStepSpell;
import com.ralberex.gtbcs_geomancy_plus.spells.holy.SolarBeamSpell;
import com.ralberex.gtbcs_geomancy_plus.spells.holy.SolarStormSpell;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import java.util.function.Supplier;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class GGSpells {
    /**
     * Must stay above the spell fields, since they call registerSpell, which reads SPELLS during
     * the same in-order static initialization.
     */
    public static final DeferredRegister<AbstractSpell> SPELLS = DeferredRegister.create(SpellRegistry.SPELL_REGISTRY_KEY, "gtbcs_geomancy_plus");

    // Helper function that takes a spell parameter and automatically registers it, and returns the registry object type
    public static Supplier<AbstractSpell> registerSpell(AbstractSpell spell) {
        // The supplier always hands back the single instance the caller built rather than a new
        // one. The registry id is whatever getSpellName returns, so two spells reporting the same
        // name would collide in the register.
        return SPELLS.register(spell.getSpellName(), () -> spell);
    }

    /**
     * The spell constructors run here, when the class loads, not when the registry event fires.
     */
    public static final Supplier<AbstractSpell> FISSURE_SPELL = registerSpell(new FissureSpell());
    public static final Supplier<AbstractSpell> TREMOR_SPIKE_SPELL = registerSpell(new TremorSpikeSpell());
    public static final Supplier<AbstractSpell> TREMOR_STEP_SPELL = registerSpell(new TremorStepSpell());
    public static final Supplier<AbstractSpell> ERODING_BOULDER_SPELL = registerSpell(new ErodingBoulderSpell());
    public static final Supplier<AbstractSpell> CHUNKER_SPELL = registerSpell(new ChunkerSpell());
    public static final Supplier<AbstractSpell> SEISMIC_SURF = registerSpell(new SeismicSurfSpell());
    public static final Supplier<AbstractSpell> DRIPSTONE_BOLT = registerSpell(new DripstoneBoltSpell());
    public static final Supplier<AbstractSpell> PILLAR_OF_THE_RESOUNDING_EARTH = registerSpell(new PillarOfTheResoundingEarthSpell());
    public static final Supplier<AbstractSpell> GEO_CONDUCTOR_SPELL = registerSpell(new GeoConductorSpell());
    public static final Supplier<AbstractSpell> PETRIVISE_SPELL = registerSpell(new PetriviseSpell());
    public static final Supplier<AbstractSpell>  SOLAR_STORM_SPELL = registerSpell(new SolarStormSpell());
    public static final Supplier<AbstractSpell>  SOLAR_BEAM_SPELL = registerSpell(new SolarBeamSpell());

    public static void register(IEventBus eventBus) {
        SPELLS.register(eventBus);
    }
}
