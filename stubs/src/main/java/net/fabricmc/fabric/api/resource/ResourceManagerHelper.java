// Stand-in for Fabric API's resource manager helper (not the real Fabric API): one list of reload listeners per pack type,
// called in registration order when the host reloads resources.
package net.fabricmc.fabric.api.resource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_3264;
import net.minecraft.class_3300;

public final class ResourceManagerHelper {
    private static final Map<class_3264, ResourceManagerHelper> HELPERS = new EnumMap<>(class_3264.class);

    private final class_3264 type;
    private final List<IdentifiableResourceReloadListener> listeners = new ArrayList<>();

    private ResourceManagerHelper(class_3264 type) {
        this.type = type;
    }

    public static synchronized ResourceManagerHelper get(class_3264 type) {
        return HELPERS.computeIfAbsent(type, ResourceManagerHelper::new);
    }

    public void registerReloadListener(IdentifiableResourceReloadListener listener) {
        for (IdentifiableResourceReloadListener existing : listeners) {
            if (existing.getFabricId().equals(listener.getFabricId())) {
                throw new IllegalStateException("Reload listener " + listener.getFabricId() + " registered twice");
            }
        }
        listeners.add(listener);
    }

    public List<IdentifiableResourceReloadListener> getListeners() {
        return Collections.unmodifiableList(listeners);
    }

    /** Host: runs every registered listener against the manager, in registration order. */
    public void reload(class_3300 manager) {
        for (IdentifiableResourceReloadListener listener : new ArrayList<>(listeners)) {
            if (listener instanceof SimpleSynchronousResourceReloadListener simple) {
                simple.method_14491(manager);
            }
        }
    }

    public class_3264 getType() {
        return type;
    }
}
