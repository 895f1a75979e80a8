// Stand-in for Minecraft's tag-backed save input (not the real game): a save-data input reading a given compound tag; the stand-in reports no problems and needs no registries.
package net.minecraft;

public class class_11352 extends class_11368 {
    private class_11352(class_2487 tag) {
        super(tag);
    }

    public static class_11368 method_71417(class_8942 reporter, class_7225.class_7874 registries, class_2487 tag) {
        return new class_11352(tag);
    }
}
