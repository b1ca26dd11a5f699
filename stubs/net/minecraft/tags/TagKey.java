// Stand-in for Minecraft's TagKey: names a tag of one registry (its members come from data files).
package net.minecraft.tags;

import net.minecraft.core.Registry;
import net.minecraft.resources.*;

public record TagKey<T>(ResourceLocation location) {
    /**
     * Unlike Minecraft, drops the registry.
     */
    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) { return new TagKey<>(location); }
}
