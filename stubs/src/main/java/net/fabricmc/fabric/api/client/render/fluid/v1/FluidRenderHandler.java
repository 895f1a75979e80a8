// Stand-in for Fabric API's fluid render handler (not the real Fabric API): the textures and tint a fluid is drawn with.
package net.fabricmc.fabric.api.client.render.fluid.v1;

import net.minecraft.class_1922;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3610;

public interface FluidRenderHandler {
    /** Still, flowing and (optional) overlay texture ids. */
    class_2960[] getFluidTextures();

    /** ARGB/RGB tint at a position; -1 means untinted. */
    default int getFluidColor(class_1922 view, class_2338 pos, class_3610 state) {
        return -1;
    }
}
