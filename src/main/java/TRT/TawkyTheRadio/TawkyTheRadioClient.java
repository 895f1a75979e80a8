/*
 * Client entry point that wires up the mod's visuals, running once at client initialization. It
 * binds the three menu types to their screens and installs client handlers into the radio and TV
 * hook classes. It registers a block-entity renderer and two resource reload listeners, then
 * starts the client effect modules. It next sets up fluid textures and tints, and assigns render
 * layers to the fluids and to the star plants and coral. Finally it attaches fixed color tints to
 * several star blocks and registers entity renderers.
 */
package TRT.TawkyTheRadio;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.render.fluid.v1.FluidRenderHandlerRegistry;
import net.fabricmc.fabric.api.client.render.fluid.v1.SimpleFluidRenderHandler;
import net.fabricmc.fabric.api.client.rendering.v1.BlockRenderLayerMap;
import net.fabricmc.fabric.api.client.rendering.v1.ColorProviderRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.minecraft.class_11515;
import net.minecraft.class_1299;
import net.minecraft.class_2960;
import net.minecraft.class_3264;
import net.minecraft.class_3929;
import net.minecraft.class_5616;

@Environment(EnvType.CLIENT)
public class TawkyTheRadioClient implements ClientModInitializer {
    /**
     * Fixed RGB tints returned by the color providers below, independent of block state, world or
     * position.
     */
    private static final int STAR_AMETHYST_TINT = 0x6C90FF;
    private static final int STAR_CRYSTAL_TINT = 0x7EB6FF;
    private static final int STAR_SAND_TINT = 0x7FFFFF;
    private static final int STAR_KELP_TINT = 0xFF55D6;

