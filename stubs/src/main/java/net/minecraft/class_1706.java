// Stand-in for Minecraft's anvil menu (not the real game): combines two damaged items of one kind into a repaired one, for a level cost.
package net.minecraft;

public class class_1706 extends class_4861 {
    public static final class_3917<class_1706> MENU_TYPE = new class_3917<>(class_1706::new, class_7701.field_40182);

    private final class_3915 field_7770 = class_3915.standalone();
    private int field_7776;
    private boolean field_52566;

    public class_1706(int syncId, class_1661 playerInventory) {
        super(MENU_TYPE, syncId, playerInventory);
        addDataSlot(field_7770);
    }

    public int getCost() {
        return field_7770.method_17407();
    }

    public int getRepairItemCountCost() {
        return field_7776;
    }

    public boolean isOnlyRenaming() {
        return field_52566;
    }

    /**
     * Two stacks of the same damageable item give one with their remaining durability added
     * (plus a 12% bonus), for a cost of 2 levels. Anything else gives no result.
     */
    @Override
    public void method_24928() {
        class_1799 base = field_22480.method_5438(0);
        class_1799 addition = field_22480.method_5438(1);
        field_52566 = false;
        field_7776 = 0;
        if (base.method_7960() || addition.method_7960() || !base.method_31574(addition.method_7909())
                || base.getMaxDamage() <= 0) {
            field_22479.method_5447(0, class_1799.field_8037);
            field_7770.method_17404(0);
            return;
        }
        int max = base.getMaxDamage();
        int remaining = (max - base.getDamage()) + (max - addition.getDamage()) + max * 12 / 100;
        class_1799 output = base.method_7972();
        output.method_7939(1);
        output.setDamage(Math.max(0, max - remaining));
        field_22479.method_5447(0, output);
        field_7776 = 1;
        field_7770.method_17404(2);
    }

    @Override
    protected boolean mayPickup(class_1657 player, boolean hasResult) {
        return hasResult && field_7770.method_17407() > 0;
    }

    /** Taking the result uses up the base stack and the counted additions, and resets the cost. */
    @Override
    protected void onTake(class_1657 player, class_1799 stack) {
        field_22480.method_5447(0, class_1799.field_8037);
        class_1799 addition = field_22480.method_5438(1);
        if (field_7776 > 0 && addition.method_7947() > field_7776) {
            addition.method_7934(field_7776);
            field_22480.method_5447(1, addition);
        } else {
            field_22480.method_5447(1, class_1799.field_8037);
        }
        field_7776 = 0;
        field_7770.method_17404(0);
    }
}
