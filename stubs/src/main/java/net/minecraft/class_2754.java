// Stand-in for Minecraft's enum state property (not the real game): a chosen set of constants of one enum, named by their string ids.
package net.minecraft;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class class_2754<T extends Enum<T>> extends class_2769<T> {
    private final List<T> values;

    private class_2754(String name, Class<T> type, List<T> values) {
        super(name, type);
        if (values.isEmpty()) {
            throw new IllegalArgumentException("Enum property " + name + " has no values");
        }
        this.values = List.copyOf(values);
    }

    public static <T extends Enum<T>> class_2754<T> method_11850(String name, Class<T> type) {
        return new class_2754<>(name, type, Arrays.asList(type.getEnumConstants()));
    }

    public static <T extends Enum<T>> class_2754<T> create(String name, Class<T> type, List<T> values) {
        return new class_2754<>(name, type, values);
    }

    @Override
    public List<T> getValues() {
        return values;
    }

    @Override
    public String name(T value) {
        if (value instanceof class_3542 named) {
            return named.method_15434();
        }
        return value.name().toLowerCase(Locale.ROOT);
    }
}
