// Stand-in for NeoForge's DeferredRegister: a mod's entries, registered on its registry's RegisterEvent.
package net.neoforged.neoforge.registries;

import java.util.*;
import java.util.function.*;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.*;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    private final ResourceKey<? extends Registry<T>> registryKey;
    private final String namespace;
    private final Map<DeferredHolder<T, ? extends T>, Supplier<? extends T>> entries = new LinkedHashMap<>();
    private boolean registered;

    protected DeferredRegister(ResourceKey<? extends Registry<T>> registryKey, String namespace) {
        this.registryKey = registryKey;
        this.namespace = namespace;
        BuiltInRegistries.registry(registryKey);
    }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> key, String namespace) { return new DeferredRegister<>(key, namespace); }
    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> supplier) { return register(name, id -> supplier.get()); }

    /**
     * Names added after the RegisterEvent has fired are accepted here and never registered,
     * whereas NeoForge throws for them.
     */
    public <I extends T> DeferredHolder<T, I> register(String name, Function<ResourceLocation, ? extends I> factory) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(namespace, name);
        DeferredHolder<T, I> holder = DeferredHolder.create(registryKey, id);
        if (entries.putIfAbsent(holder, () -> factory.apply(id)) != null) throw new IllegalArgumentException("Duplicate registration " + name);
        return holder;
    }

    /**
     * A second call here does not throw, unlike NeoForge's DeferredRegister.
     */
    public void register(IEventBus bus) {
        bus.addListener(RegisterEvent.class, event -> {
            if (registered || !event.getRegistryKey().equals(registryKey)) return;
            registered = true;
            entries.forEach((holder, supplier) -> event.register(registryKey, holder.getId(), supplier::get));
        });
    }

    public Collection<DeferredHolder<T, ? extends T>> getEntries() { return Collections.unmodifiableSet(entries.keySet()); }
}
