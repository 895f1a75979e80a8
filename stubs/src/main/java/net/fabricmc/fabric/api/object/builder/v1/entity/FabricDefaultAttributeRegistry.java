// Stand-in for Fabric API's default attribute registry (not the real Fabric API): gives a living entity type its default attributes.
package net.fabricmc.fabric.api.object.builder.v1.entity;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_5132;

public final class FabricDefaultAttributeRegistry {
    private FabricDefaultAttributeRegistry() {
    }

    public static void register(class_1299<? extends class_1309> type, class_5132.class_5133 builder) {
        register(type, builder.build());
    }

    /** Later registrations for the same type replace earlier ones. */
    public static void register(class_1299<? extends class_1309> type, class_5132 attributes) {
        type.setDefaultAttributes(attributes);
    }
}
