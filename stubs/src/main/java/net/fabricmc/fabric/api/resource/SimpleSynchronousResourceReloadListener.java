// Stand-in for Fabric API's synchronous reload listener (not the real Fabric API): told the resource manager on each reload.
package net.fabricmc.fabric.api.resource;

import net.minecraft.class_3300;

public interface SimpleSynchronousResourceReloadListener extends IdentifiableResourceReloadListener {
    void method_14491(class_3300 manager);
}
