// Stand-in for Minecraft's scheduled-tick access (not the real game): lets a block ask for a block or fluid tick after a delay.
package net.minecraft;

public interface class_10225 {
    void method_64310(class_2338 pos, class_2248 block, int delay);

    void method_64312(class_2338 pos, class_3611 fluid, int delay);
}
