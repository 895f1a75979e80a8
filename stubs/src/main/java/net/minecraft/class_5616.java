// Stand-in for Minecraft's block entity renderer registry (not the real game): the provider of each block entity type.
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class class_5616 {
    private static final Map<class_2591<?>, class_5614<?, ?>> PROVIDERS = new LinkedHashMap<>();

    private class_5616() {
    }

    public static <E extends class_2586, S extends class_11954> void method_32144(class_2591<? extends E> type, class_5614<E, S> provider) {
        PROVIDERS.put(type, provider);
    }

    public static class_5614<?, ?> get(class_2591<?> type) {
        return PROVIDERS.get(type);
    }

    public static Map<class_2591<?>, class_5614<?, ?>> getAll() {
        return Collections.unmodifiableMap(PROVIDERS);
    }

    /** Host: builds the renderer registered for a block entity type (null if none). */
    @SuppressWarnings("unchecked")
    public static <E extends class_2586, S extends class_11954> class_827<E, S> create(class_2591<? extends E> type, class_5614.class_5615 context) {
        class_5614<E, S> provider = (class_5614<E, S>) PROVIDERS.get(type);
        return provider == null ? null : provider.create(context);
    }
}
