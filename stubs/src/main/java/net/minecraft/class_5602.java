// Stand-in for Minecraft's model layers (not the real game): the layer locations entity models are baked from.
package net.minecraft;

public final class class_5602 {
    public static final class_5601 field_27655 = create("slime", "outer");
    public static final class_5601 field_27659 = create("glow_squid", "main");
    public static final class_5601 field_28456 = create("glow_squid_baby", "main");
    public static final class_5601 SLIME = create("slime", "main");
    public static final class_5601 CHICKEN = create("chicken", "main");
    public static final class_5601 DOLPHIN = create("dolphin", "main");
    public static final class_5601 GHAST = create("ghast", "main");

    private class_5602() {
    }

    private static class_5601 create(String model, String layer) {
        return new class_5601(class_2960.method_60655("minecraft", model), layer);
    }
}
