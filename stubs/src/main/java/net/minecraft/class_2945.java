// Stand-in for Minecraft's synced entity data (not the real game): typed values keyed per entity class, with dirty tracking in place of network sync.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_2945 {
    private static final Map<Class<?>, Integer> LAST_ID = new HashMap<>();

    private final class_1297 owner;
    private final Map<Integer, Entry<?>> entries;
    private boolean dirty;

    private class_2945(class_1297 owner, Map<Integer, Entry<?>> entries) {
        this.owner = owner;
        this.entries = entries;
    }

    /** A new key for this class: ids continue after those of its superclasses. */
    public static synchronized <T> class_2940<T> method_12791(Class<?> owner, class_2943.Handler<T> handler) {
        int id = lastId(owner) + 1;
        LAST_ID.put(owner, id);
        return new class_2940<>(id, handler);
    }

    private static int lastId(Class<?> type) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            Integer last = LAST_ID.get(c);
            if (last != null) {
                return last;
            }
        }
        return -1;
    }

    public <T> T method_12789(class_2940<T> key) {
        return this.entry(key).value;
    }

    public <T> void method_12778(class_2940<T> key, T value) {
        Entry<T> entry = this.entry(key);
        if (!java.util.Objects.equals(entry.value, value)) {
            entry.value = value;
            entry.dirty = true;
            this.dirty = true;
        }
    }

    public boolean isDirty() { return this.dirty; }

    /** Takes a copy of every value another entity's data holds for the same keys, as a client copy receives them. */
    @SuppressWarnings("unchecked")
    public void copyFrom(class_2945 other) {
        for (Map.Entry<Integer, Entry<?>> e : other.entries.entrySet()) {
            Entry<Object> mine = (Entry<Object>) this.entries.get(e.getKey());
            if (mine != null && mine.key == e.getValue().key) {
                mine.value = mine.key.handler().copy(e.getValue().value);
            }
        }
    }

    /** Values changed since the last call, by key id; clears the dirty marks. */
    public Map<Integer, Object> takeChanges() {
        Map<Integer, Object> out = new LinkedHashMap<>();
        for (Map.Entry<Integer, Entry<?>> e : this.entries.entrySet()) {
            if (e.getValue().dirty) {
                out.put(e.getKey(), e.getValue().value);
                e.getValue().dirty = false;
            }
        }
        this.dirty = false;
        return out;
    }

    @SuppressWarnings("unchecked")
    private <T> Entry<T> entry(class_2940<T> key) {
        Entry<?> entry = this.entries.get(key.id());
        if (entry == null || entry.key != key) {
            throw new IllegalArgumentException("Data key " + key + " is not defined for " + this.owner);
        }
        return (Entry<T>) entry;
    }

    private static final class Entry<T> {
        final class_2940<T> key;
        T value;
        boolean dirty;

        Entry(class_2940<T> key, T value) {
            this.key = key;
            this.value = value;
        }
    }

    /** Collects the keys and defaults an entity declares while it is constructed. */
    public static class class_9222 {
        private final class_1297 owner;
        private final Map<Integer, Entry<?>> entries = new LinkedHashMap<>();

        public class_9222(class_1297 owner) {
            this.owner = owner;
        }

        public <T> class_9222 method_56912(class_2940<T> key, T defaultValue) {
            if (this.entries.containsKey(key.id())) {
                throw new IllegalArgumentException("Duplicate data id " + key.id() + " for " + this.owner.getClass().getSimpleName());
            }
            this.entries.put(key.id(), new Entry<>(key, key.handler().copy(defaultValue)));
            return this;
        }

        public class_2945 build() {
            return new class_2945(this.owner, this.entries);
        }
    }
}
