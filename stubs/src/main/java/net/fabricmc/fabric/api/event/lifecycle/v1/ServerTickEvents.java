// Stand-in for Fabric API's server tick events (not the real library): fired by a server level at the end of its tick.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.minecraft.class_1937;

public final class ServerTickEvents {
    public static final ListenerList<EndWorldTick> END_WORLD_TICK = new ListenerList<>(listeners -> level -> {
        for (EndWorldTick l : listeners) {
            l.onEndTick(level);
        }
    });

    private ServerTickEvents() {
    }

    @FunctionalInterface
    public interface EndWorldTick {
        void onEndTick(class_1937 level);
    }
}
