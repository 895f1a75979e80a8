// Stand-in for Minecraft's block mirror (not the real game): NONE, LEFT_RIGHT (flips north/south) and FRONT_BACK (flips east/west); method_10345 gives the rotation that turns a facing into its mirror image.
package net.minecraft;

public enum class_2415 {
    NONE,
    LEFT_RIGHT,
    FRONT_BACK;

    public class_2350 mirror(class_2350 dir) {
        boolean flips = (this == LEFT_RIGHT && dir.method_10166() == class_2350.class_2351.Z)
                || (this == FRONT_BACK && dir.method_10166() == class_2350.class_2351.X);
        return flips ? dir.method_10153() : dir;
    }

    public class_2470 method_10345(class_2350 dir) {
        return mirror(dir) == dir ? class_2470.NONE : class_2470.CLOCKWISE_180;
    }
}
