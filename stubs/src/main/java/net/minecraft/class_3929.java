// Stand-in for Minecraft's menu screens registry (not the real game): the screen factory of each menu type; the host
// opens a menu's screen through it.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_3929 {
    private static final Map<class_3917<?>, class_3930<?, ?>> FACTORIES = new HashMap<>();

    private class_3929() {
    }

    public static <M extends class_1703, U extends class_437> void method_17542(class_3917<? extends M> type, class_3930<M, U> factory) {
        if (FACTORIES.containsKey(type)) {
            throw new IllegalStateException("Duplicate screen registration for " + type);
        }
        FACTORIES.put(type, factory);
    }

    public static class_3930<?, ?> getFactory(class_3917<?> type) {
        return FACTORIES.get(type);
    }

    /** Host: builds the screen registered for the menu's type and makes it the client's screen; null if none is registered. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static class_437 open(class_3917<?> type, class_1703 menu, class_310 client, class_1661 inventory, class_2561 title) {
        class_3930 factory = FACTORIES.get(type);
        if (factory == null) {
            return null;
        }
        class_437 screen = factory.create(menu, inventory, title);
        client.method_1507(screen);
        return screen;
    }

    @FunctionalInterface
    public interface class_3930<M extends class_1703, U extends class_437> {
        U create(M menu, class_1661 inventory, class_2561 title);
    }
}
