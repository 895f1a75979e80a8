/*
 * Runs a client-side cutscene that the start and stop packets drive. Start records a reading from
 * the client world, stores the timing values, overrides two option flags after saving them, and
 * opens an input-swallowing screen. Each client tick stops the cutscene if the world or player is
 * gone, the dimension is not the star dimension, or the duration has run out. Otherwise the tick
 * releases nine key bindings, turns the player toward a target entity and recomputes the fade and
 * caption values. The screen reads those values through the package-private getters, so all state
 * lives in static fields shared by the tick handler and rendering.
 */
package TRT.TawkyTheRadio;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_243;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public final class StarGhastTearCutsceneClient {

    /**
     * Ticks over which a caption fades in after its start and out before its end; a caption
     * shorter than twice this never reaches full alpha.
     */
    private static final int CAPTION_FADE_TICKS = 6;
    /**
     * Caption windows in elapsed ticks, searched in order with inclusive bounds. At tick 1060 both
     * the third and fourth entries match, and the earlier one wins with alpha (1060-1060)/6 = 0,
     * so entries must stay ordered for the first-match rule.
     */
    private static final Caption[] CAPTIONS = new Caption[] {
            new Caption(320, 560, "I was stardust before matter"),
            new Caption(600, 840, "I have known meaning untold and witnessed beauty"),
            new Caption(860, 1060, "upon these waves I cry tears joyous."),
            new Caption(1060, 1100, "Now it's time."),
            new Caption(1120, 1320, "to let the water in my eyes"),
            new Caption(1340, 1520, "commemorate the moment that I knew I was"),
            new Caption(1540, 1860, "stardust before I was matter"),
            new Caption(2040, 2120, "Thank you.")
    };

    /**
     * Gates both tick and stop; set only by a start that found a world and player, and cleared by
     * stop.
     */
    private static boolean active;
    /**
     * Reading from the client world taken at start; tick subtracts a fresh reading from it to get
     * elapsed ticks.
     */
    private static long startTick;
    private static int durationTicks;
    private static int fadeStartTicks;
    private static int fadeEndTicks;
    private static int thankYouTicks;
    private static int cameraEntityId;
    /**
     * Option values saved by start and written back by stop, so the cutscene leaves those two
     * settings as it found them.
     */
    private static boolean prevHideGui;
    private static boolean prevSmoothCamera;
    /**
     * Overlay values that the active tick recomputes and the screen reads; start and stop reset
     * them to zero or null, so a fresh screen has nothing old to draw.
     */
    private static float fadeAlpha;
    private static String captionText;
    private static float captionAlpha;

    private StarGhastTearCutsceneClient() {
    }

    /**
     * Packet handlers run off the client thread, so each one hands its work to client.execute;
     * start and stop then change the static fields on the same thread that ticks and renders.
     */
    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(StarGhastTearCutsceneClient::tick);

        ClientPlayNetworking.registerGlobalReceiver(StarGhastTearCutscenePackets.START, (payload, context) -> {
            class_310 client = context.client();
            client.execute(() -> start(client, payload.cameraEntityId(), payload.durationTicks(),
                    payload.fadeStartTicks(), payload.fadeEndTicks(), payload.thankYouTicks()));
        });

        ClientPlayNetworking.registerGlobalReceiver(StarGhastTearCutscenePackets.STOP, (payload, context) -> {
            class_310 client = context.client();
            client.execute(() -> stop(client));
        });
    }

    static float getFadeAlpha() {
        return fadeAlpha;
    }

    static String getCaptionText() {
        return captionText;
    }

    static float getCaptionAlpha() {
        return captionAlpha;
    }

    /**
     * Returns without activating when no world or player is loaded. Otherwise it resets the
     * overlay, saves and overrides the two option flags, and opens the cutscene screen unless one
     * is already showing.
     */
    private static void start(class_310 client, int cameraId, int duration, int fadeStart, int fadeEnd, int thankYou) {
        if (client.field_1687 == null || client.field_1724 == null) {
            return;
        }

        active = true;
        startTick = client.field_1687.method_75260();
        durationTicks = duration;
        fadeStartTicks = fadeStart;
        fadeEndTicks = fadeEnd;
        thankYouTicks = thankYou;
        cameraEntityId = cameraId;
        fadeAlpha = 0.0F;
        captionText = null;
        captionAlpha = 0.0F;

        prevHideGui = client.field_1690.field_1842;
        prevSmoothCamera = client.field_1690.field_1914;
        client.field_1690.field_1842 = true;
        client.field_1690.field_1914 = true;

        if (!(client.field_1755 instanceof StarGhastTearCutsceneScreen)) {
            client.method_1507(new StarGhastTearCutsceneScreen());
        }
    }

    /**
     * The early return means the saved flags are written back once per active run. The screen is
     * closed only if it is still the cutscene screen, so any other screen is left open.
     */
    private static void stop(class_310 client) {
        if (!active) {
            return;
        }
        active = false;
        fadeAlpha = 0.0F;
        captionText = null;
        captionAlpha = 0.0F;

        client.field_1690.field_1842 = prevHideGui;
        client.field_1690.field_1914 = prevSmoothCamera;

        if (client.field_1755 instanceof StarGhastTearCutsceneScreen) {
            client.method_1507(null);
        }
    }

    /**
     * The null checks come before the dimension check and the time read, because both of those
     * dereference the world.
     */
    private static void tick(class_310 client) {
        if (!active) {
            return;
        }
        if (client.field_1687 == null || client.field_1724 == null) {
            stop(client);
            return;
        }
        if (!client.field_1687.method_27983().equals(StarDimensionEvents.STAR_DIMENSION)) {
            stop(client);
            return;
        }

        // Example: startTick 1000 and a current reading of 1500 give elapsed 500; with
        // durationTicks 2200 the cutscene runs until the reading reaches 3200.
        long elapsed = client.field_1687.method_75260() - startTick;
        if (elapsed >= durationTicks) {
            stop(client);
            return;
        }

        // Repeated on every active tick, so the keys stay released and the view stays on the
        // target for the whole cutscene.
        lockInputs(client);
        lockCamera(client);
        updateOverlay(elapsed);
    }

    /**
     * Linear fade from 0 to 1 between fadeStartTicks and fadeEndTicks. For example, start 1900,
     * end 2000 and elapsed 1950 give 50/100 = 0.5. If the end equals the start, the middle branch
     * is never reached, so there is no division by zero and alpha jumps to 1.
     */
    private static void updateOverlay(long elapsed) {
        if (elapsed < fadeStartTicks) {
            fadeAlpha = 0.0F;
        } else if (elapsed < fadeEndTicks) {
            fadeAlpha = (float) (elapsed - fadeStartTicks) / (fadeEndTicks - fadeStartTicks);
        } else {
            fadeAlpha = 1.0F;
        }

        updateCaptions(elapsed);
    }

    /**
     * The first matching caption sets the values and the method returns; with no match, text stays
     * null and alpha 0. For the caption at 320 to 560, alpha is 3/6 = 0.5 at tick 323, 1 at tick
     * 400, and (560-557)/6 = 0.5 at tick 557.
     */
    private static void updateCaptions(long elapsed) {
        captionText = null;
        captionAlpha = 0.0F;
        for (Caption caption : CAPTIONS) {
            if (elapsed < caption.startTick() || elapsed > caption.endTick()) {
                continue;
            }
            captionText = caption.text();
            float alpha = 1.0F;
            if (elapsed < caption.startTick() + CAPTION_FADE_TICKS) {
                alpha = (float) (elapsed - caption.startTick()) / CAPTION_FADE_TICKS;
            } else if (elapsed > caption.endTick() - CAPTION_FADE_TICKS) {
                alpha = (float) (caption.endTick() - elapsed) / CAPTION_FADE_TICKS;
            }
            // Bounds alpha to 0..1 before the screen turns it into a colour byte.
            if (alpha < 0.0F) {
                alpha = 0.0F;
            } else if (alpha > 1.0F) {
                alpha = 1.0F;
            }
            captionAlpha = alpha;
            return;
        }
    }

    /**
     * Sets nine key bindings from the client options to not pressed.
     */
    private static void lockInputs(class_310 client) {
        client.field_1690.field_1894.method_23481(false);
        client.field_1690.field_1881.method_23481(false);
        client.field_1690.field_1913.method_23481(false);
        client.field_1690.field_1849.method_23481(false);
        client.field_1690.field_1903.method_23481(false);
        client.field_1690.field_1832.method_23481(false);
        client.field_1690.field_1867.method_23481(false);
        client.field_1690.field_1886.method_23481(false);
        client.field_1690.field_1904.method_23481(false);
    }

    /**
     * Aims the player from its own method_5836(1.0F) position at the target's. It skips a target
     * that is not loaded, and one almost straight above or below, where the horizontal distance is
     * near zero and yaw is undefined.
     */
    private static void lockCamera(class_310 client) {
        class_1297 target = client.field_1687.method_8469(cameraEntityId);
        if (target == null) {
            return;
        }

        class_243 origin = client.field_1724.method_5836(1.0F);
        class_243 to = target.method_5836(1.0F);
        class_243 delta = to.method_1020(origin);
        double dist = Math.sqrt(delta.field_1352 * delta.field_1352 + delta.field_1350 * delta.field_1350);
        if (dist < 1.0E-4) {
            return;
        }

        // Yaw is the atan2 angle minus 90, so a target straight along +Z gives 90-90 = 0 and one
        // along +X gives -90. Pitch is negated, so a target 45 degrees above gives -45.
        float yaw = (float) (Math.toDegrees(Math.atan2(delta.field_1350, delta.field_1352)) - 90.0);
        float pitch = (float) -(Math.toDegrees(Math.atan2(delta.field_1351, dist)));

        // The same yaw goes to three setters so all of the player's facing values agree with the
        // view.
        client.field_1724.method_36456(yaw);
        client.field_1724.method_36457(pitch);
        client.field_1724.method_5847(yaw);
        client.field_1724.method_5636(yaw);
    }

    /**
     * One caption window in elapsed ticks, with both ends inclusive.
     */
    @Environment(EnvType.CLIENT)
    private record Caption(int startTick, int endTick, String text) {
    }
}
