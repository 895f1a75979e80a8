// Stand-in for Minecraft's vanilla sound events (not the real game): the sounds the mod plays, registered under minecraft:<name>.
package net.minecraft;

/**
 * Registers each sound under the minecraft namespace with the default distance-by-volume range,
 * and fetches the note-block sound back from the registry as a reference.
 */
public final class class_3417 {
    public static final class_3414 field_26980 = register("block.amethyst_block.chime");
    public static final class_3414 field_14951 = register("ambient.underwater.loop");
    public static final class_3414 field_14865 = register("entity.lightning_bolt.thunder");
    public static final class_3414 field_14956 = register("entity.lightning_bolt.impact");
    public static final class_3414 field_15095 = register("entity.slime.attack");
    public static final class_6880.class_6883<class_3414> field_15015 = registerReference("block.note_block.hat");

    private class_3417() {
    }

    private static class_3414 register(String name) {
        class_2960 id = class_2960.method_60655("minecraft", name);
        return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
    }

    private static class_6880.class_6883<class_3414> registerReference(String name) {
        class_2960 id = class_2960.method_60655("minecraft", name);
        class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
        return class_7923.field_41172.method_10223(id).orElseThrow();
    }
}
