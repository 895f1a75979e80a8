// Stand-in for Minecraft's block state (not the real game): a block plus an immutable property map, with shape, fluid and support queries answered by its block.
package net.minecraft;

import java.util.Map;

public class class_2680 extends class_2689.State<class_2248, class_2680> {
    public class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> values) {
        super(block, values);
    }

    public class_2248 method_26204() {
        return owner;
    }

    public boolean method_27852(class_2248 block) {
        return owner == block;
    }

    public boolean method_26215() {
        return owner.settings.air;
    }

    public class_3610 method_26227() {
        return owner.method_9545(this);
    }

    public int getLuminance() {
        return owner.settings.luminance(this);
    }

    public boolean hasRandomTicks() {
        return owner.settings.randomTicks;
    }

    public boolean isReplaceable() {
        return owner.settings.replaceable;
    }

    /** Whether a placement may replace this state: it is replaceable, and not by its own block's item. */
    public boolean method_26166(class_1750 context) {
        return isReplaceable() && (context.getStack().method_7960() || !context.getStack().method_31574(owner.method_8389()));
    }

    public boolean method_26184(class_4538 level, class_2338 pos) {
        return owner.method_9558(this, level, pos);
    }

    public class_265 getOutlineShape(class_1922 level, class_2338 pos) {
        return owner.method_9530(this, level, pos, class_3726.absent());
    }

    public class_265 method_26220(class_1922 level, class_2338 pos) {
        return owner.collisionShape(this, level, pos, class_3726.absent());
    }

    /** True when this state's collision shape fully covers its face on the given side. */
    public boolean method_26206(class_1922 level, class_2338 pos, class_2350 side) {
        return method_26220(level, pos).coversFace(side);
    }
}
