// Stand-in for Minecraft's move control (not the real game): holds a wanted position and speed, and each tick turns the mob toward it and sets its speed.
package net.minecraft;

public class class_1335 {
    protected final class_1308 mob;
    protected double field_6370;
    protected double wantedY;
    protected double field_6367;
    protected double field_6372;
    protected class_1336 field_6374 = class_1336.field_6377;

    public class_1335(class_1308 mob) {
        this.mob = mob;
    }

    /** Asks to move toward the point at the speed modifier; acted on by the next tick. */
    public void method_6239(double x, double y, double z, double speed) {
        this.field_6370 = x;
        this.wantedY = y;
        this.field_6367 = z;
        this.field_6372 = speed;
        this.field_6374 = class_1336.field_6378;
    }

    public boolean hasWanted() {
        return this.field_6374 == class_1336.field_6378;
    }

    public double getWantedX() { return this.field_6370; }
    public double getWantedY() { return this.wantedY; }
    public double getWantedZ() { return this.field_6367; }
    public double getSpeedModifier() { return this.field_6372; }

    public void method_6240() {
        if (this.field_6374 != class_1336.field_6378) {
            this.mob.method_6125(0.0F);
            return;
        }
        this.field_6374 = class_1336.field_6377;
        double dx = this.field_6370 - this.mob.method_23317();
        double dy = this.wantedY - this.mob.method_23318();
        double dz = this.field_6367 - this.mob.method_23321();
        if (dx * dx + dy * dy + dz * dz < 2.5E-7) {
            this.mob.method_6125(0.0F);
            return;
        }
        float targetYaw = (float) (Math.atan2(dz, dx) * (180.0 / Math.PI)) - 90.0F;
        this.mob.method_36456(this.method_6238(this.mob.method_36454(), targetYaw, 90.0F));
        float speed = (float) (this.field_6372 * this.mob.method_45325(class_5134.field_23719));
        this.mob.method_6125(speed);
        if (this.mob.method_5799() || this.mob.method_5740()) {
            class_243 v = this.mob.method_18798();
            double climb = Math.max(-0.1, Math.min(0.1, dy * 0.1)) * this.field_6372;
            this.mob.method_18800(v.field_1352, v.field_1351 + climb, v.field_1350);
        } else if (dy > 0.6 && dx * dx + dz * dz < 1.0) {
            this.mob.method_5993().method_6233();
        }
    }

    /** Turns from one angle toward another by at most maxTurn degrees. */
    protected float method_6238(float from, float to, float maxTurn) {
        float diff = to - from;
        diff = diff % 360.0F;
        if (diff >= 180.0F) {
            diff -= 360.0F;
        }
        if (diff < -180.0F) {
            diff += 360.0F;
        }
        diff = Math.max(-maxTurn, Math.min(maxTurn, diff));
        float result = (from + diff) % 360.0F;
        if (result < 0.0F) {
            result += 360.0F;
        }
        return result;
    }

    /** What the control is doing. */
    public enum class_1336 {
        field_6377,
        field_6378
    }
}
