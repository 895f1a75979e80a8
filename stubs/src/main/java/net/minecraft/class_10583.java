// Stand-in for Minecraft's persistent entity reference (not the real game): an entity's UUID, plus the entity while it is known, resolved again through a server level.
package net.minecraft;

import java.util.UUID;

public final class class_10583<T extends class_1297> {
    private final UUID uuid;
    private T entity;

    private class_10583(UUID uuid, T entity) {
        this.uuid = uuid;
        this.entity = entity;
    }

    public static <T extends class_1297> class_10583<T> method_73299(T entity) {
        return new class_10583<>(entity.method_5667(), entity);
    }

    public static <T extends class_1297> class_10583<T> ofUuid(UUID uuid) {
        return new class_10583<>(uuid, null);
    }

    public UUID getUuid() { return this.uuid; }

    public boolean matches(class_1297 other) {
        return other != null && this.uuid.equals(other.method_5667());
    }

    /** The referenced entity if it still exists and has the given class; looked up by UUID when not at hand. */
    public T method_73298(class_1937 level, Class<? extends T> type) {
        if (this.entity != null && !this.entity.method_31481() && type.isInstance(this.entity)) {
            return this.entity;
        }
        if (level instanceof class_3218 serverLevel) {
            class_1297 found = serverLevel.method_66347(this.uuid);
            if (type.isInstance(found)) {
                this.entity = type.cast(found);
                return this.entity;
            }
        }
        return null;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_10583<?> other && other.uuid.equals(this.uuid);
    }

    @Override
    public int hashCode() {
        return this.uuid.hashCode();
    }

    @Override
    public String toString() {
        return "EntityReference[" + this.uuid + "]";
    }
}
