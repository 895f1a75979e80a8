// Stand-in for Fabric API's client tick events (not the real Fabric API): listener lists the client fires at the start
// and end of each client tick and of each client level tick.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_310;
import net.minecraft.class_638;

public final class ClientTickEvents {
    public static final Listeners<StartTick> START_CLIENT_TICK = new Listeners<>();
    public static final Listeners<EndTick> END_CLIENT_TICK = new Listeners<>();
    public static final Listeners<StartWorldTick> START_WORLD_TICK = new Listeners<>();
    public static final Listeners<EndWorldTick> END_WORLD_TICK = new Listeners<>();

    private ClientTickEvents() {
    }

    /** Registered listeners, called in registration order. */
    public static final class Listeners<T> {
        private final List<T> listeners = new ArrayList<>();

        public void register(T listener) {
            listeners.add(listener);
        }

        public List<T> getListeners() {
            return Collections.unmodifiableList(listeners);
        }

        /** Host: calls each listener. */
        public void fire(Consumer<T> call) {
            for (T listener : new ArrayList<>(listeners)) {
                call.accept(listener);
            }
        }
    }

    @FunctionalInterface
    public interface StartTick {
        void onStartTick(class_310 client);
    }

    @FunctionalInterface
    public interface EndTick {
        void onEndTick(class_310 client);
    }

    @FunctionalInterface
    public interface StartWorldTick {
        void onStartTick(class_638 world);
    }

    @FunctionalInterface
    public interface EndWorldTick {
        void onEndTick(class_638 world);
    }
}
