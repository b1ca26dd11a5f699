// Stand-in for Minecraft's RegistryAccess: every registry is the global one of BuiltInRegistries.
package net.minecraft.core;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public interface RegistryAccess {
    RegistryAccess BUILT_IN = new RegistryAccess() {};

    @SuppressWarnings({"unchecked", "rawtypes"})
    default <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key) { return (Registry<E>) BuiltInRegistries.registry((ResourceKey) key); }
}
