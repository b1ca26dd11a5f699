// Stand-in for Minecraft's Registry (one class here): ids <-> values, holders, tags from data files.
package net.minecraft.core;

import com.google.gson.*;
import com.mojang.serialization.*;
import java.io.*;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.function.Function;
import java.util.stream.Stream;
import javax.annotation.Nullable;
import net.minecraft.resources.*;
import net.minecraft.tags.TagKey;

public class Registry<T> {
    // The vanilla tags the stand-in reads, with the registered types they hold (vanilla data is not on the classpath).
    private static final Map<String, String> VANILLA_TAGS = Map.of(
            "damage_type/bypasses_armor", "on_fire magic out_of_world",
            "damage_type/bypasses_invulnerability", "out_of_world",
            "damage_type/is_fire", "on_fire");
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final Map<ResourceLocation, Set<ResourceLocation>> tags = new HashMap<>();
    @Nullable private ResourceLocation defaultKey;
    @Nullable private Function<JsonObject, T> dataReader;

    public Registry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    public ResourceKey<? extends Registry<T>> key() { return key; }

    /** Stand-in for NeoForge's RegistryBuilder.defaultKey: get() of an unknown id answers this entry. */
    public void setDefaultKey(ResourceLocation id) { defaultKey = id; }

    /** Stand-in for data-pack registries: an unknown id is read from the classpath file data/&lt;ns&gt;/&lt;registry path&gt;/&lt;path&gt;.json. */
    public void setDataReader(Function<JsonObject, T> reader) { dataReader = reader; }

    private synchronized Holder.Reference<T> add(ResourceLocation id, T value) {
        if (byId.containsKey(id) || byValue.containsKey(value)) throw new IllegalStateException("Duplicate registration " + id + " in " + key.location());
        Holder.Reference<T> ref = new Holder.Reference<>(this, ResourceKey.create(key, id), value);
        byId.put(id, ref);
        byValue.put(value, ref);
        return ref;
    }

    public static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) { registry.add(id, value); return value; }
    public static <V, T extends V> T register(Registry<V> registry, String id, T value) { return register(registry, ResourceLocation.parse(id), value); }
    public static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, ResourceLocation id, T value) { return registry.add(id, value); }

    private String folder() { ResourceLocation l = key.location(); return l.getNamespace().equals("minecraft") ? l.getPath() : l.getNamespace() + "/" + l.getPath(); }

    @Nullable
    private synchronized Holder.Reference<T> ref(ResourceLocation id) {
        Holder.Reference<T> r = byId.get(id);
        if (r == null && dataReader != null) {
            List<JsonElement> files = readAll("data/" + id.getNamespace() + "/" + folder() + "/" + id.getPath() + ".json");
            if (!files.isEmpty()) r = add(id, dataReader.apply(files.get(0).getAsJsonObject()));
        }
        return r;
    }

    private static List<JsonElement> readAll(String path) {
        List<JsonElement> out = new ArrayList<>();
        try {
            for (URL url : Collections.list(Registry.class.getClassLoader().getResources(path)))
                try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) { out.add(JsonParser.parseReader(r)); }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out;
    }

    synchronized boolean isTagged(TagKey<T> tag, ResourceLocation id) { return tagIds(tag.location(), new HashSet<>()).contains(id); }

    private Set<ResourceLocation> tagIds(ResourceLocation tag, Set<ResourceLocation> visiting) {
        Set<ResourceLocation> ids = tags.get(tag);
        if (ids != null) return ids;
        ids = new HashSet<>();
        if (!visiting.add(tag)) return ids;
        String vanilla = tag.getNamespace().equals("minecraft") ? VANILLA_TAGS.get(folder() + "/" + tag.getPath()) : null;
        if (vanilla != null) for (String s : vanilla.split(" ")) ids.add(ResourceLocation.withDefaultNamespace(s));
        // All classpath files for the tag are merged, and their replace field is ignored, whereas
        // in Minecraft a file with replace true discards entries from the packs below it.
        for (JsonElement file : readAll("data/" + tag.getNamespace() + "/tags/" + folder() + "/" + tag.getPath() + ".json"))
            for (JsonElement e : file.getAsJsonObject().getAsJsonArray("values")) {
                // Object entries add their id whether or not they are marked required false,
                // whereas Minecraft skips optional entries whose id is missing.
                String s = e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString();
                if (s.startsWith("#")) ids.addAll(tagIds(ResourceLocation.parse(s.substring(1)), visiting)); else ids.add(ResourceLocation.parse(s));
            }
        tags.put(tag, ids);
        return ids;
    }

    @Nullable
    public T get(@Nullable ResourceLocation id) {
        Holder.Reference<T> r = id == null ? null : ref(id);
        if (r == null && defaultKey != null) r = byId.get(defaultKey);
        return r == null ? null : r.value();
    }

    @Nullable public T get(@Nullable ResourceKey<T> key) { return key == null ? null : get(key.location()); }
    public Optional<T> getOptional(@Nullable ResourceLocation id) { return Optional.ofNullable(id == null ? null : ref(id)).map(Holder.Reference::value); }
    /**
     * A value that is not registered gives null even when a default key is set, unlike Minecraft's
     * defaulted registries, which answer the default key.
     */
    @Nullable public synchronized ResourceLocation getKey(T value) { Holder.Reference<T> r = byValue.get(value); return r == null ? null : r.key().location(); }

    public synchronized Stream<T> stream() { return byId.values().stream().map(Holder.Reference::value).toList().stream(); }
    public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> key) { return Optional.ofNullable(ref(key.location())); }
    public Holder.Reference<T> getHolderOrThrow(ResourceKey<T> key) { return getHolder(key).orElseThrow(() -> new IllegalStateException("Missing key in " + this.key + ": " + key)); }
    public synchronized Holder<T> wrapAsHolder(T value) { Holder.Reference<T> r = byValue.get(value); return r != null ? r : Holder.direct(value); }

    public Codec<T> byNameCodec() {
        return ResourceLocation.CODEC.flatXmap(
                id -> getOptional(id).map(DataResult::success).orElseGet(() -> DataResult.error(() -> "Unknown registry key in " + key.location() + ": " + id)),
                v -> Optional.ofNullable(getKey(v)).map(DataResult::success).orElseGet(() -> DataResult.error(() -> "Unknown registry element in " + key.location() + ": " + v)));
    }

}
