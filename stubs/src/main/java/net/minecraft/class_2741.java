// Stand-in for Minecraft's shared state properties (not the real game): facing, lit, waterlogged and the four side flags.
package net.minecraft;

import java.util.List;

public final class class_2741 {
    public static final class_2754<class_2350> field_12481 = class_2754.create("facing", class_2350.class,
            List.of(class_2350.field_11043, class_2350.field_11034, class_2350.field_11035, class_2350.field_11039));
    public static final class_2754<class_2350> field_12525 = class_2754.method_11850("facing", class_2350.class);
    public static final class_2746 field_12548 = class_2746.create("lit");
    public static final class_2746 field_12508 = class_2746.create("waterlogged");
    public static final class_2746 field_12489 = class_2746.create("north");
    public static final class_2746 field_12487 = class_2746.create("east");
    public static final class_2746 field_12540 = class_2746.create("south");
    public static final class_2746 field_12527 = class_2746.create("west");

    private class_2741() {
    }
}
