// Stand-in for Minecraft's ageable mob (not the real game): a baby/adult age that counts up to adulthood, love time for breeding, and making offspring.
package net.minecraft;

public class class_1296 extends class_1308 {
    private static final int BABY_AGE = -24000;
    private int age;
    private int inLove;

    public class_1296(class_1299<? extends class_1296> type, class_1937 level) {
        super(type, level);
    }

    public int getAge() { return this.age; }
    public void setAge(int age) { this.age = age; }
    public boolean isBaby() { return this.age < 0; }

    /** Makes this mob a baby (or a grown-up). */
    public void method_7217(boolean baby) {
        this.age = baby ? BABY_AGE : 0;
    }

    public boolean isInLove() { return this.inLove > 0; }
    public void setInLove(int ticks) { this.inLove = ticks; }

    /** The child two parents make; by default a new baby of this mob's own type, not yet in the level. */
    public class_1296 method_5613(class_3218 level, class_1296 mate) {
        class_1297 child = this.method_5864().method_5883(level, class_3730.field_16466);
        return child instanceof class_1296 ageable ? ageable : null;
    }

    @Override
    public void method_6007() {
        super.method_6007();
        if (this.age < 0) {
            this.age++;
        } else if (this.age > 0) {
            this.age--;
        }
        if (this.inLove > 0) {
            this.inLove--;
        }
    }

    @Override
    protected void method_5652(class_11372 output) {
        super.method_5652(output);
        output.method_71465("Age", this.age);
        output.method_71465("InLove", this.inLove);
    }

    @Override
    protected void method_5749(class_11368 input) {
        super.method_5749(input);
        this.age = input.method_71424("Age", 0);
        this.inLove = input.method_71424("InLove", 0);
    }
}
