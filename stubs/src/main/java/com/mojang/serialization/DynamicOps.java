// Stand-in for Mojang DataFixerUpper's DynamicOps: how codecs read and write one data format (maps keyed by strings here).
package com.mojang.serialization;

import java.util.Map;
import java.util.stream.Stream;

public interface DynamicOps<T> {
    T empty();
    T createNumeric(Number value);
    default T createFloat(float value) { return createNumeric(value); }
    T createBoolean(boolean value);
    T createString(String value);
    T createList(Stream<T> values);
    // Keys keep their insertion order.
    T createMap(Map<String, T> map);

    DataResult<Number> getNumberValue(T input);
    DataResult<Boolean> getBooleanValue(T input);
    DataResult<String> getStringValue(T input);
    DataResult<Stream<T>> getStream(T input);
    DataResult<Map<String, T>> getMap(T input);
}
