// Stand-in for Minecraft's menu slot (not the real game): one container slot shown at a screen position inside a menu.
package net.minecraft;

public class class_1735 {
    public final class_1263 container;
    private final int slot;
    public final int x;
    public final int y;
    /** Position of this slot in its menu's slot list, set when the menu adds it. */
    public int index;

    public class_1735(class_1263 container, int slot, int x, int y) {
        this.container = container;
        this.slot = slot;
        this.x = x;
        this.y = y;
    }

    public int getContainerSlot() {
        return slot;
    }

    public boolean method_7680(class_1799 stack) {
        return true;
    }

    public boolean mayPickup(class_1657 player) {
        return true;
    }

    public class_1799 method_7677() {
        return container.method_5438(slot);
    }

    public boolean method_7681() {
        return !method_7677().method_7960();
    }

    public void method_7673(class_1799 stack) {
        container.method_5447(slot, stack);
        method_7668();
    }

    public void method_7668() {
        container.method_5431();
    }

    public int getMaxStackSize() {
        return container.method_5444();
    }

    public int getMaxStackSize(class_1799 stack) {
        return Math.min(getMaxStackSize(), stack.method_7914());
    }

    public class_1799 remove(int amount) {
        return container.method_5434(slot, amount);
    }

    /** Called after the player took the stack out of this slot. */
    public void onTake(class_1657 player, class_1799 stack) {
        method_7668();
    }
}
