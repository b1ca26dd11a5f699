/*
 * Registers geomancy spell power and magic resistance attributes through a deferred register and
 * adds both to every entity type the attribute modification event reports. register must receive
 * the mod event bus so that the holders resolve before the event handler and the school definition
 * use them.
 */
package com.ralberex.gtbcs_geomancy_plus.api.init;

import io.redspace.ironsspellbooks.api.attribute.MagicRangedAttribute;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

@SuppressWarnings("deprecation")
@EventBusSubscriber(modid = "gtbcs_geomancy_plus", bus = EventBusSubscriber.Bus.MOD)
public class GGAttributes {
	/**
	 * Must stay above the holder fields, because static fields initialise in textual order and the
	 * helpers would otherwise call register on null.
	 */
	public static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create(Registries.ATTRIBUTE, "gtbcs_geomancy_plus");

	public static final DeferredHolder<Attribute, Attribute> GEO_MAGIC_RESIST = geoResistanceAttribute("geo");
	public static final DeferredHolder<Attribute, Attribute> GEO_SPELL_POWER = geoPowerAttribute("geo");

	private static DeferredHolder<Attribute, Attribute> geoResistanceAttribute(String id) {
		// With id geo this gives registry name geo_magic_resist, default 1.0, clamped to -100..100
		// and synced to clients; the power helper builds geo_spell_power the same way.
		return ATTRIBUTES.register(id + "_magic_resist", () -> new MagicRangedAttribute("attribute.gtbcs_geomancy_plus." + id + "_magic_resist", 1.0, -100.0, 100.0).setSyncable(true));
	}

	private static DeferredHolder<Attribute, Attribute> geoPowerAttribute(String id) {
		return ATTRIBUTES.register(id + "_spell_power", () -> new MagicRangedAttribute("attribute.gtbcs_geomancy_plus." + id + "_spell_power", 1.0, -100.0, 100.0).setSyncable(true));
	}

	@SubscribeEvent
	public static void onEntityAttributeModification(EntityAttributeModificationEvent event) {
		event.getTypes().forEach(entityType -> {
			event.add(entityType, GEO_SPELL_POWER);
			event.add(entityType, GEO_MAGIC_RESIST);
		});
	}

	public static void register(IEventBus eventBus) {
		ATTRIBUTES.register(eventBus);
	}
}
