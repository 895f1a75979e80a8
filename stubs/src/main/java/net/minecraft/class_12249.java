// Stand-in for Minecraft's render type factory (not the real game): builds the render types the renderers ask for
// around a texture.
package net.minecraft;

public final class class_12249 {
    private class_12249() {
    }

    /** Translucent entity surfaces (the slime's outer body). */
    public static class_1921 method_76000(class_2960 texture) {
        return new class_1921("entity_translucent", texture);
    }

    /** Outline-only drawing for glowing entities. */
    public static class_1921 method_76018(class_2960 texture) {
        return new class_1921("outline", texture);
    }

    /** A flat textured surface lit by its light value (the TV picture). */
    public static class_1921 method_75994(class_2960 texture) {
        return new class_1921("entity_solid", texture);
    }

    /** Opaque-with-cutout entity bodies. */
    public static class_1921 entityCutout(class_2960 texture) {
        return new class_1921("entity_cutout", texture);
    }
}
