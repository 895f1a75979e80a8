/*
 * Runs a timed, server-side cutscene for a player, keyed by the player's UUID in a shared static
 * map. start captures the player's flight and gravity flags, freezes the player, records an anchor
 * position and sends a start payload naming a ghast as the camera entity. tick must be called once
 * per level tick: it holds each player at their anchor, and after 2720 ticks sends them to the
 * overworld spawn, restores the saved flags and sends a stop payload. A player found in a level
 * other than the one being ticked is restored and stopped at once, without the teleport.
 */
package TRT.TawkyTheRadio;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_1656;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2709;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class StarGhastTearCutscene {
    /**
     * All timings are seconds times 20 ticks: 2720 total, fade from 1860 to 2000, thank-you at
     * 2040.
     */
    private static final int CUTSCENE_DURATION_TICKS = 136 * 20;
    private static final int FADE_START_TICKS = 93 * 20;
    private static final int FADE_END_TICKS = 100 * 20;
    private static final int THANK_YOU_TICKS = 102 * 20;
    /**
     * One entry per player UUID; entries stay until the scene ends or the player changes level.
     */
    private static final Map<UUID, CutsceneState> ACTIVE = new HashMap<>();

    private StarGhastTearCutscene() {
    }

    static boolean isActive(class_3222 player) {
        return ACTIVE.containsKey(player.method_5667());
    }

    /**
     * Does nothing for a missing player, an empty ghast list or a player already in a cutscene, so
     * a second trigger can't restart the timer.
     */
    static void start(class_3218 level, class_3222 player, List<class_1297> ghasts) {
        if (player == null || ghasts == null || ghasts.isEmpty()) {
            return;
        }

        UUID playerId = player.method_5667();
        if (ACTIVE.containsKey(playerId)) {
            return;
        }

        class_243 anchor = player.method_73189();
        int cameraEntityId = -1;
        for (class_1297 ghast : ghasts) {
            // Takes the first ghast not yet removed; the -1 check keeps later ones from replacing
            // it.
            if (ghast != null && !ghast.method_31481() && cameraEntityId == -1) {
                cameraEntityId = ghast.method_5628();
            }
        }

        if (cameraEntityId == -1) {
            // No ghast left to act as the camera entity, so skip the cutscene.
            return;
        }

        class_1656 abilities = player.method_31549();
        // The flags must be captured before applyPlayerLock overwrites them, or restoring would
        // just keep the player locked.
        PlayerLockState lockState = new PlayerLockState(abilities.field_7478, abilities.field_7479, player.method_5740());

        applyPlayerLock(player);

        // The start tick comes from the level's counter, which tick later subtracts to get the
        // elapsed time.
        CutsceneState state = new CutsceneState(playerId, level.method_75260(), anchor, lockState);
        ACTIVE.put(playerId, state);

        sendStartPacket(player, cameraEntityId);
    }

    static void tick(class_3218 level) {
        if (ACTIVE.isEmpty()) {
            return;
        }

        Iterator<Map.Entry<UUID, CutsceneState>> iterator = ACTIVE.entrySet().iterator();
        while (iterator.hasNext()) {
            CutsceneState state = iterator.next().getValue();
            class_3222 player = level.method_8503().method_3760().method_14602(state.playerId());
            // A player who went offline keeps the entry, so the scene ends and the lock flags are
            // restored once they are back.
            if (player == null) {
                continue;
            }

            // The player's level has to match the one being ticked, so a player seen in another
            // level is let go here.
            if (player.method_51469() != level) {
                restorePlayer(player, state.lockState());
                sendStopPacket(player);
                iterator.remove();
                continue;
            }

            long elapsed = level.method_75260() - state.startTick();
            // Ends on the first tick at or past 2720 ticks; removing through the iterator keeps
            // the loop valid while the map shrinks.
            if (elapsed >= CUTSCENE_DURATION_TICKS) {
                finish(level, player, state);
                iterator.remove();

                continue;
            }

            lockPlayer(player, state.anchor());
        }
    }

    private static void lockPlayer(class_3222 player, class_243 anchor) {
        // Squared distance, so the player is only moved back once they drift more than 0.1 blocks;
        // smaller drift is left alone to avoid a teleport every tick.
        if (player.method_5649(anchor.field_1352, anchor.field_1351, anchor.field_1350) > 0.01) {
            class_3218 playerLevel = player.method_51469();
                // An empty flag set makes the coordinates absolute, and yaw and pitch stay as they
                // are so the player can still look around.
                player.method_48105(
                    playerLevel,
                        anchor.field_1352,
                        anchor.field_1351,
                        anchor.field_1350,
                        EnumSet.noneOf(class_2709.class),
                        player.method_36454(),
                        player.method_36455(),
                        false
                );
        }

        // Velocity is cleared every tick so the player doesn't build speed between corrections.
        player.method_18799(class_243.field_1353);
    }

    private static void applyPlayerLock(class_3222 player) {
        // Dismounts first, so a ridden entity can't carry the player off the anchor.
        player.method_5848();
        player.method_18799(class_243.field_1353);
        player.method_5875(true);
        class_1656 abilities = player.method_31549();
        abilities.field_7478 = true;
        abilities.field_7479 = true;
        // Sends the changed abilities to the client; without it the client would not see the
        // forced flight.
        player.method_7355();
    }

    private static void finish(class_3218 level, class_3222 player, CutsceneState state) {
        // Teleports before restoring, so gravity returns only once the player stands at the
        // overworld spawn.
        teleportToOverworld(player);
        restorePlayer(player, state.lockState());
        sendStopPacket(player);
    }

    private static void restorePlayer(class_3222 player, PlayerLockState lockState) {
        player.method_5875(lockState.wasNoGravity());
        class_1656 abilities = player.method_31549();
        abilities.field_7478 = lockState.wasMayfly();
        abilities.field_7479 = lockState.wasFlying();
        player.method_7355();
        player.method_18799(class_243.field_1353);
    }

    private static void teleportToOverworld(class_3222 player) {
        class_3218 playerLevel = player.method_51469();
        // If no overworld is found the player stays put but is still restored and stopped.
        class_3218 overworld = playerLevel.method_8503().method_3847(class_1937.field_25179);
        if (overworld == null) {
            return;
        }

        // Centres on the spawn block and lifts slightly: spawn (10, 64, -3) gives (10.5, 64.1,
        // -2.5).
        class_243 target = new class_243(
                overworld.method_74854().method_74897().method_10263() + 0.5,
                overworld.method_74854().method_74897().method_10264() + 0.1,
                overworld.method_74854().method_74897().method_10260() + 0.5
        );

        player.method_5848();
        player.method_48105(
                overworld,
                target.field_1352,
                target.field_1351,
                target.field_1350,
                EnumSet.noneOf(class_2709.class),
                player.method_36454(),
                player.method_36455(),
                false
        );
        player.method_18799(class_243.field_1353);
    }

    private static void sendStartPacket(class_3222 player, int cameraEntityId) {
        // The client gets the same tick schedule the server uses, so its fade and thank-you
        // timings line up with the server's 2720-tick end.
        ServerPlayNetworking.send(player, new StarGhastTearCutscenePackets.StartPayload(
                cameraEntityId,
                CUTSCENE_DURATION_TICKS,
                FADE_START_TICKS,
                FADE_END_TICKS,
                THANK_YOU_TICKS
        ));
    }

    private static void sendStopPacket(class_3222 player) {
        ServerPlayNetworking.send(player, new StarGhastTearCutscenePackets.StopPayload());
    }

    /**
     * Flight permission, flying and no-gravity as they were before the lock, put back when the
     * scene ends.
     */
    private record PlayerLockState(boolean wasMayfly, boolean wasFlying, boolean wasNoGravity) {
    }

    /**
     * The anchor is the player's position when the scene started; every tick pulls them back to
     * it.
     */
    private record CutsceneState(UUID playerId, long startTick, class_243 anchor, PlayerLockState lockState) {
    }
}
