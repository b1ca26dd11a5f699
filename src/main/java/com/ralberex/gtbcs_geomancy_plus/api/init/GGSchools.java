/*
 * Defines the single geomancy spell school and registers it under the path of its resource
 * location, geo. The school ties together a focus tag, a coloured display name, the spell power
 * and resistance attributes from GGAttributes, a break sound and a damage type; register must be
 * called with the mod event bus.
 */
package com.ralberex.gtbcs_geomancy_plus.api.init;

import com.bobmowzie.mowziesmobs.server.sound.MMSounds;
import com.ralberex.gtbcs_geomancy_plus.util.GGDamageTypes;
import com.ralberex.gtbcs_geomancy_plus.util.GGTags;

import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.spells.SchoolType;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class GGSchools {
	public static final DeferredRegister<SchoolType> GG_SCHOOLS = DeferredRegister.create(SchoolRegistry.SCHOOL_REGISTRY_KEY, "gtbcs_geomancy_plus");

	public static final ResourceLocation GEO_RESOURCE = ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "geo");

	public static final Supplier<SchoolType> GEO = registerSchool(
		new SchoolType(
			GEO_RESOURCE,
			GGTags.GEO_FOCUS,
			Component.translatable("school.gtbcs_geomancy_plus.geo").withStyle(style -> style.withColor(0x7b7456)),
			GGAttributes.GEO_SPELL_POWER,
			GGAttributes.GEO_MAGIC_RESIST,
			MMSounds.EFFECT_GEOMANCY_BREAK,
			GGDamageTypes.GEO_MAGIC
		)
	);

	public static void register(IEventBus eventBus) {
		GG_SCHOOLS.register(eventBus);
	}

	private static Supplier<SchoolType> registerSchool(SchoolType type) {
		// The SchoolType is built once at class load, and the supplier hands back that same
		// instance every time.
		return GG_SCHOOLS.register(type.getId().getPath(), () -> type);
	}
}
