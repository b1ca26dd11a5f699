// Stand-in for DataFixerUpper's JsonOps: DynamicOps over gson's JsonElement.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.Map;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

public class JsonOps implements DynamicOps<JsonElement> {
    public static final JsonOps INSTANCE = new JsonOps();

    protected JsonOps() {}

    public JsonElement createNumeric(Number number) { return new JsonPrimitive(number); }
    public JsonElement createString(String value) { return new JsonPrimitive(value); }

    public JsonElement createList(Stream<JsonElement> input) {
        JsonArray array = new JsonArray();
        input.forEach(array::add);
        return array;
    }

    public JsonElement createMap(Map<JsonElement, JsonElement> map) {
        JsonObject object = new JsonObject();
        map.forEach((k, v) -> object.add(k.getAsString(), v));
        return object;
    }

    public DataResult<Number> getNumberValue(JsonElement input) {
        // In this stub a JSON boolean is an error. DataFixerUpper's JsonOps reads a boolean as 1
        // or 0.
        return input instanceof JsonPrimitive p && p.isNumber() ? DataResult.success(p.getAsNumber()) : DataResult.error(() -> "Not a number: " + input);
    }

    public DataResult<String> getStringValue(JsonElement input) {
        return input instanceof JsonPrimitive p && p.isString() ? DataResult.success(p.getAsString()) : DataResult.error(() -> "Not a string: " + input);
    }

    public DataResult<Stream<JsonElement>> getStream(JsonElement input) {
        return input instanceof JsonArray a ? DataResult.success(StreamSupport.stream(a.spliterator(), false)) : DataResult.error(() -> "Not a json array: " + input);
    }

    public DataResult<JsonElement> get(JsonElement input, String key) {
        if (!(input instanceof JsonObject o)) return DataResult.error(() -> "Not a json object: " + input);
        JsonElement value = o.get(key);
        return value == null ? DataResult.error(() -> "No key " + key + " in " + input) : DataResult.success(value);
    }

    @Override public String toString() { return "JSON"; }
}
