// Stand-in for Minecraft's block-entity update packet (not the real game): the position and update tag of a block entity, taken when created.
package net.minecraft;

public class class_2622 implements class_2596<class_2602> {
    private final class_2338 pos;
    private final class_2487 tag;

    private class_2622(class_2338 pos, class_2487 tag) {
        this.pos = pos;
        this.tag = tag;
    }

    // Reads the block entity's own update tag (its method_16887) right away.
    public static class_2622 method_38585(class_2586 blockEntity) {
        class_1937 level = blockEntity.method_10997();
        class_7225.class_7874 registries = level == null ? new class_7225.class_7874() : level.method_30349();
        return new class_2622(blockEntity.method_11016(), blockEntity.method_16887(registries));
    }

    public class_2338 pos() {
        return pos;
    }

    public class_2487 tag() {
        return tag;
    }

    @Override
    public String toString() {
        return "BlockEntityData[" + pos + ", " + tag + "]";
    }
}
