// Stand-in for Minecraft's container helper (not the real game): splits/takes list slots and saves/loads an item list.
package net.minecraft;

import java.util.List;

public class class_1262 {
    /** Saved keys per non-empty slot i: "Items.i.id" (item key name), "Items.i.count", "Items.i.damage". */
    public static void method_5426(class_11372 output, class_2371<class_1799> items) {
        for (int i = 0; i < items.size(); i++) {
            class_1799 stack = items.get(i);
            if (stack.method_7960()) {
                continue;
            }
            output.method_71469("Items." + i + ".id", stack.method_7909().getKeyName());
            output.method_71465("Items." + i + ".count", stack.method_7947());
            if (stack.getDamage() > 0) {
                output.method_71465("Items." + i + ".damage", stack.getDamage());
            }
        }
    }

    /** Slots not found in the input, or naming an unknown item, become empty. */
    public static void method_5429(class_11368 input, class_2371<class_1799> items) {
        for (int i = 0; i < items.size(); i++) {
            String name = input.method_71428("Items." + i + ".id", "");
            class_1792 item = name.isEmpty() ? null : class_1792.byKeyName(name);
            if (item == null) {
                items.set(i, class_1799.field_8037);
                continue;
            }
            class_1799 stack = new class_1799(item, input.method_71424("Items." + i + ".count", 1));
            stack.setDamage(input.method_71424("Items." + i + ".damage", 0));
            items.set(i, stack);
        }
    }

    public static class_1799 method_5430(List<class_1799> items, int slot, int amount) {
        if (slot < 0 || slot >= items.size() || items.get(slot).method_7960() || amount <= 0) {
            return class_1799.field_8037;
        }
        return items.get(slot).split(amount);
    }

    public static class_1799 method_5428(List<class_1799> items, int slot) {
        if (slot < 0 || slot >= items.size()) {
            return class_1799.field_8037;
        }
        return items.set(slot, class_1799.field_8037);
    }
}
