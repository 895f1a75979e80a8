// Stand-in for Minecraft's biome manager (not the real game): gives the biome at a position from the level's biome source.
package net.minecraft;

public class class_4543 {
    private final class_1966 source;

    public class_4543(class_1966 source) {
        this.source = source;
    }

    public class_2960 biomeAt(class_2338 pos) {
        return source.biome();
    }
}
