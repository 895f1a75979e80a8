// Stand-in for Minecraft's key mapping (not the real game): a named binding to a key code with a held-down flag.
package net.minecraft;

public class class_304 {
    private final String name;
    private final int defaultKey;
    private boolean down;

    public class_304(String name, int defaultKey) {
        this.name = name;
        this.defaultKey = defaultKey;
    }

    public void method_23481(boolean down) {
        this.down = down;
    }

    public boolean method_1434() {
        return down;
    }

    public String getName() {
        return name;
    }

    public int getDefaultKey() {
        return defaultKey;
    }
}
