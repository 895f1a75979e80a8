// Stand-in for Minecraft's delta tracker (not the real game): the fraction of a tick elapsed at this frame.
package net.minecraft;

public class class_9779 {
    private float partialTick;

    public class_9779(float partialTick) {
        this.partialTick = partialTick;
    }

    public float getPartialTick() {
        return partialTick;
    }

    public void setPartialTick(float partialTick) {
        this.partialTick = partialTick;
    }
}
