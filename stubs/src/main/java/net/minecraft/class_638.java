// Stand-in for Minecraft's client level (not the real game): a client-side level; its local sounds also play through
// the client's sound manager.
package net.minecraft;

public class class_638 extends class_1937 {
    public class_638(class_5321<class_1937> key, int minY, int height, long seed) {
        super(key, true, minY, height, seed);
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
