// Stand-in for Minecraft's client level (not the real game): a client-side level; its local sounds also play through
// the client's sound manager.
package net.minecraft;

public class class_638 extends class_1937 {
    public class_638(class_5321<class_1937> key, int minY, int height, long seed) {
        super(key, true, minY, height, seed);
    }

    /** The server sent this entity: its client copy (same id, made on first sight) takes its position, rotation and
     * synced data. */
    public class_1297 trackEntity(class_1297 serverEntity) {
        class_1297 copy = method_8469(serverEntity.method_5628());
        if (copy == null) {
            copy = serverEntity.method_5864().method_5883(this, class_3730.field_16467);
            copy.method_5838(serverEntity.method_5628());
            method_8649(copy);
        }
        copy.method_5814(serverEntity.method_23317(), serverEntity.method_23318(), serverEntity.method_23321());
        copy.method_36456(serverEntity.method_36454());
        copy.getEntityData().copyFrom(serverEntity.getEntityData());
        return copy;
    }

    /** Display ticks around a point, as the client runs them each tick: 667 times one block picked within 16 blocks and
     * one within 32; each picked block's display-tick hook runs (its particles and ambient sounds). */
    public void animateTicks(int x, int y, int z) {
        class_5819 random = method_8409();
        for (int i = 0; i < 667; i++) {
            for (int range : new int[] {16, 32}) {
                class_2338 pos = new class_2338(x + random.method_43048(range) - random.method_43048(range),
                        y + random.method_43048(range) - random.method_43048(range), z + random.method_43048(range) - random.method_43048(range));
                class_2680 state = method_8320(pos);
                state.method_26204().method_9496(state, this, pos, random);
            }
        }
    }

    /** Records the sound like any level and plays it, at that position, through the client's sound manager. */
    @Override
    public void method_8486(double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch, boolean useDistance) {
        super.method_8486(x, y, z, sound, category, volume, pitch, useDistance);
        class_310 client = class_310.method_1551();
        if (client != null) {
            client.method_1483().method_4873(new class_1109(sound, category, volume, pitch, method_8409(), x, y, z));
        }
    }
}
