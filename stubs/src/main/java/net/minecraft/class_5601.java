// Stand-in for Minecraft's model layer location (not the real game): a model id plus the layer name within it.
package net.minecraft;

public record class_5601(class_2960 model, String layer) {
    @Override
    public String toString() {
        return model + "#" + layer;
    }
}
