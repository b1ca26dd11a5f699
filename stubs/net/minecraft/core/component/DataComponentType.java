// Stand-in for Minecraft's DataComponentType: a typed slot of item stack data (transient here).
package net.minecraft.core.component;

public interface DataComponentType<T> {
    static <T> Builder<T> builder() { return new Builder<>(); }

    class Builder<T> {
        public DataComponentType<T> build() { return new DataComponentType<>() {}; }
    }
}
