// Stand-in for Minecraft's anvil block (not the real game): a falling block whose use opens the anvil menu for the player.
package net.minecraft;

public class class_2199 extends class_2346 {
    public class_2199(class_4970.class_2251 settings) {
        super(settings);
    }

    /** On the server, using the anvil opens the anvil menu with the player's inventory. */
    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hit) {
        if (!level.method_8608()) {
            player.method_17355(new class_3908() {
                @Override
                public class_2561 method_5476() {
                    return class_2561.method_43471("container.repair");
                }

                @Override
                public class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 menuPlayer) {
                    return new class_1706(syncId, playerInventory);
                }
            });
        }
        return class_1269.field_5812;
    }
}
