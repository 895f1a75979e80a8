// Stand-in for Minecraft's entity type test (not the real game): filters entities of base type B down to instances of class T.
package net.minecraft;

public final class class_5575<B, T extends B> {
    private final Class<T> type;

    private class_5575(Class<T> type) {
        this.type = type;
    }

    public static <B, T extends B> class_5575<B, T> method_31795(Class<T> type) {
        return new class_5575<>(type);
    }

    // The entity as T, or null when it is not one.
    public T tryCast(B entity) {
        return type.isInstance(entity) ? type.cast(entity) : null;
    }

    public Class<T> type() {
        return type;
    }
}
