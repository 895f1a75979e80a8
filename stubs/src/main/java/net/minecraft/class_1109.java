// Stand-in for Minecraft's simple sound instance (not the real game): a one-shot sound at the centre of a block position.
package net.minecraft;

public class class_1109 extends class_1102 {
    public class_1109(class_3414 event, class_3419 source, float volume, float pitch, class_5819 random, class_2338 pos) {
        this(event, source, volume, pitch, random, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5);
    }

    public class_1109(class_3414 event, class_3419 source, float volume, float pitch, class_5819 random, double x, double y, double z) {
        super(event, source, random);
        this.field_5442 = volume;
        this.field_5441 = pitch;
        this.field_5439 = x;
        this.field_5450 = y;
        this.field_5449 = z;
    }
}
