// Stand-in for DataFixerUpper's DynamicOps: how codecs read and build one serialized format.
package com.mojang.serialization;

import java.util.Map;
import java.util.stream.Stream;

public interface DynamicOps<T> {
    T createNumeric(Number number);
    T createString(String value);
    T createList(Stream<T> input);
    T createMap(Map<T, T> map);
    DataResult<Number> getNumberValue(T input);
    DataResult<String> getStringValue(T input);
    DataResult<Stream<T>> getStream(T input);
    /** The value under key when input is a map. */
    DataResult<T> get(T input, String key);
}
