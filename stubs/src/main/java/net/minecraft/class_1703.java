// Stand-in for Minecraft's container menu (not the real game): a list of slots and synced data slots, with shift-click moving.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class class_1703 {
    public final class_2371<class_1735> field_7761 = class_2371.method_10211();
    public final int field_7763;
    private final class_3917<?> menuType;
    private final List<class_3915> dataSlots = new ArrayList<>();

    protected class_1703(class_3917<?> menuType, int syncId) {
        this.menuType = menuType;
        this.field_7763 = syncId;
    }

    public class_3917<?> getType() {
        return menuType;
    }

    protected static void method_17359(class_1263 container, int minSize) {
        if (container.method_5439() < minSize) {
            throw new IllegalArgumentException("Container size " + container.method_5439() + " is smaller than expected " + minSize);
        }
    }

    protected static void method_17361(class_3913 data, int minCount) {
        if (data.method_17389() < minCount) {
            throw new IllegalArgumentException("Container data count " + data.method_17389() + " is smaller than expected " + minCount);
        }
    }

    protected class_1735 method_7621(class_1735 slot) {
        slot.index = field_7761.size();
        field_7761.add(slot);
        return slot;
    }

    protected class_3915 addDataSlot(class_3915 dataSlot) {
        dataSlots.add(dataSlot);
        return dataSlot;
    }

    protected void method_17360(class_3913 data) {
        for (int i = 0; i < data.method_17389(); i++) {
            addDataSlot(class_3915.forContainer(data, i));
        }
    }

    public class_1735 getSlot(int index) {
        return field_7761.get(index);
    }

    public List<class_3915> getDataSlots() {
        return Collections.unmodifiableList(dataSlots);
    }

    /** Copies every data slot value from the other (server-side) menu, as syncing does: the game sends each as a short. */
    public void copyDataFrom(class_1703 other) {
        for (int i = 0; i < Math.min(dataSlots.size(), other.dataSlots.size()); i++) {
            dataSlots.get(i).method_17404((short) other.dataSlots.get(i).method_17407());
        }
    }

    public boolean method_7604(class_1657 player, int id) {
        return false;
    }

    public abstract class_1799 method_7601(class_1657 player, int index);

    public abstract boolean method_7597(class_1657 player);

    /** Called when one of the menu's containers changed. */
    public void slotsChanged(class_1263 container) {
    }

    /**
     * Moves the stack into slots start (inclusive) to end (exclusive): first onto matching stacks,
     * then into the first empty slot that accepts it. Returns whether anything moved.
     */
    protected boolean method_7616(class_1799 stack, int start, int end, boolean reverse) {
        boolean moved = false;
        if (stack.isStackable()) {
            int i = reverse ? end - 1 : start;
            while (!stack.method_7960() && (reverse ? i >= start : i < end)) {
                class_1735 slot = field_7761.get(i);
                class_1799 existing = slot.method_7677();
                // This merge also requires the slot to accept the stack, whereas Minecraft's merge
                // pass tops up any matching stack without that check.
                if (!existing.method_7960() && class_1799.sameItemSameData(stack, existing) && slot.method_7680(stack)) {
                    int max = slot.getMaxStackSize(existing);
                    int total = existing.method_7947() + stack.method_7947();
                    if (total <= max) {
                        stack.method_7939(0);
                        existing.method_7939(total);
                        slot.method_7668();
                        moved = true;
                    } else if (existing.method_7947() < max) {
                        stack.method_7934(max - existing.method_7947());
                        existing.method_7939(max);
                        slot.method_7668();
                        moved = true;
                    }
                }
                i += reverse ? -1 : 1;
            }
        }
        if (!stack.method_7960()) {
            int i = reverse ? end - 1 : start;
            while (reverse ? i >= start : i < end) {
                class_1735 slot = field_7761.get(i);
                if (slot.method_7677().method_7960() && slot.method_7680(stack)) {
                    int max = slot.getMaxStackSize(stack);
                    slot.method_7673(stack.split(Math.min(stack.method_7947(), max)));
                    moved = true;
                    break;
                }
                i += reverse ? -1 : 1;
            }
        }
        return moved;
    }
}
