// Stand-in for Fabric API's server entity events (not the real library): fired when an entity is added to a server level.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.minecraft.class_1297;
import net.minecraft.class_3218;

public final class ServerEntityEvents {
    public static final ListenerList<Load> ENTITY_LOAD = new ListenerList<>(listeners -> (entity, level) -> {
        for (Load l : listeners) {
            l.onLoad(entity, level);
        }
    });

    private ServerEntityEvents() {
    }

    @FunctionalInterface
    public interface Load {
        void onLoad(class_1297 entity, class_3218 level);
    }
}
