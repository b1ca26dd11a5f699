/*
 * Checks what the mod sets up when it loads. For each registry, the mod's entries must be exactly
 * the listed names. The test also covers the geo school's cast sound, focus tag and damage type,
 * both geo attributes' defaults, and how far each attribute reaches. Last, the key_loot modifier's
 * codec must round-trip and the modifier must append its item. Each test builds a GeoWorld first:
 * its static block loads the mod, which fills the registries that the assertions read.
 */
package com.ralberex.gtbcs_geomancy_plus;

import static org.junit.jupiter.api.Assertions.*;

import com.bobmowzie.mowziesmobs.server.sound.MMSounds;
import com.google.gson.*;
import com.mojang.serialization.JsonOps;
import com.ralberex.gtbcs_geomancy_plus.api.init.*;
import com.ralberex.gtbcs_geomancy_plus.init.*;
import com.ralberex.gtbcs_geomancy_plus.loot.KeyLootModifier;
import com.ralberex.gtbcs_geomancy_plus.spells.geo.*;
import com.ralberex.gtbcs_geomancy_plus.util.*;

import io.redspace.ironsspellbooks.api.registry.*;
import io.redspace.ironsspellbooks.api.spells.*;
import io.redspace.ironsspellbooks.damage.DamageSources;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;

import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import org.junit.jupiter.api.Test;

/** Jobs 1, 2 and 12: what the mod's start registers, the geo school, and the key_loot modifier. */
class ModStartTest {
    /**
     * Entries are matched by this namespace, so other mods' entries in shared registries are
     * ignored.
     */
    static final String MOD = GeomancyPlusMod.MOD_ID;

    /** The mod's entries of the registry are exactly these names, each bound. */
    static <T> void assertRegistered(Registry<T> registry, String... names) {
        // Only this mod's paths are kept and both lists are sorted, so registration order doesn't
        // matter, while a missing, extra or duplicate name still fails. The registry's own key is
        // the message, which names the failing registry.
        List<String> ours = registry.stream().map(registry::getKey).filter(id -> id.getNamespace().equals(MOD))
                .map(ResourceLocation::getPath).sorted().toList();
        assertEquals(List.of(names).stream().sorted().toList(), ours, registry.key().location().toString());
    }

    @Test
    void everyRegisterIsBoundUnderTheCodesNames() {
        // Built only so that GeoWorld's static block loads the mod; the world itself is not used.
        new GeoWorld();
        assertRegistered(SpellRegistry.REGISTRY, "fissure", "tremor_spike", "tremor_step", "eroding_boulder", "chunker", "seismic_surf",
                "dripstone_bolt", "pillar_of_the_resounding_earth", "geo_conductor", "petrivise", "solar_storm", "solar_beam");
        assertRegistered(BuiltInRegistries.ITEM, "bluff_instruction_manual", "codex_of_shattered_horizons", "geo_rune", "geo_upgrade_orb",
                "dummy_scroll_geo", "the_stonecaller");
        assertRegistered(BuiltInRegistries.MOB_EFFECT, "solar_storm", "casting", "tremor_step_effect", "erode", "seismic_ride_timer", "aegis");
        assertRegistered(BuiltInRegistries.ENTITY_TYPE, "tremor_spike", "petrivise_pillar", "eroding_boulder", "chunker", "seismic_ride",
                "dripstone_bolt", "resonate_pillar", "resonator", "extended_sunstrike", "extended_solar_beam", "extended_fissure",
                "extended_earth_spike", "summoned_naga", "screen_shake");
        assertRegistered(BuiltInRegistries.ATTRIBUTE, "geo_magic_resist", "geo_spell_power");
        assertRegistered(BuiltInRegistries.PARTICLE_TYPE, "glowing_enchant");
        assertRegistered(BuiltInRegistries.registry(NeoForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS), "key_loot");
        assertRegistered(BuiltInRegistries.CREATIVE_MODE_TAB, "gtbcs_geomancy_plus_items", "gtbcs_geomancy_plus_scrolls");
        assertRegistered(SchoolRegistry.REGISTRY, "geo");

        // Each spell is found under its own id, the one casts and spell containers look it up by.
        for (var holder : GGSpells.SPELLS.getEntries()) assertSame(holder.get(), SpellRegistry.getSpell(holder.get().getSpellId()));
        // The codec the test reads from KeyLootModifier is the same object the loot-modifier
        // register holds.
        assertSame(KeyLootModifier.CODEC.get(), GGLootModifiers.KEY_LOOT.get());
        // Earthshatter is written but not registered: no cast can reach it.
        assertSame(SpellRegistry.none(), SpellRegistry.getSpell(MOD + ":earthshatter"));
        // No registry entry may be an EarthshatterSpell under any other name either.
        assertTrue(SpellRegistry.REGISTRY.stream().noneMatch(s -> s instanceof EarthshatterSpell));
    }

