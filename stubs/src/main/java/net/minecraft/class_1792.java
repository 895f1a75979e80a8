// Stand-in for Minecraft's item (not the real game): an item kind with its registry key, max stack size and durability.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1792 implements class_1935 {
    private static final Map<String, class_1792> BY_KEY_NAME = new HashMap<>();
    private static final Map<class_2248, class_1792> BY_BLOCK = new HashMap<>();

    private final class_5321<class_1792> key;
    private final int maxStackSize;
    private final int maxDamage;

    public class_1792(class_1793 settings) {
        this.key = settings.key;
        this.maxDamage = settings.maxDamage;
        this.maxStackSize = settings.maxDamage > 0 ? 1 : settings.maxStackSize;
        if (key != null) {
            BY_KEY_NAME.put(key.toString(), this);
        }
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    public class_5321<class_1792> getKey() {
        return key;
    }

    /** The name this item is saved under (its registry key written as text). */
    public String getKeyName() {
        return key == null ? null : key.toString();
    }

    public static class_1792 byKeyName(String name) {
        return BY_KEY_NAME.get(name);
    }

    public int getMaxStackSize() {
        return maxStackSize;
    }

    public int getMaxDamage() {
        return maxDamage;
    }

    public boolean canBeDamaged() {
        return maxDamage > 0;
    }

    /** Records which item places the given block; called by block items when created. */
    static void linkBlock(class_2248 block, class_1792 item) {
        BY_BLOCK.putIfAbsent(block, item);
    }

    /** The item that places this block, or air when it has none. */
    public static class_1792 byBlock(class_2248 block) {
        class_1792 item = BY_BLOCK.get(block);
        return item != null ? item : class_1802.field_8162;
    }

    @Override
    public String toString() {
        return key != null ? key.toString() : "item@" + Integer.toHexString(System.identityHashCode(this));
    }

    public static class class_1793 {
        private class_5321<class_1792> key;
        private int maxStackSize = 64;
        private int maxDamage;

        public class_1793 method_63686(class_5321<class_1792> key) {
            this.key = key;
            return this;
        }

        public class_1793 method_7889(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }

        /** Gives the item a durability; damageable items stack to one. */
        public class_1793 durability(int maxDamage) {
            this.maxDamage = maxDamage;
            return this;
        }
    }
}
