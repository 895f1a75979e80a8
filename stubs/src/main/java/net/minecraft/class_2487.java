// Stand-in for Minecraft's compound tag (not the real game): an ordered string-keyed map of ints, longs, booleans, strings, doubles, nested compounds and lists.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class class_2487 {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public class_2487() {
    }

    public void put(String key, Object value) {
        if (!(value instanceof Integer || value instanceof Long || value instanceof Boolean || value instanceof String
                || value instanceof Double || value instanceof Float || value instanceof class_2487 || value instanceof List)) {
            throw new IllegalArgumentException("Unsupported tag value for " + key + ": " + value);
        }
        values.put(key, value);
    }

    public Object get(String key) {
        return values.get(key);
    }

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    public void remove(String key) {
        values.remove(key);
    }

    public Set<String> keySet() {
        return values.keySet();
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    public int getInt(String key, int fallback) {
        // A double or float entry gives the fallback here, whereas the game's number tags convert
        // to int instead.
        return values.get(key) instanceof Number n && !(n instanceof Double || n instanceof Float) ? n.intValue() : fallback;
    }

    public long getLong(String key, long fallback) {
        return values.get(key) instanceof Number n && !(n instanceof Double || n instanceof Float) ? n.longValue() : fallback;
    }

    public double getDouble(String key, double fallback) {
        return values.get(key) instanceof Number n ? n.doubleValue() : fallback;
    }

    public boolean getBoolean(String key, boolean fallback) {
        // Only a stored Boolean counts here, while the game keeps booleans as byte tags and reads
        // any nonzero byte as true, so an int 1 gives the fallback.
        return values.get(key) instanceof Boolean b ? b : fallback;
    }

    public String getString(String key, String fallback) {
        return values.get(key) instanceof String s ? s : fallback;
    }

    public class_2487 getCompound(String key) {
        return values.get(key) instanceof class_2487 c ? c : null;
    }

    public class_2487 copy() {
        // Copying goes through JSON, so a Float comes back as a Double and a Long that fits in an
        // int comes back as an Integer, and the copy may then not equal the source, while the
        // game's copy keeps each tag's type.
        return fromJson(toJson());
    }

    public JsonObject toJson() {
        JsonObject obj = new JsonObject();
        values.forEach((k, v) -> obj.add(k, toJsonValue(v)));
        return obj;
    }

    private static JsonElement toJsonValue(Object v) {
        if (v instanceof class_2487 c) {
            return c.toJson();
        }
        if (v instanceof List<?> list) {
            JsonArray arr = new JsonArray();
            list.forEach(e -> arr.add(toJsonValue(e)));
            return arr;
        }
        if (v instanceof Boolean b) {
            return new JsonPrimitive(b);
        }
        if (v instanceof Number n) {
            return new JsonPrimitive(n);
        }
        return new JsonPrimitive((String) v);
    }

    public static class_2487 fromJson(JsonObject obj) {
        class_2487 tag = new class_2487();
        obj.entrySet().forEach(e -> tag.values.put(e.getKey(), fromJsonValue(e.getValue())));
        return tag;
    }

    private static Object fromJsonValue(JsonElement e) {
        if (e.isJsonObject()) {
            return fromJson(e.getAsJsonObject());
        }
        if (e.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            e.getAsJsonArray().forEach(x -> list.add(fromJsonValue(x)));
            return list;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) {
            return p.getAsBoolean();
        }
        if (p.isNumber()) {
            String s = p.getAsString();
            if (s.contains(".") || s.contains("e") || s.contains("E")) {
                return p.getAsDouble();
            }
            long l = p.getAsLong();
            return l == (int) l ? (Object) (int) l : (Object) l;
        }
        return p.getAsString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2487 c && c.values.equals(values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return toJson().toString();
    }
}
