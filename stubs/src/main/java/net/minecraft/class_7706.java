// Stand-in for Minecraft's creative tab keys (not the real game): the ids of the vanilla creative tabs.
package net.minecraft;

public class class_7706 {
    public static final class_2960 field_40195 = class_2960.method_60655("minecraft", "building_blocks");
    public static final class_2960 field_40743 = class_2960.method_60655("minecraft", "natural_blocks");
    public static final class_2960 field_40198 = class_2960.method_60655("minecraft", "functional_blocks");
    public static final class_2960 field_41062 = class_2960.method_60655("minecraft", "ingredients");
}
