/*
 * Holds a packed slime's state: eight item stacks, an optional owner UUID and a compost point
 * count that is kept at zero or above. Load and save use the standard inventory list plus the keys
 * Owner and CompostPoints. Every setter calls method_5431 after changing a value, but getItems
 * hands out the live list, so edits made through it are not followed by that call.
 */
package TRT.TawkyTheRadio;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_11368;
import net.minecraft.class_11372;
import net.minecraft.class_1262;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_2586;
import net.minecraft.class_2680;

public class BlueSlimeBlockEntity extends class_2586 {
    private static final int INVENTORY_SIZE = 8;
    private final class_2371<class_1799> items = class_2371.method_10213(INVENTORY_SIZE, class_1799.field_8037);
    private UUID ownerUuid;
    private int compostPoints;

    public BlueSlimeBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.BLUE_SLIME_BLOCK_ENTITY, pos, state);
    }

    public UUID getOwnerUuid() {
        return ownerUuid;
    }

    public void setOwnerUuid(UUID ownerUuid) {
        this.ownerUuid = ownerUuid;
        method_5431();
    }

    public int getCompostPoints() {
        return compostPoints;
    }

    public void setCompostPoints(int compostPoints) {
        // Negative input is clamped, so setCompostPoints(-3) stores 0.
        this.compostPoints = Math.max(0, compostPoints);
        method_5431();
    }

    public class_2371<class_1799> getItems() {
        return items;
    }

    /**
     * An out-of-range slot such as -1 or 8 yields the empty stack instead of throwing.
     */
    public class_1799 getItem(int slot) {
        if (slot < 0 || slot >= items.size()) {
            return class_1799.field_8037;
        }
        return items.get(slot);
    }

    /**
     * The list is cleared first, then filled with copies. With 10 stacks only the first 8 are
     * kept, and with 3 stacks slots 3 to 7 stay empty. A null entry becomes the empty stack.
     */
    public void setItems(List<class_1799> stacks) {
        items.clear();
        for (int i = 0; i < Math.min(items.size(), stacks.size()); i++) {
            class_1799 stack = stacks.get(i);
            items.set(i, stack == null ? class_1799.field_8037 : stack.method_7972());
        }
        method_5431();
    }

    public boolean isOwnedBy(class_1657 player) {
        // False whenever either side is null, so an unowned block is owned by nobody; handleUse
        // treats the unowned case separately.
        return player != null && ownerUuid != null && ownerUuid.equals(player.method_5667());
    }

    @Override
    protected void method_11014(class_11368 input) {
        super.method_11014(input);
        class_1262.method_5429(input, items);
        String owner = input.method_71428("Owner", "");
        // A missing or blank Owner reads back as null, matching the save side, which leaves the
        // key out when there is no owner; a non-blank string that is not a UUID makes
        // UUID.fromString throw.
        ownerUuid = owner.isBlank() ? null : UUID.fromString(owner);
        // Stored values are clamped again on load, so a saved -5 becomes 0.
        compostPoints = Math.max(0, input.method_71424("CompostPoints", 0));
    }

    @Override
    protected void method_11007(class_11372 output) {
        super.method_11007(output);
        class_1262.method_5426(output, items);
        if (ownerUuid != null) {
            output.method_71469("Owner", ownerUuid.toString());
        }
        output.method_71465("CompostPoints", compostPoints);
    }
}
