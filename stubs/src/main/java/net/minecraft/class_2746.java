// Stand-in for Minecraft's boolean state property (not the real game): allowed values false and true.
package net.minecraft;

import java.util.List;

public final class class_2746 extends class_2769<Boolean> {
    private static final List<Boolean> VALUES = List.of(false, true);

    private class_2746(String name) {
        super(name, Boolean.class);
    }

    public static class_2746 create(String name) {
        return new class_2746(name);
    }

    @Override
    public List<Boolean> getValues() {
        return VALUES;
    }

    @Override
    public String name(Boolean value) {
        return value.toString();
    }
}
