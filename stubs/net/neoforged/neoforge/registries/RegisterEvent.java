// Stand-in for NeoForge's RegisterEvent: posted on the mod bus once per registry.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.*;
import net.neoforged.bus.api.Event;

public class RegisterEvent extends Event {
    private final ResourceKey<? extends Registry<?>> registryKey;

    /** Stand-in constructor: the event for this registry. */
    public RegisterEvent(ResourceKey<? extends Registry<?>> registryKey) { this.registryKey = registryKey; }

    public ResourceKey<? extends Registry<?>> getRegistryKey() { return registryKey; }

    public <T> void register(ResourceKey<? extends Registry<T>> key, ResourceLocation name, Supplier<T> valueSupplier) {
        if (key.equals(registryKey)) Registry.register(BuiltInRegistries.registry(key), name, valueSupplier.get());
    }
}
