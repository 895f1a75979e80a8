// Stand-in for Minecraft's interaction result (not the real game): the outcome of a use action (pass, success, consume, fail).
package net.minecraft;

public final class class_1269 {
    public static final class_1269 field_5811 = new class_1269("pass", false);
    public static final class_1269 field_5812 = new class_1269("success", true);
    public static final class_1269 field_21466 = new class_1269("consume", true);
    public static final class_1269 field_5814 = new class_1269("fail", false);

    private final String name;
    private final boolean consumesAction;

    private class_1269(String name, boolean consumesAction) {
        this.name = name;
        this.consumesAction = consumesAction;
    }

    public boolean consumesAction() {
        return consumesAction;
    }

    @Override
    public String toString() {
        return name;
    }
}
