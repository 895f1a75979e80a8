// Stand-in for Minecraft's player inventory (not the real game): 36 slots, 0-8 the hotbar and 9-35 the main rows, of one player.
package net.minecraft;

public class class_1661 implements class_1263 {
    /**
     * Only the 36 main slots exist here, whereas Minecraft's inventory also counts its armor and
     * offhand slots in its size.
     */
    public static final int SIZE = 36;

    private final class_1657 player;
    private final class_2371<class_1799> items = class_2371.method_10213(SIZE, class_1799.field_8037);
    private int selected;

    public class_1661(class_1657 player) {
        this.player = player;
    }

    public class_1657 getPlayer() {
        return player;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = Math.floorMod(selected, 9);
    }

    /** Merges the stack into matching slots, then empty ones; returns whether all of it fitted. */
    public boolean add(class_1799 stack) {
        for (int i = 0; i < SIZE && !stack.method_7960(); i++) {
            class_1799 existing = items.get(i);
            if (!existing.method_7960() && class_1799.sameItemSameData(existing, stack)) {
                int room = Math.min(existing.method_7914(), method_5444()) - existing.method_7947();
                int moved = Math.min(room, stack.method_7947());
                if (moved > 0) {
                    existing.method_7933(moved);
                    stack.method_7934(moved);
                }
            }
        }
        for (int i = 0; i < SIZE && !stack.method_7960(); i++) {
            if (items.get(i).method_7960()) {
                items.set(i, stack.split(stack.method_7947()));
            }
        }
        // An empty stack passed in returns true here, whereas Minecraft's add returns false for
        // it.
        return stack.method_7960();
    }

    @Override
    public int method_5439() {
        return SIZE;
    }

    @Override
    public boolean method_5442() {
        for (class_1799 stack : items) {
            if (!stack.method_7960()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public class_1799 method_5438(int slot) {
        return slot >= 0 && slot < SIZE ? items.get(slot) : class_1799.field_8037;
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        return class_1262.method_5430(items, slot, amount);
    }

    @Override
    public class_1799 method_5441(int slot) {
        return class_1262.method_5428(items, slot);
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        items.set(slot, stack);
    }

    /**
     * This does nothing here, whereas Minecraft's inventory counts each change.
     */
    @Override
    public void method_5431() {
    }

    @Override
    public boolean method_5443(class_1657 player) {
        return player == this.player;
    }

    @Override
    public void method_5448() {
        items.clear();
    }
}
