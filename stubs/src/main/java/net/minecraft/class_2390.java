// Stand-in for Minecraft's coloured dust particle options (not the real game): a packed 0xRRGGBB colour and a size.
package net.minecraft;

public final class class_2390 implements class_2398.ParticleEffect {
    private final int color;
    private final float scale;

    public class_2390(int color, float scale) {
        this.color = color & 0xFFFFFF;
        this.scale = scale;
    }

    public int getColor() {
        return color;
    }

    public float getScale() {
        return scale;
    }

    @Override
    public String particleName() {
        return "dust";
    }

    @Override
    public String toString() {
        return String.format("minecraft:dust[#%06X x%.2f]", color, scale);
    }
}
