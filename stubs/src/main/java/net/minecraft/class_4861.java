// Stand-in for Minecraft's item-combiner menu (not the real game): two input slots, one result slot, then the player inventory.
package net.minecraft;

/**
 * Item-combiner menu stub: slot 0 and 1 are inputs, slot 2 refuses placement, and slots from 3 on
 * are player inventory.
 */
public abstract class class_4861 extends class_1703 {
    public static final int INPUT_SLOT = 0;
    public static final int ADDITIONAL_SLOT = 1;
    public static final int RESULT_SLOT = 2;
    private static final int INVENTORY_START = 3;

    protected final class_1731 field_22479 = new class_1731();
    protected final class_1263 field_22480;
    protected final class_1661 playerInventory;

    protected class_4861(class_3917<?> menuType, int syncId, class_1661 playerInventory) {
        super(menuType, syncId);
        this.playerInventory = playerInventory;
        this.field_22480 = new class_1277(2) {
            @Override
            public void method_5431() {
                super.method_5431();
                class_4861.this.slotsChanged(this);
            }
        };
        method_7621(new class_1735(field_22480, 0, 27, 47));
        method_7621(new class_1735(field_22480, 1, 76, 47));
        method_7621(new class_1735(field_22479, 0, 134, 47) {
            @Override
            public boolean method_7680(class_1799 stack) {
                return false;
            }

            @Override
            public boolean mayPickup(class_1657 player) {
                return class_4861.this.mayPickup(player, method_7681());
            }

            @Override
            public void onTake(class_1657 player, class_1799 stack) {
                class_4861.this.onTake(player, stack);
            }
        });
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                method_7621(new class_1735(playerInventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            method_7621(new class_1735(playerInventory, col, 8 + col * 18, 142));
        }
    }

    /** Recomputes the result slot from the two inputs. */
    public abstract void method_24928();

    protected boolean mayPickup(class_1657 player, boolean hasResult) {
        return hasResult;
    }

    protected void onTake(class_1657 player, class_1799 stack) {
    }

    @Override
    public void slotsChanged(class_1263 container) {
        if (container == field_22480) {
            method_24928();
        }
    }

    @Override
    public boolean method_7597(class_1657 player) {
        // Checks only the player's inventory, whereas the game's menu requires the block it was
        // opened at to still be the right block and within reach.
        return playerInventory.method_5443(player);
    }

    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        class_1735 slot = field_7761.get(index);
        if (!slot.method_7681()) {
            return class_1799.field_8037;
        }
        class_1799 stack = slot.method_7677();
        class_1799 result = stack.method_7972();
        int end = field_7761.size();
        if (index == RESULT_SLOT) {
            if (!method_7616(stack, INVENTORY_START, end, true)) {
                return class_1799.field_8037;
            }
        } else if (index < RESULT_SLOT) {
            if (!method_7616(stack, INVENTORY_START, end, false)) {
                return class_1799.field_8037;
            }
        } else if (!method_7616(stack, INPUT_SLOT, RESULT_SLOT, false)) {
            return class_1799.field_8037;
        }
        if (stack.method_7960()) {
            slot.method_7673(class_1799.field_8037);
        } else {
            slot.method_7668();
        }
        // Only a move out of the result slot runs onTake here, whereas the game runs the slot's
        // take hook after any shift-move.
        if (index == RESULT_SLOT) {
            slot.onTake(player, result);
        }
        return result;
    }
}
