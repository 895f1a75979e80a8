// Stand-in for Minecraft's level accessor (not the real game): a level reader that can also change blocks and schedule ticks.
package net.minecraft;

public interface class_1936 extends class_4538, class_10225 {
    boolean method_8652(class_2338 pos, class_2680 state, int flags);

    boolean method_8650(class_2338 pos, boolean moving);

    boolean method_22352(class_2338 pos, boolean drop);

    boolean method_8608();

    long method_8412();

    class_5819 method_8409();

    class_7225.class_7874 method_30349();

    void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch);
}
