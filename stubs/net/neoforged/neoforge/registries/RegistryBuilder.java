// Stand-in for NeoForge's RegistryBuilder: makes a mod registry, which is BuiltInRegistries.registry(key) here.
package net.neoforged.neoforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.*;

public class RegistryBuilder<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private ResourceLocation defaultKey;

    public RegistryBuilder(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    public RegistryBuilder<T> defaultKey(ResourceLocation key) { defaultKey = key; return this; }

    public Registry<T> create() {
        Registry<T> registry = BuiltInRegistries.registry(key);
        if (defaultKey != null) registry.setDefaultKey(defaultKey);
        return registry;
    }
}
