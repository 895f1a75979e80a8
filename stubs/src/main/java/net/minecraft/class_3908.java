// Stand-in for Minecraft's menu provider (not the real game): something with a title that opens a menu for a player.
package net.minecraft;

public interface class_3908 {
    class_2561 method_5476();

    class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player);
}
