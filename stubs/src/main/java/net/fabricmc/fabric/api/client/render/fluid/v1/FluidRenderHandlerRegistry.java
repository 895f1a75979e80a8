// Stand-in for Fabric API's fluid render handler registry (not the real Fabric API): the handler of each fluid.
package net.fabricmc.fabric.api.client.render.fluid.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_3611;

public final class FluidRenderHandlerRegistry {
    public static final FluidRenderHandlerRegistry INSTANCE = new FluidRenderHandlerRegistry();

    private final Map<class_3611, FluidRenderHandler> handlers = new HashMap<>();

    private FluidRenderHandlerRegistry() {
    }

    public void register(class_3611 fluid, FluidRenderHandler handler) {
        handlers.put(fluid, handler);
    }

    /** One handler for a still fluid and its flowing form. */
    public void register(class_3611 still, class_3611 flow, FluidRenderHandler handler) {
        handlers.put(still, handler);
        handlers.put(flow, handler);
    }

    public FluidRenderHandler get(class_3611 fluid) {
        return handlers.get(fluid);
    }
}
