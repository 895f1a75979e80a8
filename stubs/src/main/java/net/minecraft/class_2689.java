// Stand-in for Minecraft's state definition (not the real game): the properties of a block or fluid and every combination of their values, built once and linked so "with" is a lookup.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_2689<O, S extends class_2689.State<O, S>> {
    /** Creates one state object for an owner and a full property-to-value map. */
    public interface Factory<O, S> {
        S create(O owner, Map<class_2769<?>, Comparable<?>> values);
    }

    private final O owner;
    private final List<class_2769<?>> properties;
    private final List<S> states;

    private class_2689(O owner, List<class_2769<?>> properties, Factory<O, S> factory) {
        this.owner = owner;
        // Properties keep the order in which they were added, whereas the game sorts them by name,
        // so the state order and the toString text can differ.
        this.properties = List.copyOf(properties);
        List<Map<class_2769<?>, Comparable<?>>> combos = new ArrayList<>();
        combos.add(new LinkedHashMap<>());
        for (class_2769<?> property : this.properties) {
            List<Map<class_2769<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<class_2769<?>, Comparable<?>> combo : combos) {
                for (Comparable<?> value : property.getValues()) {
                    Map<class_2769<?>, Comparable<?>> extended = new LinkedHashMap<>(combo);
                    extended.put(property, value);
                    next.add(extended);
                }
            }
            combos = next;
        }
        Map<Map<class_2769<?>, Comparable<?>>, S> byValues = new HashMap<>();
        List<S> created = new ArrayList<>();
        for (Map<class_2769<?>, Comparable<?>> combo : combos) {
            S state = factory.create(owner, Collections.unmodifiableMap(combo));
            byValues.put(combo, state);
            created.add(state);
        }
        for (S state : created) {
            Map<class_2769<?>, Map<Comparable<?>, S>> table = new HashMap<>();
            for (class_2769<?> property : this.properties) {
                Map<Comparable<?>, S> row = new HashMap<>();
                for (Comparable<?> value : property.getValues()) {
                    Map<class_2769<?>, Comparable<?>> key = new LinkedHashMap<>(state.getEntries());
                    key.put(property, value);
                    row.put(value, byValues.get(key));
                }
                table.put(property, row);
            }
            state.link(table);
        }
        this.states = Collections.unmodifiableList(created);
    }

    /** The first state: every property at its first allowed value. */
    public S method_11664() {
        return states.get(0);
    }

    public List<S> getStates() {
        return states;
    }

    public List<class_2769<?>> getProperties() {
        return properties;
    }

    public class_2769<?> getProperty(String name) {
        for (class_2769<?> property : properties) {
            if (property.getName().equals(name)) {
                return property;
            }
        }
        return null;
    }

    public O getOwner() {
        return owner;
    }

    /** Collects the properties a block or fluid declares, then builds the definition. */
    public static class class_2690<O, S extends State<O, S>> {
        private final O owner;
        private final List<class_2769<?>> properties = new ArrayList<>();

        public class_2690(O owner) {
            this.owner = owner;
        }

        /**
         * Only duplicate names are rejected here, while the game's builder also throws for a
         * property with fewer than two values or a name outside lowercase letters, digits and
         * underscores.
         */
        public class_2690<O, S> method_11667(class_2769<?>... added) {
            for (class_2769<?> property : added) {
                for (class_2769<?> existing : properties) {
                    if (existing.getName().equals(property.getName())) {
                        throw new IllegalArgumentException("Duplicate property " + property.getName() + " on " + owner);
                    }
                }
                properties.add(property);
            }
            return this;
        }

        public class_2689<O, S> build(Factory<O, S> factory) {
            return new class_2689<>(owner, properties, factory);
        }
    }

    /** One immutable combination of property values, shared by block states and fluid states. */
    public abstract static class State<O, S> {
        protected final O owner;
        private final Map<class_2769<?>, Comparable<?>> values;
        private Map<class_2769<?>, Map<Comparable<?>, S>> table;

        protected State(O owner, Map<class_2769<?>, Comparable<?>> values) {
            this.owner = owner;
            this.values = values;
        }

        void link(Map<class_2769<?>, Map<Comparable<?>, S>> table) {
            this.table = table;
        }

        public Map<class_2769<?>, Comparable<?>> getEntries() {
            return values;
        }

        public O getOwner() {
            return owner;
        }

        public boolean method_28498(class_2769<?> property) {
            return values.containsKey(property);
        }

        public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
            Comparable<?> value = values.get(property);
            if (value == null) {
                throw new IllegalArgumentException("Cannot get property " + property.getName() + " as it does not exist in " + owner);
            }
            return property.getType().cast(value);
        }

        @SuppressWarnings("unchecked")
        public <T extends Comparable<T>, V extends T> S method_11657(class_2769<T> property, V value) {
            Map<Comparable<?>, S> row = table.get(property);
            if (row == null) {
                throw new IllegalArgumentException("Cannot set property " + property.getName() + " as it does not exist in " + owner);
            }
            S target = row.get(value);
            if (target == null) {
                throw new IllegalArgumentException("Cannot set property " + property.getName() + " to " + value + " on " + owner + ", it is not an allowed value");
            }
            return target;
        }

        @Override
        public String toString() {
            if (values.isEmpty()) {
                return String.valueOf(owner);
            }
            StringBuilder sb = new StringBuilder(String.valueOf(owner)).append('[');
            boolean first = true;
            for (Map.Entry<class_2769<?>, Comparable<?>> e : values.entrySet()) {
                if (!first) {
                    sb.append(',');
                }
                first = false;
                sb.append(e.getKey().getName()).append('=').append(nameOf(e.getKey(), e.getValue()));
            }
            return sb.append(']').toString();
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        private static String nameOf(class_2769 property, Comparable value) {
            return property.name(value);
        }
    }
}
