// Stand-in for DataFixerUpper's DynamicOps (not the real library): how codecs build and read one serialized form T (numbers, booleans, strings, string-keyed maps, lists).
package com.mojang.serialization;

import java.util.List;
import java.util.Map;

public interface DynamicOps<T> {
    T empty();

    T createNumeric(Number value);

    T createBoolean(boolean value);

    T createString(String value);

    T createMap(Map<String, T> entries);

    T createList(List<T> elements);

    DataResult<Number> getNumberValue(T input);

    DataResult<Boolean> getBooleanValue(T input);

    DataResult<String> getStringValue(T input);

    DataResult<Map<String, T>> getMap(T input);

    DataResult<List<T>> getList(T input);
}
