// Stand-in for Minecraft's block/fluid state property (not the real game): a named property with a fixed, ordered list of allowed values.
package net.minecraft;

import java.util.List;
import java.util.Optional;

public abstract class class_2769<T extends Comparable<T>> {
    private final String name;
    private final Class<T> type;

    protected class_2769(String name, Class<T> type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public Class<T> getType() {
        return type;
    }

    public abstract List<T> getValues();

    public abstract String name(T value);

    public Optional<T> parse(String text) {
        for (T value : getValues()) {
            if (name(value).equals(text)) {
                return Optional.of(value);
            }
        }
        return Optional.empty();
    }

    @Override
    public String toString() {
        return name + getValues();
    }
}
