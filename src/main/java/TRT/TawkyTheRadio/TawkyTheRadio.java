/*
 * Common mod entry point: on initialization it calls each registry class's register method in a
 * fixed sequence, then registers the two cutscene payload types and logs a line.
 */
package TRT.TawkyTheRadio;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TawkyTheRadio implements ModInitializer {
    public static final String MOD_ID = "tawkytheradio";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        ModSounds.register();
        ModFluids.register();
        ModItems.register();
        ModBlocks.register();
        ModEntities.register();
        ModBlockEntities.register();
        ModScreenHandlers.register();
        ModWorldgen.register();
        StarDimensionEvents.register();
        // Both cutscene payloads are registered for the server-to-client play direction with their
        // codecs, so they can be encoded and sent to clients.
        PayloadTypeRegistry.playS2C().register(StarGhastTearCutscenePackets.START, StarGhastTearCutscenePackets.START_CODEC);
        PayloadTypeRegistry.playS2C().register(StarGhastTearCutscenePackets.STOP, StarGhastTearCutscenePackets.STOP_CODEC);
        LOGGER.info("TawkyTheRadio initialized.");
    }
}
