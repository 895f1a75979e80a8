// Stand-in for Minecraft's registry (not the real game): stores entries by identifier in registration order, looks them up by id and by value.
package net.minecraft;

import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class class_2378<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final Map<class_2960, class_6880.class_6883<T>> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> idByValue = new IdentityHashMap<>();

    public class_2378(class_5321<? extends class_2378<T>> key) {
        this.key = key;
    }

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        registry.add(id, value);
        return value;
    }

    /**
     * With no frozen state here, adding always works, unlike Minecraft's registries, which throw
     * once frozen.
     */
    private void add(class_2960 id, T value) {
        if (byId.containsKey(id)) {
            throw new IllegalStateException("Duplicate registration of " + id + " in " + key.location());
        }
        if (idByValue.containsKey(value)) {
            throw new IllegalStateException("Value registered twice in " + key.location() + ": " + id + " and " + idByValue.get(value));
        }
        byId.put(id, new class_6880.class_6883<>(class_5321.method_29179(key, id), value));
        idByValue.put(value, id);
    }

    public Optional<class_6880.class_6883<T>> method_10223(class_2960 id) {
        return Optional.ofNullable(byId.get(id));
    }

    /**
     * Unknown ids give null, where Minecraft's defaulted registries, such as blocks, give their
     * default entry.
     */
    public T get(class_2960 id) {
        class_6880.class_6883<T> ref = byId.get(id);
        return ref == null ? null : ref.comp_349();
    }

    public class_2960 getId(T value) {
        return idByValue.get(value);
    }

    public boolean containsKey(class_2960 id) {
        return byId.containsKey(id);
    }

    public Set<class_2960> keySet() {
        return Collections.unmodifiableSet(byId.keySet());
    }

    public Collection<T> values() {
        return byId.values().stream().map(class_6880.class_6883::comp_349).toList();
    }

    public class_5321<? extends class_2378<T>> key() {
        return key;
    }

    @Override
    public String toString() {
        return "Registry[" + key.location() + "]";
    }
}
