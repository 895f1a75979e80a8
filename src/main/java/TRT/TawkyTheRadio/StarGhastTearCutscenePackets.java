/*
 * Declares the two cutscene packet identifiers and their codecs. The start packet carries five
 * ints in a fixed order, and the stop packet carries no data. Each payload record returns its own
 * identifier, which ties it to its codec and to the client handler registered for that identifier.
 */
package TRT.TawkyTheRadio;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public final class StarGhastTearCutscenePackets {

    public static final class_8710.class_9154<StartPayload> START = new class_8710.class_9154<>(
            class_2960.method_60655(TawkyTheRadio.MOD_ID, "ghast_tear_cutscene_start"));
    public static final class_8710.class_9154<StopPayload> STOP = new class_8710.class_9154<>(
            class_2960.method_60655(TawkyTheRadio.MOD_ID, "ghast_tear_cutscene_stop"));

    /**
     * The field order here is the wire order, and StartPayload's constructor takes the fields in
     * the same order; each field uses the same int codec.
     */
    public static final class_9139<class_2540, StartPayload> START_CODEC = class_9139.method_56906(
            class_9135.field_48550, StartPayload::cameraEntityId,
            class_9135.field_48550, StartPayload::durationTicks,
            class_9135.field_48550, StartPayload::fadeStartTicks,
            class_9135.field_48550, StartPayload::fadeEndTicks,
            class_9135.field_48550, StartPayload::thankYouTicks,
            StartPayload::new
    );

    /**
     * Writes and reads nothing; the packet's identifier alone signals the stop.
     */
    public static final class_9139<class_2540, StopPayload> STOP_CODEC = class_9139.method_56437(
            (buf, payload) -> {
            },
            buf -> new StopPayload()
    );

    private StarGhastTearCutscenePackets() {
    }

    public record StartPayload(int cameraEntityId, int durationTicks, int fadeStartTicks, int fadeEndTicks, int thankYouTicks) implements class_8710 {
        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return START;
        }
    }

    public record StopPayload() implements class_8710 {
        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return STOP;
        }
    }
}
