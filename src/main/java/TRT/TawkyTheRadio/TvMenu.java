/*
 * Container menu for a TV block: one item slot, the 27 main inventory and 9 hotbar slots, and four
 * synced data values. The client constructor uses a placeholder container and data of the same
 * sizes. The server constructor wraps the block entity and its data access. Button ids go to block
 * entity actions, and the getters read data indices 0 to 3.
 */
package TRT.TawkyTheRadio;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_3913;
import net.minecraft.class_3919;

public class TvMenu extends class_1703 {
    /**
     * Button ids are handled in method_7604; any other id does nothing and returns false.
     */
    public static final int BUTTON_PLAY = 0;
    public static final int BUTTON_STOP = 1;
    public static final int BUTTON_SKIP = 2;
    public static final int BUTTON_STATION_PREV = 3;
    public static final int BUTTON_STATION_NEXT = 4;

    private static final int SLOT_COUNT = 1;
    /**
     * Data indices: 0 fuel time, 1 max fuel time, 2 channel index, 3 playing flag (nonzero means
     * true).
     */
    private static final int DATA_COUNT = 4;

    private final class_1263 container;
    private final class_3913 data;
    private final TvBlockEntity blockEntity;

    public TvMenu(int syncId, class_1661 playerInventory) {
        // Placeholder container and data of the same sizes as on the server, so slot and data
        // indices line up.
        this(syncId, playerInventory, new class_1277(SLOT_COUNT), new class_3919(DATA_COUNT));
    }

    public TvMenu(int syncId, class_1661 playerInventory, TvBlockEntity blockEntity) {
        this(syncId, playerInventory, blockEntity, blockEntity.getDataAccess());
    }

    private TvMenu(int syncId, class_1661 playerInventory, class_1263 container, class_3913 data) {
        super(ModScreenHandlers.TV_MENU, syncId);
        this.method_17359(container, SLOT_COUNT);
        this.method_17361(data, DATA_COUNT);
        this.container = container;
        this.data = data;
        // Null with the placeholder container, which makes every button call return false.
        this.blockEntity = container instanceof TvBlockEntity tv ? tv : null;

        // Menu slot 0, the TV slot, accepts only stacks of the single item checked here.
        this.method_7621(new class_1735(container, 0, 56, 17) {
            @Override
            public boolean method_7680(class_1799 stack) {
                return stack.method_31574(class_1802.field_8725);
            }
        });

        int startX = 8;
        int startY = 84;
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                // Maps to player inventory indices 9 to 35; for example, row 1, col 2 is index 20
                // at x 44, y 102.
                this.method_7621(new class_1735(playerInventory, col + row * 9 + 9, startX + col * 18, startY + row * 18));
            }
        }
        // 58 below the grid start is three 18-pixel rows plus a 4-pixel gap.
        int hotbarY = startY + 58;
        for (int col = 0; col < 9; ++col) {
            this.method_7621(new class_1735(playerInventory, col, startX + col * 18, hotbarY));
        }

        this.method_17360(data);
    }

    /**
     * Refuses when there is no block entity or when the player's world reports method_8608, so
     * actions run only on the other side.
     */
    public boolean method_7604(class_1657 player, int id) {
        if (this.blockEntity == null || player.method_73183().method_8608()) {
            return false;
        }

        return switch (id) {
            // Play passes on the block entity's result; the other known ids always report true.
            case BUTTON_PLAY -> this.blockEntity.startPlaying();
            case BUTTON_STOP -> {
                this.blockEntity.stopPlaying();
                yield true;
            }
            case BUTTON_SKIP -> {
                this.blockEntity.skipMovie();
                yield true;
            }
            case BUTTON_STATION_PREV -> {
                this.blockEntity.changeStation(-1);
                yield true;
            }
            case BUTTON_STATION_NEXT -> {
                this.blockEntity.changeStation(1);
                yield true;
            }
            default -> false;
        };
    }

    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        class_1799 result = class_1799.field_8037;
        class_1735 slot = this.field_7761.get(index);
        if (slot != null && slot.method_7681()) {
            class_1799 stack = slot.method_7677();
            result = stack.method_7972();
            // Shift-click: from the TV slot into the player slots, filled from the end; matching
            // items into slot 0; anything else from the main inventory to the hotbar and back.
            // Returns empty when nothing moved.
            if (index < SLOT_COUNT) {
                if (!this.method_7616(stack, SLOT_COUNT, this.field_7761.size(), true)) {
                    return class_1799.field_8037;
                }
            } else if (stack.method_31574(class_1802.field_8725)) {
                if (!this.method_7616(stack, 0, SLOT_COUNT, false)) {
                    return class_1799.field_8037;
                }
            } else if (index < SLOT_COUNT + 27) {
                if (!this.method_7616(stack, SLOT_COUNT + 27, this.field_7761.size(), false)) {
                    return class_1799.field_8037;
                }
            } else if (!this.method_7616(stack, SLOT_COUNT, SLOT_COUNT + 27, false)) {
                return class_1799.field_8037;
            }
            // An emptied source slot is set to the empty stack; otherwise method_7668 is called on
            // the partly moved slot.
            if (stack.method_7960()) {
                slot.method_7673(class_1799.field_8037);
            } else {
                slot.method_7668();
            }
        }
        return result;
    }

    public boolean method_7597(class_1657 player) {
        // Whether the player may keep using the menu depends entirely on the container.
        return this.container.method_5443(player);
    }

    public int getFuelTime() {
        return this.data.method_17390(0);
    }

    public int getMaxFuelTime() {
        return this.data.method_17390(1);
    }

    public int getChannelIndex() {
        return this.data.method_17390(2);
    }

    public boolean isPlaying() {
        return this.data.method_17390(3) != 0;
    }
}
