// Stand-in for Minecraft's composter (not the real game): the table of compostable items and their chance to add a layer.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_3962 {
    public static final Map<class_1935, Float> field_17566 = new HashMap<>();

    static {
        add(0.3F, class_1802.field_8317);
        add(0.3F, class_1802.field_8309);
        add(0.3F, class_1802.field_46250);
        add(0.3F, class_1802.field_46249);
    }

    private static void add(float chance, class_1935 item) {
        field_17566.put(item.method_8389(), chance);
    }
}
