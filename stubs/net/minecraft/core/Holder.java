// Stand-in for Minecraft's Holder: a registry entry (Reference) or a bare value (Direct).
package net.minecraft.core;

import java.util.Optional;
import net.minecraft.resources.*;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
    T value();
    boolean is(ResourceKey<T> key);
    boolean is(TagKey<T> tag);
    Optional<ResourceKey<T>> unwrapKey();

    default String getRegisteredName() { return unwrapKey().map(k -> k.location().toString()).orElse("[unregistered]"); }

    static <T> Holder<T> direct(T value) { return new Direct<>(value); }

    record Direct<T>(T value) implements Holder<T> {
        public boolean is(ResourceKey<T> key) { return false; }
        public boolean is(TagKey<T> tag) { return false; }
        public Optional<ResourceKey<T>> unwrapKey() { return Optional.empty(); }
    }

    // Equal to any holder with the same key (DeferredHolder too), so either works as a map key.
    final class Reference<T> implements Holder<T> {
        private final Registry<T> owner;
        private final ResourceKey<T> key;
        private final T value;

        Reference(Registry<T> owner, ResourceKey<T> key, T value) { this.owner = owner; this.key = key; this.value = value; }

        public ResourceKey<T> key() { return key; }
        public T value() { return value; }
        public boolean is(ResourceKey<T> key) { return this.key == key; }
        /**
         * Tag membership is looked up in the owning registry's tag data on every call, while
         * Minecraft's Reference answers from tags bound to it when data loads and throws if none
         * are bound yet.
         */
        public boolean is(TagKey<T> tag) { return owner.isTagged(tag, key.location()); }
        public Optional<ResourceKey<T>> unwrapKey() { return Optional.of(key); }
        @Override public boolean equals(Object o) { return o instanceof Holder<?> h && h.unwrapKey().orElse(null) == key; }
        @Override public int hashCode() { return key.hashCode(); }
    }
}
