// Stand-in for Fabric API's event object (not the real library): listeners kept in order, and an invoker that calls them.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

public final class ListenerList<T> {
    private final List<T> listeners = new CopyOnWriteArrayList<>();
    private final T invoker;

    // combiner builds the invoker over the live listener list, so later registrations are seen.
    public ListenerList(Function<List<T>, T> combiner) {
        this.invoker = combiner.apply(listeners);
    }

    public void register(T listener) {
        listeners.add(listener);
    }

    public T invoker() {
        return invoker;
    }

    public List<T> listeners() {
        return List.copyOf(listeners);
    }
}
