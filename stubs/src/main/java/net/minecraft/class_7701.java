// Stand-in for Minecraft's feature flags (not the real game): a named set of feature flags a menu type needs.
package net.minecraft;

import java.util.Set;

public final class class_7701 {
    public static final class_7701 field_40182 = new class_7701(Set.of("minecraft:vanilla"));

    private final Set<String> flags;

    private class_7701(Set<String> flags) {
        this.flags = flags;
    }

    public Set<String> flags() {
        return flags;
    }

    @Override
    public String toString() {
        return "FeatureFlags" + flags;
    }
}
