// Stand-in for Minecraft's block entity (not the real game): extra data at a block position, with save/load hooks and change marks.
package net.minecraft;

public class class_2586 {
    private final class_2591<?> type;
    protected class_1937 field_11863;
    protected final class_2338 field_11867;
    private class_2680 blockState;
    private boolean removed;
    private int changeCount;

    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.type = type;
        this.field_11867 = pos;
        this.blockState = state;
    }

    public class_2591<?> method_11017() {
        return type;
    }

    public class_2338 method_11016() {
        return field_11867;
    }

    public class_2680 method_11010() {
        return blockState;
    }

    public void setBlockState(class_2680 state) {
        this.blockState = state;
    }

    public class_1937 method_10997() {
        return field_11863;
    }

    public void setLevel(class_1937 level) {
        this.field_11863 = level;
    }

    public boolean method_11002() {
        return field_11863 != null;
    }

    /** Marks the entity as changed; the count lets the host see that data needs saving. */
    public void method_5431() {
        changeCount++;
    }

    public int getChangeCount() {
        return changeCount;
    }

    public void method_11012() {
        removed = true;
    }

    public boolean method_11015() {
        return removed;
    }

    public void clearRemoved() {
        removed = false;
    }

    protected void method_11014(class_11368 input) {
    }

    protected void method_11007(class_11372 output) {
    }

    /** Reads saved data back through the load hook. */
    public void load(class_11368 input) {
        method_11014(input);
    }

    /** Loads saved data, as the host does for data carried over (the stand-in keeps no components). */
    public void method_58690(class_11368 input) {
        load(input);
    }

    /** Writes this entity's own data through the save hook. */
    public void method_71401(class_11372 output) {
        method_11007(output);
    }

    /** This entity's own data as a tag, written through the save hook. */
    public class_2487 method_58692(class_7225.class_7874 registries) {
        class_11362 output = class_11362.method_71459(class_8942.field_60348, registries);
        method_11007(output);
        return output.result();
    }

    /** Like method_58692, plus the position under "x", "y" and "z". */
    public class_2487 method_38244(class_7225.class_7874 registries) {
        class_11362 output = class_11362.method_71459(class_8942.field_60348, registries);
        method_11007(output);
        output.method_71465("x", field_11867.method_10263());
        output.method_71465("y", field_11867.method_10264());
        output.method_71465("z", field_11867.method_10260());
        return output.result();
    }

    /** The data sent to clients with the block; none unless a subclass says otherwise. */
    public class_2487 method_16887(class_7225.class_7874 registries) {
        return class_11362.method_71459(class_8942.field_60348, registries).result();
    }

    public class_2596<class_2602> method_38235() {
        return null;
    }
}
