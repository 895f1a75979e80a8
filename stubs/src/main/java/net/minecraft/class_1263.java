// Stand-in for Minecraft's container (not the real game): numbered item slots that can be read, set, split and cleared.
package net.minecraft;

public interface class_1263 {
    int method_5439();

    boolean method_5442();

    class_1799 method_5438(int slot);

    class_1799 method_5434(int slot, int amount);

    class_1799 method_5441(int slot);

    void method_5447(int slot, class_1799 stack);

    void method_5431();

    boolean method_5443(class_1657 player);

    void method_5448();

    default int method_5444() {
        return 99;
    }

    /** A block entity's container stays usable while the entity is still in its level and the player is within 8 blocks. */
    static boolean method_49105(class_2586 blockEntity, class_1657 player) {
        class_1937 level = blockEntity.method_10997();
        class_2338 pos = blockEntity.method_11016();
        if (blockEntity.method_11015() || level == null || level.method_8321(pos) != blockEntity) {
            return false;
        }
        double dx = player.method_23317() - (pos.method_10263() + 0.5);
        double dy = player.method_23318() - (pos.method_10264() + 0.5);
        double dz = player.method_23321() - (pos.method_10260() + 0.5);
        return dx * dx + dy * dy + dz * dz <= 64.0;
    }
}
