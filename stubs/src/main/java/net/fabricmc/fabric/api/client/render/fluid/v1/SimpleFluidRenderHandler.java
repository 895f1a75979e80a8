// Stand-in for Fabric API's simple fluid render handler (not the real Fabric API): fixed textures and one tint.
package net.fabricmc.fabric.api.client.render.fluid.v1;

import net.minecraft.class_1922;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3610;

public class SimpleFluidRenderHandler implements FluidRenderHandler {
    public static final class_2960 WATER_STILL = class_2960.method_60655("minecraft", "block/water_still");
    public static final class_2960 WATER_FLOWING = class_2960.method_60655("minecraft", "block/water_flow");
    public static final class_2960 WATER_OVERLAY = class_2960.method_60655("minecraft", "block/water_overlay");

    private final class_2960 stillTexture;
    private final class_2960 flowingTexture;
    private final class_2960 overlayTexture;
    private final int tint;

    public SimpleFluidRenderHandler(class_2960 stillTexture, class_2960 flowingTexture, class_2960 overlayTexture, int tint) {
        this.stillTexture = stillTexture;
        this.flowingTexture = flowingTexture;
        this.overlayTexture = overlayTexture;
        this.tint = tint;
    }

    /** The water textures with the given tint. */
    public static SimpleFluidRenderHandler coloredWater(int tint) {
        return new SimpleFluidRenderHandler(WATER_STILL, WATER_FLOWING, WATER_OVERLAY, tint);
    }

    /**
     * Texture ids are returned here, whereas the library's handler returns atlas sprites looked up
     * when textures reload.
     */
    @Override
    public class_2960[] getFluidTextures() {
        return overlayTexture == null ? new class_2960[] {stillTexture, flowingTexture}
                : new class_2960[] {stillTexture, flowingTexture, overlayTexture};
    }

    @Override
    public int getFluidColor(class_1922 view, class_2338 pos, class_3610 state) {
        return tint;
    }

    public int getTint() {
        return tint;
    }
}
