// Stand-in for Minecraft's render pipelines (not the real game): named pipeline constants a draw call selects.
package net.minecraft;

public final class class_10799 {
    /** Textured GUI quads. */
    public static final Pipeline field_56883 = new Pipeline("minecraft:pipeline/gui_textured");

    private class_10799() {
    }

    public record Pipeline(String name) {
    }
}