    @Override
    public void onInitializeClient() {
        // Each menu type gets its screen constructor, so opening that menu on the client builds
        // the matching screen.
        class_3929.method_17542(ModScreenHandlers.TAWKY_MENU, TawkyScreen::new);
        class_3929.method_17542(ModScreenHandlers.TV_MENU, TvScreen::new);
        class_3929.method_17542(ModScreenHandlers.BLUE_SLIME_MENU, BlueSlimeScreen::new);
        // Installs the client-side sound and playback objects as the handlers of the radio and TV
        // hook classes.
        TawkyClientHooks.setHandler(TawkyClientSound.INSTANCE);
        TvClientHooks.setHandler(TvStationPlayback.INSTANCE);
        class_5616.method_32144(ModBlockEntities.TV_BLOCK_ENTITY, TvBlockEntityRenderer::new);
        // Both libraries listen for resource reloads of the class_3264.field_14188 kind, so their
        // contents are rebuilt on every reload rather than once.
        ResourceManagerHelper.get(class_3264.field_14188).registerReloadListener(new TvMovieLibrary());
        ResourceManagerHelper.get(class_3264.field_14188).registerReloadListener(TvStationLibrary.create());
        StarWaterClientEffects.register();
        TawkyMiningClientEffects.register();
        StarGhastTearCutsceneClient.register();

        class_2960 ascensionStill = class_2960.method_60655(TawkyTheRadio.MOD_ID, "block/void_ascension_still");
        class_2960 ascensionFlow = class_2960.method_60655(TawkyTheRadio.MOD_ID, "block/void_ascension_flow");
        class_2960 waterOverlay = class_2960.method_60655("minecraft", "block/water_overlay");
        // Void ascension uses its own still and flowing textures with the standard water overlay,
        // and one 0xCC33FF tint covers both the still and flowing forms.
        FluidRenderHandlerRegistry.INSTANCE.register(
            ModFluids.VOID_ASCENSION,
            ModFluids.VOID_ASCENSION_FLOWING,
            new SimpleFluidRenderHandler(
                ascensionStill,
                ascensionFlow,
                waterOverlay,
                0xCC33FF
            )
        );
        // Star water reuses the water textures through coloredWater, tinted with the given color.
        FluidRenderHandlerRegistry.INSTANCE.register(
            ModFluids.STAR_WATER,
            ModFluids.STAR_WATER_FLOWING,
            SimpleFluidRenderHandler.coloredWater(0xAA5A1FA8)
        );

        // Both fluids and their placed blocks go on layer field_60926. Crystal, kelp, seagrass,
        // grass and every coral variant use field_60925.
        BlockRenderLayerMap.putFluids(class_11515.field_60926, ModFluids.VOID_ASCENSION, ModFluids.VOID_ASCENSION_FLOWING);
        BlockRenderLayerMap.putFluids(class_11515.field_60926, ModFluids.STAR_WATER, ModFluids.STAR_WATER_FLOWING);
        BlockRenderLayerMap.putBlock(ModBlocks.VOID_ASCENSION, class_11515.field_60926);
        BlockRenderLayerMap.putBlock(ModBlocks.STAR_WATER, class_11515.field_60926);
        BlockRenderLayerMap.putBlock(ModBlocks.STAR_CRYSTAL, class_11515.field_60925);
        BlockRenderLayerMap.putBlock(ModBlocks.STAR_KELP, class_11515.field_60925);
        BlockRenderLayerMap.putBlock(ModBlocks.STAR_KELP_PLANT, class_11515.field_60925);
        BlockRenderLayerMap.putBlock(ModBlocks.STAR_SEAGRASS, class_11515.field_60925);
        BlockRenderLayerMap.putBlock(ModBlocks.STAR_GRASS, class_11515.field_60925);
        BlockRenderLayerMap.putBlock(ModBlocks.STAR_TUBE_CORAL, class_11515.field_60925);
        BlockRenderLayerMap.putBlock(ModBlocks.STAR_BRAIN_CORAL, class_11515.field_60925);
        BlockRenderLayerMap.putBlock(ModBlocks.STAR_BUBBLE_CORAL, class_11515.field_60925);
        BlockRenderLayerMap.putBlock(ModBlocks.STAR_FIRE_CORAL, class_11515.field_60925);
        BlockRenderLayerMap.putBlock(ModBlocks.STAR_TUBE_CORAL_FAN, class_11515.field_60925);
        BlockRenderLayerMap.putBlock(ModBlocks.STAR_BRAIN_CORAL_FAN, class_11515.field_60925);
        BlockRenderLayerMap.putBlock(ModBlocks.STAR_BUBBLE_CORAL_FAN, class_11515.field_60925);
        BlockRenderLayerMap.putBlock(ModBlocks.STAR_FIRE_CORAL_FAN, class_11515.field_60925);
        BlockRenderLayerMap.putBlock(ModBlocks.STAR_TUBE_CORAL_WALL_FAN, class_11515.field_60925);
        BlockRenderLayerMap.putBlock(ModBlocks.STAR_BRAIN_CORAL_WALL_FAN, class_11515.field_60925);
        BlockRenderLayerMap.putBlock(ModBlocks.STAR_BUBBLE_CORAL_WALL_FAN, class_11515.field_60925);
        BlockRenderLayerMap.putBlock(ModBlocks.STAR_FIRE_CORAL_WALL_FAN, class_11515.field_60925);

        ColorProviderRegistry.BLOCK.register(
            (state, world, pos, tintIndex) -> STAR_AMETHYST_TINT,
            ModBlocks.STAR_AMETHYST
        );
        ColorProviderRegistry.BLOCK.register(
            (state, world, pos, tintIndex) -> STAR_CRYSTAL_TINT,
            ModBlocks.STAR_CRYSTAL
        );
        ColorProviderRegistry.BLOCK.register(
            (state, world, pos, tintIndex) -> STAR_SAND_TINT,
            ModBlocks.STAR_SAND
        );
        // Kelp and its plant block share one provider, so the two parts tint identically.
        ColorProviderRegistry.BLOCK.register(
            (state, world, pos, tintIndex) -> STAR_KELP_TINT,
            ModBlocks.STAR_KELP,
            ModBlocks.STAR_KELP_PLANT
        );

        EntityRendererRegistry.register(ModEntities.BLUE_SLIME, BlueSlimeRenderer::new);
        EntityRendererRegistry.register(ModEntities.STAR_DOLPHIN, StarDolphinRenderer::new);
        EntityRendererRegistry.register(ModEntities.STAR_CHICKEN, StarChickenRenderer::new);
        EntityRendererRegistry.register(ModEntities.MAGENTA_GLOW_SQUID, MagentaGlowSquidRenderer::new);
        // The last renderer is bound to a type from class_1299 rather than ModEntities, so it
        // applies to that existing entity type instead of one added here.
        EntityRendererRegistry.register(class_1299.field_6107, HappyGhastRenderer::new);
    }
}
