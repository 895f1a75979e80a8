// Stand-in for Minecraft's synced-data key (not the real game): an id within an entity class plus the handler of its value type.
package net.minecraft;

public final class class_2940<T> {
    private final int id;
    private final class_2943.Handler<T> handler;

    public class_2940(int id, class_2943.Handler<T> handler) {
        this.id = id;
        this.handler = handler;
    }

    public int id() { return this.id; }
    public class_2943.Handler<T> handler() { return this.handler; }

    @Override
    public String toString() {
        return "DataKey[" + this.id + ", " + this.handler.name() + "]";
    }
}
