/*
 * Registers the codec for the key_loot global loot modifier so loot modifier data naming that type
 * can be decoded into a KeyLootModifier. register hooks only the serializer register onto the mod
 * event bus.
 */
package com.ralberex.gtbcs_geomancy_plus.init;

import com.ralberex.gtbcs_geomancy_plus.loot.KeyLootModifier;
import com.mojang.serialization.MapCodec;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.storage.loot.functions.LootItemFunctionType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class GGLootModifiers {
    public static final DeferredRegister<LootItemFunctionType<?>> LOOT_FUNCTIONS = DeferredRegister.create(Registries.LOOT_FUNCTION_TYPE, "gtbcs_geomancy_plus");
    public static final DeferredRegister<MapCodec<? extends IGlobalLootModifier>> LOOT_MODIFIER_SERIALIZERS = DeferredRegister.create(NeoForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, "gtbcs_geomancy_plus");

    /**
     * key_loot is the type id a global loot modifier data file refers to, and
     * KeyLootModifier.CODEC supplies the codec this entry resolves to.
     */
    public static final Supplier<MapCodec<? extends IGlobalLootModifier>> KEY_LOOT = LOOT_MODIFIER_SERIALIZERS.register("key_loot", KeyLootModifier.CODEC);

    public static void register(IEventBus bus) {
        LOOT_MODIFIER_SERIALIZERS.register(bus);
    }

}
