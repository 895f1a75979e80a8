// Stand-in for Minecraft's jump control (not the real game): a jump asked for during a tick is handed to the mob at the end of it.
package net.minecraft;

public class class_1334 {
    private final class_1308 mob;
    private boolean jump;

    public class_1334(class_1308 mob) {
        this.mob = mob;
    }

    public void method_6233() {
        this.jump = true;
    }

    public void tick() {
        this.mob.setJumping(this.jump);
        this.jump = false;
    }
}
