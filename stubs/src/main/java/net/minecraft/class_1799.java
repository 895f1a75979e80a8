// Stand-in for Minecraft's item stack (not the real game): an item with a count, damage and optional packed block-entity data.
package net.minecraft;

public class class_1799 {
    public static final class_1799 field_8037 = new class_1799((class_1935) null, 0);

    private final class_1792 item;
    private int count;
    private int damage;
    private class_2591<?> blockEntityType;
    private class_11362 blockEntityData;

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
    }

    public boolean method_7960() {
        return this == field_8037 || item == null || item == class_1802.field_8162 || count <= 0;
    }

    public class_1792 method_7909() {
        return method_7960() ? class_1802.field_8162 : item;
    }

    public boolean method_31574(class_1792 other) {
        return method_7909() == other;
    }

    /** Whether this stack's item is listed in the item tag. */
    public boolean method_31573(class_3489 tag) {
        return !method_7960() && tag.contains(item);
    }

    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    public void method_7939(int count) {
        if (this != field_8037) {
            this.count = count;
        }
    }

    public void method_7933(int amount) {
        method_7939(count + amount);
    }

    public void method_7934(int amount) {
        method_7939(count - amount);
    }

    public int method_7914() {
        return method_7960() ? 64 : item.getMaxStackSize();
    }

    public boolean isStackable() {
        return method_7914() > 1;
    }

    /** Takes up to amount items off this stack into a new stack. */
    public class_1799 split(int amount) {
        int taken = Math.min(amount, method_7947());
        if (taken <= 0) {
            return field_8037;
        }
        class_1799 part = method_7972();
        part.method_7939(taken);
        method_7934(taken);
        return part;
    }

    public class_1799 method_7972() {
        if (method_7960()) {
            return field_8037;
        }
        class_1799 copy = new class_1799(item, count);
        copy.damage = damage;
        copy.blockEntityType = blockEntityType;
        copy.blockEntityData = blockEntityData;
        return copy;
    }

    public int getDamage() {
        return damage;
    }

    public void setDamage(int damage) {
        // Only clamps at zero; the game's stack also clamps the damage at its maximum damage.
        this.damage = Math.max(0, damage);
    }

    public int getMaxDamage() {
        return method_7960() ? 0 : item.getMaxDamage();
    }

    /** Spends durability for a use by the player; a worn-out stack loses one item. */
    public void method_71012(int amount, class_1657 player, class_1268 hand) {
        // The player and hand are ignored, so there is no creative-mode exemption and no
        // enchantment effect, unlike the game; a worn-out stack only shrinks by one.
        if (method_7960() || !item.canBeDamaged()) {
            return;
        }
        damage += amount;
        if (damage >= item.getMaxDamage()) {
            method_7934(1);
            damage = 0;
        }
    }

    void setBlockEntityData(class_2591<?> type, class_11362 data) {
        this.blockEntityType = type;
        this.blockEntityData = data;
    }

    public class_2591<?> getBlockEntityType() {
        return blockEntityType;
    }

    public class_11362 getBlockEntityData() {
        return blockEntityData;
    }

    /** Same item, damage and packed data: such stacks can merge. */
    public static boolean sameItemSameData(class_1799 a, class_1799 b) {
        // Packed data is compared by reference here, while the game compares stack components by
        // content.
        return a.method_7909() == b.method_7909() && a.damage == b.damage
                && a.blockEntityType == b.blockEntityType && a.blockEntityData == b.blockEntityData;
    }

    @Override
    public String toString() {
        return method_7947() + " " + method_7909();
    }
}
