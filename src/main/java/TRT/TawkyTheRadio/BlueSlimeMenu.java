/*
 * A container menu joining a slime's eight-slot inventory to the player's inventory, plus four
 * synced integers describing the slime. One public constructor wraps a BlueSlimeEntity as both
 * container and access check; the other starts from an empty eight-slot container and data holder,
 * which syncing fills in. Slot indices are fixed: 0 to 7 are the slime's, 8 to 34 the main
 * inventory and 35 to 43 the hotbar. The quick-move code depends on that split.
 */
package TRT.TawkyTheRadio;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_3913;
import net.minecraft.class_3919;

public class BlueSlimeMenu extends class_1703 {
    private static final int SLOT_COUNT = 8;
    /**
     * Data slot 0 is the entity id (its low 16 bits on the client), 1 is compost points, 2 is the
     * tamed flag (non-zero means tamed) and 3 the entity id's high 16 bits; keep these in step with
     * the getters below.
     */
    private static final int DATA_COUNT = 4;
    private static final int GUI_WIDTH = 176;

    private final class_1263 container;
    private final class_3913 data;
    private final BlueSlimeEntity slime;

    public BlueSlimeMenu(int syncId, class_1661 playerInventory) {
        // The slots and data start empty here, and access checks fall back to the plain container
        // because no slime is attached.
        this(syncId, playerInventory, new class_1277(SLOT_COUNT), new class_3919(DATA_COUNT));
    }

    public BlueSlimeMenu(int syncId, class_1661 playerInventory, BlueSlimeEntity slime, class_3913 data) {
        this(syncId, playerInventory, (class_1263) slime, data);
    }

    private BlueSlimeMenu(int syncId, class_1661 playerInventory, class_1263 container, class_3913 data) {
        super(ModScreenHandlers.BLUE_SLIME_MENU, syncId);
        // Both size checks run before any slot is added, so a container or data holder smaller
        // than 8 or 4 is rejected up front.
        method_17359(container, SLOT_COUNT);
        method_17361(data, DATA_COUNT);
        this.container = container;
        this.data = data;
        // Stays null for the empty-container constructor, which is why method_7597 falls back to
        // the container.
        this.slime = container instanceof BlueSlimeEntity entity ? entity : null;

        int slotGridWidth = 72; // 4 * 18
        // Centres the 4-wide grid: (176 - 72) / 2 = 52, so slime slots span x 52 to 124 on rows at
        // y 18 and 36.
        int slotStartX = (GUI_WIDTH - slotGridWidth) / 2;
        int slotStartY = 18;
        for (int row = 0; row < 2; row++) {
            for (int col = 0; col < 4; col++) {
                int index = row * 4 + col;
                this.method_7621(new class_1735(container, index, slotStartX + col * 18, slotStartY + row * 18));
            }
        }

        int invY = 76;
        int startX = 8;
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // The player inventory's main rows start at index 9, so row 2, column 8 maps to
                // index 35.
                this.method_7621(new class_1735(playerInventory, col + row * 9 + 9, startX + col * 18, invY + row * 18));
            }
        }

        // Main rows sit at y 76, 94 and 112; the hotbar at 134 leaves a 4-pixel gap below the
        // third row.
        int hotbarY = invY + 58;
        for (int col = 0; col < 9; col++) {
            this.method_7621(new class_1735(playerInventory, col, startX + col * 18, hotbarY));
        }
        // Registers the four values so the client menu's getters receive them.
        method_17360(data);
    }

    @Override
    public class_1799 method_7601(class_1657 player, int slotIndex) {
        class_1799 result = class_1799.field_8037;
        class_1735 slot = this.field_7761.get(slotIndex);
        if (slot != null && slot.method_7681()) {
            class_1799 stack = slot.method_7677();
            result = stack.method_7972();
            if (slotIndex < SLOT_COUNT) {
                if (!this.method_7616(stack, SLOT_COUNT, this.field_7761.size(), true)) {
                    return class_1799.field_8037;
                }
            } else if (!this.method_7616(stack, 0, SLOT_COUNT, false)) {
                return class_1799.field_8037;
            }
            if (stack.method_7960()) {
                // A drained slot is set to empty; a partly moved one is only marked changed.
                slot.method_7673(class_1799.field_8037);
            } else {
                slot.method_7668();
            }
        }
        return result;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        if (slime != null) {
            return slime.method_5443(player);
        }
        return container.method_5443(player);
    }

    public int getEntityId() {
        // Joins two 16-bit halves: high 0x0001 and low 0x2345 give 0x12345, or 74565. The mask
        // undoes sign extension of the low half, so a low value received as -21555 becomes 0xABCD
        // again.
        return (data.method_17390(3) << 16) | (data.method_17390(0) & 0xFFFF);
    }

    public int getCompostPoints() {
        return data.method_17390(1);
    }

    public boolean isTamed() {
        return data.method_17390(2) != 0;
    }

}
