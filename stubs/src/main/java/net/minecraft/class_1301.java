// Stand-in for Minecraft's entity predicates (not the real game): shared tests on entities.
package net.minecraft;

import java.util.function.Predicate;

public final class class_1301 {
    /** Passes every entity that is not a spectating player. */
    public static final Predicate<class_1297> field_6156 = entity -> !(entity instanceof class_1657 player && player.method_7325());

    private class_1301() {
    }
}
