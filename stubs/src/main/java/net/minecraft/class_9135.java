// Stand-in for Minecraft's basic stream codecs (not the real game): field_48550 writes an int as a var-int.
package net.minecraft;

public final class class_9135 {
    public static final class_9139<class_2540, Integer> field_48550 = class_9139.method_56437(
            (buf, value) -> buf.writeVarInt(value), class_2540::readVarInt);

    private class_9135() {
    }
}