    @Test
    void geoSchoolCarriesItsTagAttributesSoundAndDamageType() {
        GeoWorld w = new GeoWorld();
        SchoolType geo = GGSchools.GEO.get();
        AbstractSpell fissure = GGSpells.FISSURE_SPELL.get();
        assertSame(geo, fissure.getSchoolType());
        // The school's cast sound is Mowzie's geomancy break sound, compared by identity.
        assertSame(MMSounds.EFFECT_GEOMANCY_BREAK, geo.getCastSound());
        // The rune carries the geo focus tag and the fixture's book does not.
        assertTrue(new ItemStack(GGItems.GEO_RUNE.get()).is(GGTags.GEO_FOCUS));
        assertFalse(w.book.is(GGTags.GEO_FOCUS));

        // The damage source is built with a null first argument and the caster as its source.
        var source = fissure.getDamageSource(null, w.caster);
        assertTrue(source.is(GGDamageTypes.GEO_MAGIC));
        assertEquals(MOD + ".geo_magic", source.type().msgId()); // read from the shipped damage type

        // Geo magic resist cuts geo damage only; a holy spell's damage ignores it.
        Zombie a = w.target(3, 0), b = w.target(-3, 0);
        // Both zombies get the same resist of 1.5, so only the damage type differs between them.
        for (Zombie z : List.of(a, b)) z.getAttribute(GGAttributes.GEO_MAGIC_RESIST).setBaseValue(1.5);
        DamageSources.applyDamage(a, 10, source);
        DamageSources.applyDamage(b, 10, GGSpells.SOLAR_BEAM_SPELL.get().getDamageSource(null, w.caster));
        // Worked case: geo damage of 10 is scaled by (2 − 1.5) = 0.5, so the zombie drops to 95.
        // The other zombie takes the full 10 and drops to 90. Armour is 0 from target(), so armour
        // plays no part.
        assertEquals(100 - 10 * (2 - 1.5), a.getHealth(), 1e-4);
        assertEquals(100 - 10, b.getHealth(), 1e-4);
    }

    @Test
    void geoAttributesAreOnEveryEntityTypeAndScaleOnlyGeoSpells() {
        GeoWorld w = new GeoWorld();
        List<Holder<Attribute>> geo = List.of(GGAttributes.GEO_SPELL_POWER, GGAttributes.GEO_MAGIC_RESIST);
        // Every entity type with a default attribute supplier must carry both geo attributes, with
        // a default of 1.0. The unchecked cast is needed because the stream yields EntityType of
        // any entity.
        BuiltInRegistries.ENTITY_TYPE.stream().filter(DefaultAttributes::hasSupplier).forEach(type -> {
            @SuppressWarnings("unchecked") var living = (EntityType<? extends LivingEntity>) type;
            for (var a : geo) assertEquals(1.0, new AttributeMap(DefaultAttributes.getSupplier(living)).getValue(a), type.toString());
        });
        Zombie zombie = w.target(2, 2);
        // A live zombie and the player must show the same default.
        for (var a : geo) assertEquals(1.0, zombie.getAttributeValue(a));
        assertEquals(1.0, w.caster.getAttributeValue(GGAttributes.GEO_MAGIC_RESIST));

        AbstractSpell fissure = GGSpells.FISSURE_SPELL.get();
        AbstractSpell beam = GGSpells.SOLAR_BEAM_SPELL.get();
        // geoPower already includes the held book's bonus, so the ratio is taken between attribute
        // values rather than base values.
        float geoPower = (float) w.caster.getAttributeValue(GGAttributes.GEO_SPELL_POWER);
        float fissurePower = fissure.getSpellPower(2, w.caster), beamPower = beam.getSpellPower(2, w.caster);
        w.caster.getAttribute(GGAttributes.GEO_SPELL_POWER).setBaseValue(2.0);
        float raised = (float) w.caster.getAttributeValue(GGAttributes.GEO_SPELL_POWER);
        // Fissure's power scales in direct proportion to geo spell power, while the solar beam's
        // stays the same.
        assertEquals(fissurePower * raised / geoPower, fissure.getSpellPower(2, w.caster), 1e-4);
        assertEquals(beamPower, beam.getSpellPower(2, w.caster), 1e-6);
    }

    @Test
    void keyLootCodecRoundTripsAndAddsItsItem() {
        GeoWorld w = new GeoWorld();
        // A minimal config: no conditions, and the rune's id as the item.
        JsonObject json = JsonParser.parseString("{\"conditions\": [], \"item\": \"gtbcs_geomancy_plus:geo_rune\"}").getAsJsonObject();
        var codec = KeyLootModifier.CODEC.get().codec();
        KeyLootModifier modifier = codec.parse(JsonOps.INSTANCE, json).getOrThrow();
        // Encoding the parsed modifier must give back the same JSON.
        assertEquals(json, codec.encodeStart(JsonOps.INSTANCE, modifier).getOrThrow());

        ObjectArrayList<ItemStack> loot = new ObjectArrayList<>();
        loot.add(new ItemStack(GGItems.DUMMY_GEO_SCROLL.get()));
        // The existing stack stays first and the configured rune is appended after it.
        modifier.apply(loot, new LootContext(w.level));
        assertEquals(List.of(GGItems.DUMMY_GEO_SCROLL.get(), GGItems.GEO_RUNE.get()), loot.stream().map(ItemStack::getItem).toList());

        json.addProperty("item", MOD + ":no_such_item");
        // An unknown item id makes parsing fail instead of producing a modifier.
        assertTrue(codec.parse(JsonOps.INSTANCE, json).isError());
    }
}
