// Stand-in for NeoForge's DeferredHolder: a holder for a registry entry by key, bound once the entry is registered.
package net.neoforged.neoforge.registries;

import java.util.Optional;
import java.util.function.Supplier;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.*;
import net.minecraft.tags.TagKey;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    protected final ResourceKey<R> key;

    protected DeferredHolder(ResourceKey<R> key) { this.key = key; }

    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<? extends Registry<R>> registryKey, ResourceLocation valueName) { return new DeferredHolder<>(ResourceKey.create(registryKey, valueName)); }

    /**
     * Looks the entry up on every call, whereas NeoForge's DeferredHolder binds once and keeps
     * that holder.
     */
    private Optional<Holder.Reference<R>> ref() { return BuiltInRegistries.registry(ResourceKey.<R>createRegistryKey(key.registry())).getHolder(key); }

    @SuppressWarnings("unchecked")
    public T get() { return (T) ref().orElseThrow(() -> new IllegalStateException("Trying to access unbound value: " + key)).value(); }

    public R value() { return get(); }
    public ResourceLocation getId() { return key.location(); }
    public Optional<ResourceKey<R>> unwrapKey() { return Optional.of(key); }
    public boolean is(ResourceKey<R> key) { return this.key == key; }
    public boolean is(TagKey<R> tag) { return ref().map(r -> r.is(tag)).orElse(false); }
    @Override public boolean equals(Object o) { return o instanceof Holder<?> h && h.unwrapKey().orElse(null) == key; }
    @Override public int hashCode() { return key.hashCode(); }
}
