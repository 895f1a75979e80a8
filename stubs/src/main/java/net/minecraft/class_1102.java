// Stand-in for Minecraft's abstract sound instance (not the real game): event, source, volume, pitch, position and the resolved sound file.
package net.minecraft;

public abstract class class_1102 implements class_1113 {
    protected final class_3414 eventRef;
    protected final class_3419 sourceRef;
    protected final class_5819 random;
    protected class_1111 resolvedSound;
    protected float field_5442 = 1.0F;
    protected float field_5441 = 1.0F;
    protected double field_5439;
    protected double field_5450;
    protected double field_5449;
    protected boolean field_5446;
    protected int field_5451;
    protected class_1113.class_1114 field_5440 = class_1113.class_1114.field_5476;
    protected boolean field_18936;

    protected class_1102(class_3414 event, class_3419 source, class_5819 random) {
        this.eventRef = event;
        this.sourceRef = source;
        this.random = random;
    }

    /** The sound file chosen when this instance was played; null before that. */
    public class_1111 method_4776() {
        return resolvedSound;
    }

    /** Called by the sound manager once per client tick while this sound plays. */
    public void method_16896() {
    }

    @Override
    public class_1111 resolve(class_1144 soundManager) {
        if (resolvedSound == null) {
            resolvedSound = soundManager.pickSound(eventRef, random);
        }
        return resolvedSound;
    }

    @Override
    public class_3414 getEvent() {
        return eventRef;
    }

    @Override
    public class_3419 getSource() {
        return sourceRef;
    }

    @Override
    public float getVolume() {
        return field_5442;
    }

    @Override
    public float getPitch() {
        return field_5441;
    }

    @Override
    public boolean isLooping() {
        return field_5446;
    }

    @Override
    public int getDelay() {
        return field_5451;
    }

    @Override
    public boolean isRelative() {
        return field_18936;
    }

    @Override
    public class_1113.class_1114 getAttenuation() {
        return field_5440;
    }

    @Override
    public double getX() {
        return field_5439;
    }

    @Override
    public double getY() {
        return field_5450;
    }

    @Override
    public double getZ() {
        return field_5449;
    }
}
