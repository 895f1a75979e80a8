// Stand-in for Minecraft's tag-backed save output (not the real game): a save-data output over a fresh compound tag whose result can be read back.
package net.minecraft;

public class class_11362 extends class_11372 {
    private final class_8942 reporter;
    private final class_7225.class_7874 registries;

    private class_11362(class_8942 reporter, class_7225.class_7874 registries) {
        super(new class_2487());
        this.reporter = reporter;
        this.registries = registries;
    }

    public static class_11362 method_71459(class_8942 reporter, class_7225.class_7874 registries) {
        return new class_11362(reporter, registries);
    }

    public class_2487 result() {
        return tag();
    }

    public class_8942 reporter() {
        return reporter;
    }

    public class_7225.class_7874 registries() {
        return registries;
    }
}
