// Stand-in for Minecraft's SynchedEntityData: an entity's synced values, with dirty tracking for the client copy.
package net.minecraft.network.syncher;

import java.util.*;
import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    private static final Map<Class<?>, Integer> ID_POOL = new HashMap<>();
    private final Entity entity;
    private final DataItem<?>[] items;
    private boolean dirty;

    private SynchedEntityData(Entity entity, DataItem<?>[] items) { this.entity = entity; this.items = items; }

    /**
     * Ids have no upper limit here; Minecraft throws once an id passes 254.
     */
    public static synchronized <T> EntityDataAccessor<T> defineId(Class<? extends Entity> clazz, EntityDataSerializer<T> serializer) {
        int id = 0;
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) if (ID_POOL.containsKey(c)) { id = ID_POOL.get(c) + 1; break; }
        ID_POOL.put(clazz, id);
        return new EntityDataAccessor<>(id, serializer);
    }

    @SuppressWarnings("unchecked")
    private <T> DataItem<T> item(int id) {
        if (id < 0 || id >= items.length) throw new IllegalArgumentException("Unknown synced data id " + id + " for " + entity);
        return (DataItem<T>) items[id];
    }

    public <T> T get(EntityDataAccessor<T> accessor) { return this.<T>item(accessor.id()).value; }

    public <T> void set(EntityDataAccessor<T> accessor, T value) {
        DataItem<T> item = item(accessor.id());
        // A change here does not call the entity's onSyncedDataUpdated, which Minecraft's set
        // does.
        if (!Objects.equals(value, item.value)) {
            item.value = value;
            item.dirty = dirty = true;
        }
    }

    @Nullable
    public List<DataValue<?>> packDirty() {
        if (!dirty) return null;
        List<DataValue<?>> out = new ArrayList<>();
        for (DataItem<?> i : items) if (i.dirty) { i.dirty = false; out.add(i.pack()); }
        dirty = false;
        return out;
    }

    @Nullable
    public List<DataValue<?>> getNonDefaultValues() {
        List<DataValue<?>> out = new ArrayList<>();
        for (DataItem<?> i : items) if (!Objects.equals(i.value, i.initial)) out.add(i.pack());
        return out.isEmpty() ? null : out;
    }

    /**
     * Assigning here skips Minecraft's serializer-mismatch check and its onSyncedDataUpdated
     * callbacks.
     */
    public void assignValues(List<DataValue<?>> values) { for (DataValue<?> v : values) assign(v); }
    private <T> void assign(DataValue<T> v) { this.<T>item(v.id()).value = v.value(); }

    public record DataValue<T>(int id, T value) {}

    private static class DataItem<T> {
        final EntityDataAccessor<T> accessor;
        final T initial;
        T value;
        boolean dirty;

        DataItem(EntityDataAccessor<T> accessor, T value) { this.accessor = accessor; this.initial = this.value = value; }

        DataValue<T> pack() { return new DataValue<>(accessor.id(), value); }
    }

    public static class Builder {
        private final Entity entity;
        private final Map<Integer, DataItem<?>> items = new HashMap<>();

        public Builder(Entity entity) { this.entity = entity; }

        public <T> Builder define(EntityDataAccessor<T> accessor, T value) {
            if (items.putIfAbsent(accessor.id(), new DataItem<>(accessor, value)) != null) throw new IllegalArgumentException("Duplicate id value for " + accessor.id() + "!");
            return this;
        }

        public SynchedEntityData build() {
            DataItem<?>[] array = new DataItem<?>[items.size()];
            for (int i = 0; i < array.length; i++)
                if ((array[i] = items.get(i)) == null) throw new IllegalStateException("Entity " + entity.getClass() + " has not defined synched data value " + i);
            return new SynchedEntityData(entity, array);
        }
    }
}
