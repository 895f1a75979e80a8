/*
 * Hooks server-side game events to run a custom dimension keyed by STAR_DIMENSION. An overworld
 * entity interaction queues a short-lived teleport in PENDING, and the overworld world tick later
 * completes it by moving the rider and its class_10255 into the star world. On each star-world
 * tick the code runs the tear cutscene, forces storm or clear weather from StarWorldData, keeps
 * music muted, runs a chain of interval-and-chance mob spawners around random players, drives
 * slime-orb ghast breeding and slime-nest defense, and then wraps players and selected mobs
 * between the bottom and top bands of the build height. Block-break callbacks drive dolphin anger
 * and the slime-nest state, and item use on a block is forwarded to StarWaterBlock. A loading
 * class_1538 may convert star water below it. State that lasts across ticks lives in static
 * UUID-keyed maps whose entries carry game-time deadlines and are pruned by the tick handlers that
 * read them.
 */
package TRT.TawkyTheRadio;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.class_10255;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1433;
import net.minecraft.class_1538;
import net.minecraft.class_1542;
import net.minecraft.class_1621;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_2404;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2709;
import net.minecraft.class_2770;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_3610;
import net.minecraft.class_3730;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_5321;
import net.minecraft.class_5575;
import net.minecraft.class_5819;
import net.minecraft.class_6880;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public final class StarDimensionEvents {
    /**
     * Registry key built from MOD_ID and "star_world". Every star-world handler compares the
     * current world's key against it with equals, and teleportToStar resolves the target world
     * from it.
     */
    public static final class_5321<class_1937> STAR_DIMENSION = class_5321.method_29179(class_7924.field_41223, class_2960.method_60655(TawkyTheRadio.MOD_ID, "star_world"));
    /**
     * Depth in blocks of the star water layers. The spawn searches treat minY+1..minY+51 as the
     * bottom sea and the last 52 rows as the top sea, teleport arrivals land at minY + 52 + 0.1,
     * and wrap searches inflate player boxes vertically by this amount.
     */
    private static final int STAR_WATER_HEIGHT = 52;
    /**
     * Rows at each end of the build height that trigger a wrap. With minY 0 and height 256, maxY
     * is 255, so bottomMax is 0 + 5 - 1 = 4 and topMin is 255 - 5 + 1 = 251; rows 0..4 and
     * 251..255 are the two bands.
     */
    private static final int WRAP_BAND = 5;
    /**
     * A pending entry is dropped only when expiresAt is strictly below game time, so the tick at
     * expiresAt still gets a teleport attempt.
     */
    private static final int TELEPORT_WINDOW_TICKS = 40; // 2 seconds
    /**
     * Inclusive bounds for isNight, applied to day time modulo 24000: values 13000 through 23000
     * count as night.
     */
    private static final int NIGHT_START = 13000;
    private static final int SUNRISE_START = 23000;
    /**
     * Day time the star world is pinned to on every tick until StarWorldData reports the storm
     * ended.
     */
    private static final long STORM_TIME = 18000L;
    /**
     * Compared with a uniform float each tick, so a storm with players present averages one strike
     * per about 83 ticks (1 / 0.012).
     */
    private static final float LIGHTNING_CHANCE_PER_TICK = 0.012f;
    /**
     * Strikes land within ±24 blocks of a random player on x and z and 0 to 20 blocks above their
     * y, then are clamped inside the build height.
     */
    private static final int LIGHTNING_RADIUS = 24;
    private static final int LIGHTNING_Y_RANGE = 20;
    /**
     * When true, the bolt gets method_29498(true) before it spawns, and the two sounds in
     * playMuffledLightning are played at the volumes below.
     */
    private static final boolean LIGHTNING_VISUAL_ONLY = true;
    private static final float LIGHTNING_THUNDER_VOLUME = 0.55f;
    private static final float LIGHTNING_IMPACT_VOLUME = 0.35f;
    /**
     * The spawners share the same gates. They run only when game time is a multiple of their
     * interval and pass a roll where a uniform float must not exceed their chance. They then count
     * their kind in a box around one random player, stop at their max, and search for a position
     * around that player. Wrap radii are the horizontal inflation of the player boxes searched by
     * handleWrapForType.
     */
    private static final int DOLPHIN_CHECK_INTERVAL = 200;
    private static final float DOLPHIN_SPAWN_CHANCE = 0.65f;
    private static final int DOLPHIN_MAX_NEARBY = 18;
    private static final int DOLPHIN_SPAWN_RADIUS = 36;
    private static final int DOLPHIN_WRAP_RADIUS = 48;
    private static final int TROPICAL_FISH_CHECK_INTERVAL = 60;
    private static final float TROPICAL_FISH_SPAWN_CHANCE = 0.95f;
    private static final int TROPICAL_FISH_MAX_NEARBY = 120;
    private static final int TROPICAL_FISH_SPAWN_RADIUS = 56;
    /**
     * Group size is 6 + nextInt(14 - 6 + 1), so 6 to 14 fish per successful check.
     */
    private static final int TROPICAL_FISH_GROUP_MIN = 6;
    private static final int TROPICAL_FISH_GROUP_MAX = 14;
    private static final int TROPICAL_FISH_WRAP_RADIUS = 56;
    private static final int GLOW_SQUID_CHECK_INTERVAL = 120;
    private static final float GLOW_SQUID_SPAWN_CHANCE = 0.70f;
    private static final int GLOW_SQUID_MAX_NEARBY = 24;
    private static final int GLOW_SQUID_SPAWN_RADIUS = 52;
    private static final int GLOW_SQUID_WRAP_RADIUS = 56;
    private static final int MAGENTA_GLOW_SQUID_CHECK_INTERVAL = 240;
    private static final float MAGENTA_GLOW_SQUID_SPAWN_CHANCE = 0.35f;
    private static final int MAGENTA_GLOW_SQUID_MAX_NEARBY = 8;
    private static final int MAGENTA_GLOW_SQUID_SPAWN_RADIUS = 64;
    private static final int MAGENTA_GLOW_SQUID_WRAP_RADIUS = 64;
    private static final int PHANTOM_CHECK_INTERVAL = 200;
    private static final float PHANTOM_SPAWN_CHANCE = 0.35f;
    private static final int PHANTOM_MAX_NEARBY = 6;
    private static final int PHANTOM_SPAWN_RADIUS = 48;
    /**
     * While the storm lasts, phantoms use these STORM values: checks every 80 ticks instead of
     * 200, chance 0.75 instead of 0.35, and a cap of 12 instead of 6.
     */
    private static final int PHANTOM_STORM_CHECK_INTERVAL = 80;
    private static final float PHANTOM_STORM_SPAWN_CHANCE = 0.75f;
    private static final int PHANTOM_STORM_MAX_NEARBY = 12;
    /**
     * Phantoms and sky-spawned magenta squids spawn no lower than y 128. The divisor sets a second
     * phantom floor at minY plus one third of the build height, and the buffer keeps phantom
     * spawns 3 blocks under the top sea.
     */
    private static final int PHANTOM_CLOUD_MIN_Y = 128;
    private static final int PHANTOM_MIN_HEIGHT_FRACTION_DIVISOR = 3;
    private static final int PHANTOM_CEILING_BUFFER = 3;
    private static final int STAR_DOLPHIN_CHECK_INTERVAL = 200;
    private static final float STAR_DOLPHIN_SPAWN_CHANCE = 0.50f;
    private static final int STAR_DOLPHIN_MAX_NEARBY = 10;
    private static final int STAR_DOLPHIN_SPAWN_RADIUS = 48;
    private static final int STAR_DOLPHIN_WRAP_RADIUS = 56;
    /**
     * Star dolphin storm values: every 80 ticks at 0.90 with a cap of 18, against 200 ticks, 0.50
     * and 10 once the storm has ended.
     */
    private static final int STAR_DOLPHIN_STORM_CHECK_INTERVAL = 80;
    private static final float STAR_DOLPHIN_STORM_SPAWN_CHANCE = 0.90f;
    private static final int STAR_DOLPHIN_STORM_MAX_NEARBY = 18;
    /**
     * Mining while in star water has a 0.35 chance of angering every living StarDolphinEntity
     * within 32 blocks horizontally and 12 vertically of the player's box.
     */
    private static final int STAR_DOLPHIN_MINING_ANGER_RADIUS = 32;
    private static final float STAR_DOLPHIN_MINING_ANGER_CHANCE = 0.35f;
    private static final int BLUE_SLIME_CHECK_INTERVAL = 200;
    private static final float BLUE_SLIME_SPAWN_CHANCE = 0.42f;
    private static final int BLUE_SLIME_MAX_NEARBY = 6;
    private static final int BLUE_SLIME_SPAWN_RADIUS = 52;
    private static final int VANILLA_SLIME_CHECK_INTERVAL = 240;
    private static final float VANILLA_SLIME_SPAWN_CHANCE = 0.28f;
    private static final int VANILLA_SLIME_MAX_NEARBY = 8;
    private static final int VANILLA_SLIME_SPAWN_RADIUS = 60;
    /**
     * findStarSandSpawn tries 28 random columns and scans at most 80 blocks down from each
     * column's top block.
     */
    private static final int STAR_SAND_SPAWN_ATTEMPTS = 28;
    private static final int STAR_SAND_SCAN_DEPTH = 80;
    private static final int STAR_CHICKEN_CHECK_INTERVAL = 160;
    private static final float STAR_CHICKEN_SPAWN_CHANCE = 0.55f;
    private static final int STAR_CHICKEN_MAX_NEARBY = 12;
    private static final int STAR_CHICKEN_SPAWN_RADIUS = 52;
    /**
     * Chicken groups are 2 + nextInt(4), so 2 to 5 birds.
     */
    private static final int STAR_CHICKEN_GROUP_MIN = 2;
    private static final int STAR_CHICKEN_GROUP_MAX = 5;
    private static final int STAR_CHICKEN_WRAP_RADIUS = 48;
    private static final int BLUE_SLIME_WRAP_RADIUS = 40;
    /**
     * Box inflation on all three axes around each StarChickenEntity, and the fixed length of the
     * velocity push added each tick to every common fish inside that box.
     */
    private static final double CHICKEN_FISH_REPEL_RADIUS = 6.0;
    private static final double CHICKEN_FISH_REPEL_STRENGTH = 0.08;
    /**
     * Happy ghast chance and cap ramp linearly from BASE to MAX over HAPPY_GHAST_RAMP_TICKS after
     * the storm ends, as computed in getStormProgress.
     */
    private static final int HAPPY_GHAST_CHECK_INTERVAL = 200;
    private static final float HAPPY_GHAST_BASE_CHANCE = 0.35f;
    private static final float HAPPY_GHAST_MAX_CHANCE = 0.75f;
    private static final int HAPPY_GHAST_BASE_MAX_NEARBY = 6;
    private static final int HAPPY_GHAST_MAX_MAX_NEARBY = 14;
    private static final int HAPPY_GHAST_SPAWN_RADIUS = 64;
    private static final int HAPPY_GHAST_RAMP_TICKS = 6000;
    /**
     * Sparkles run every 6 ticks, emit 1 to 4 particles per ghast, and search 72 blocks
     * horizontally around each player. Color and scale build the class_2390 particle.
     */
    private static final int HAPPY_GHAST_SPARKLE_INTERVAL = 6;
    private static final int HAPPY_GHAST_SPARKLE_RADIUS = 72;
    private static final int HAPPY_GHAST_SPARKLE_MIN = 1;
    private static final int HAPPY_GHAST_SPARKLE_MAX = 4;
    private static final int HAPPY_GHAST_SPARKLE_COLOR = 0x6FEFFF;
    private static final float HAPPY_GHAST_SPARKLE_SCALE = 1.1f;
    /**
     * The ghast orb routine runs only every 20 ticks, so the amorous and cooldown durations below
     * span 40 and 90 of its runs.
     */
    private static final int GHAST_ORB_CHECK_INTERVAL = 20;
    /**
     * The search radius grows each player's XZ extent to build the shared box for orbs and ghasts.
     * The pickup radius limits which ghast an orb can attract, and the consume distance is how
     * close that ghast must get to eat one orb.
     */
    private static final int GHAST_ORB_SEARCH_RADIUS = 128;
    private static final int GHAST_ORB_PICKUP_RADIUS = 96;
    private static final double GHAST_ORB_CONSUME_DISTANCE = 3.0;
    /**
     * An amorous ghast seeks the nearest other star ghast within 64 blocks on XZ and breeds once
     * the pair is within 6 blocks.
     */
    private static final int GHAST_MATE_SEARCH_RADIUS = 64;
    private static final double GHAST_REPRODUCE_DISTANCE = 6.0;
    private static final long GHAST_AMOROUS_TICKS = 800L;
    private static final long GHAST_REPRO_COOLDOWN_TICKS = 1800L;
    /**
     * Velocity added toward the target per run. The lure uses 0.6 of it (0.084), and a mating
     * partner is pulled with 0.55 of it (0.077). The speeds are passed to the move control of
     * class_1308 mobs.
     */
    private static final double GHAST_ATTRACT_IMPULSE = 0.14;
    private static final double GHAST_ATTRACT_SPEED = 1.25;
    private static final double GHAST_MATE_SPEED = 1.05;
    /**
     * A player holding an orb pulls at most the 3 nearest star ghasts within 96 blocks on XZ.
     */
    private static final int GHAST_LURE_RADIUS = 96;
    private static final int GHAST_LURE_MAX_GHASTS = 3;
    /**
     * Looked up in the entity registry by createGhastling; if no entry exists,
     * class_1299.field_59668 is spawned instead.
     */
    private static final class_2960 GHASTLING_ID = class_2960.method_60655("minecraft", "ghastling");
    /**
     * Breaking a nest block marks the player for 400 to 800 ticks. Slimes within 32 blocks are
     * re-targeted every 10 ticks until the window ends or the player strays over 64 blocks from
     * the nest. A new mark for the same player is ignored for 500 ticks.
     */
    private static final int SLIME_NEST_DEFENSE_TICKS_MIN = 400;
    private static final int SLIME_NEST_DEFENSE_TICKS_MAX = 800;
    private static final int SLIME_NEST_DEFENSE_RADIUS = 32;
    private static final int SLIME_NEST_DEFENSE_TICK_INTERVAL = 10;
    private static final int SLIME_NEST_DEFENSE_MAX_DISTANCE = 64;
    private static final long SLIME_NEST_DEFENSE_COOLDOWN_TICKS = 500L;
    /**
     * Music stays muted for 2400 ticks after muteMusic, and the stop packet is re-sent every 20
     * ticks meanwhile.
     */
    private static final int MUSIC_MUTE_DURATION_TICKS = 2400;
    private static final int MUSIC_MUTE_PULSE_TICKS = 20;
    /**
     * Maps a player UUID to the boat and deadline recorded by the use-entity callback.
     * handleOverworld removes entries on success, expiry or logout.
     */
    private static final Map<UUID, PendingTeleport> PENDING = new HashMap<>();
    /**
     * Game-time mute deadline per player. It is extended with max, so a newer, shorter mute never
     * cuts an active one short; tickMusicMute prunes it.
     */
    private static final Map<UUID, Long> MUSIC_MUTE_UNTIL = new HashMap<>();
    /**
     * Per-ghast deadlines. The amorous state is set when a ghast eats an orb. The cooldown is set
     * for both parents after breeding and blocks feeding and pairing until it passes. Entries at
     * or below game time are pruned on every orb run.
     */
    private static final Map<UUID, Long> GHAST_AMOROUS_UNTIL = new HashMap<>();
    private static final Map<UUID, Long> GHAST_REPRO_COOLDOWN_UNTIL = new HashMap<>();
    /**
     * Per-player slime nest state: the defense deadline, the next allowed trigger time, and the
     * nest position used as the aggro center. tickSlimeNestDefense clears the deadline and
     * position entries together.
     */
    private static final Map<UUID, Long> SLIME_NEST_INTRUDER_UNTIL = new HashMap<>();
    private static final Map<UUID, Long> SLIME_NEST_INTRUDER_COOLDOWN_UNTIL = new HashMap<>();
    private static final Map<UUID, class_2338> SLIME_NEST_INTRUDER_POS = new HashMap<>();

    private StarDimensionEvents() {
    }

    /**
     * Must run once during mod initialization. Each Fabric register call adds another listener, so
     * a second call would double every effect below.
     */
    public static void register() {
        PlayerBlockBreakEvents.AFTER.register((world, player, pos, state, blockEntity) -> {
            // Returns early unless the world is a class_3218 keyed to STAR_DIMENSION. Dolphin
            // anger is then tried for every broken block, while the nest logic runs only for
            // states matching class_2246.field_10030.
            if (world.method_8608()) return;
            if (!(world instanceof class_3218 level)) return;
            if (!level.method_27983().equals(STAR_DIMENSION)) return;
            if (player instanceof class_3222 serverPlayer) {
                maybeAngerStarDolphinsOnMining(level, serverPlayer, pos);
            }
            if (!state.method_27852(class_2246.field_10030)) return;
            if (player instanceof class_3222 serverPlayer) {
                onSlimeBlockHarvested(level, serverPlayer, pos);
            }
        });
        // Every branch returns class_1269.field_5811, so the interaction proceeds as usual. The
        // callback only records a PendingTeleport as a side effect. That requires a class_10255 in
        // the overworld that passes method_5799, night time, and a Tawky item in the player's
        // hand.
        UseEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
            if (world.method_8608()) return class_1269.field_5811;
            if (!(entity instanceof class_10255 boat)) return class_1269.field_5811;
            if (world.method_27983() != class_1937.field_25179) return class_1269.field_5811;
            if (!boat.method_5799()) return class_1269.field_5811;
            if (!isNight(world.method_8532())) return class_1269.field_5811;
            if (!isHoldingTawky(player)) return class_1269.field_5811;
            // Clicking again replaces the player's entry with a fresh 40-tick deadline.
            // handleOverworld re-checks the conditions, because the player must be riding that
            // same entity before it teleports.
            PENDING.put(player.method_5667(), new PendingTeleport(boat.method_5667(), world.method_75260() + TELEPORT_WINDOW_TICKS));
            return class_1269.field_5811;
        });
        // Acts only when the held stack matches class_1802.field_8070 or field_27063. A ray from
        // the eye out to the player's reach picks the target. Only a hit of type field_1332 is
        // handed to StarWaterBlock.handleStarWaterItemUse, whose result becomes the callback's
        // result.
        UseItemCallback.EVENT.register((player, world, hand) -> {
            if (player.method_7325()) return class_1269.field_5811;
            class_1799 stack = player.method_5998(hand);
            if (!stack.method_31574(class_1802.field_8070) && !stack.method_31574(class_1802.field_27063)) return class_1269.field_5811;
            class_3965 hit = getPlayerHitResult(world, player);
            if (hit.method_17783() != class_239.class_240.field_1332) return class_1269.field_5811;
            return StarWaterBlock.handleStarWaterItemUse(world, hit.method_17777(), player, stack);
        });
        // When a class_1538 loads, findStarWaterTarget walks down from its block position. If star
        // water is found below a run of air, a 1-in-3 roll (nextInt(3) == 0) turns that block into
        // VOID_ASCENSION with field_11278 set to 0. The search runs before the roll.
        ServerEntityEvents.ENTITY_LOAD.register((entity, world) -> {
            if (!(entity instanceof class_1538)) return;
            class_2338 strikePos = entity.method_24515();
            class_2338 target = findStarWaterTarget(world, strikePos);
            if (target == null) return;
            if (world.field_9229.method_43048(3) != 0) return;
            world.method_8652(target, ModBlocks.VOID_ASCENSION.method_9564().method_11657(class_2404.field_11278, 0), 3);
            world.method_64312(target, ModFluids.VOID_ASCENSION, ModFluids.VOID_ASCENSION.method_15789(world));
        });
        // Overworld ticks only process pending teleports, and worlds other than these two do
        // nothing. Star-world ticks run the cutscene, then weather with all spawning, then the
        // wrap pass. Players for whom StarGhastTearCutscene.isActive is true are left out of the
        // wrap.
        ServerTickEvents.END_WORLD_TICK.register((level) -> {
            if (!(level instanceof class_3218 serverLevel)) {
                return;
            }
            if (serverLevel.method_27983() == class_1937.field_25179) {
                handleOverworld(serverLevel);
                return;
            }
            if (!serverLevel.method_27983().equals(STAR_DIMENSION)) {
                return;
            }
            StarGhastTearCutscene.tick(serverLevel);
            handleStarWeather(serverLevel);
            handleWrap(serverLevel);
        });
    }

    /**
     * Requires a living player that does not pass method_7325, with star water at the feet or head
     * block. A roll from the player's random above 0.35 ends it. Example: a roll of 0.20 calls
     * angerAtMining on every living StarDolphinEntity in the player's box inflated by 32, 12, 32.
     */
    private static void maybeAngerStarDolphinsOnMining(class_3218 level, class_3222 player, class_2338 minedPos) {
        if (player == null || minedPos == null) return;
        if (player.method_7325() || !player.method_5805()) return;
        class_2338 playerPos = player.method_24515();
        boolean inStarWater = isStarWater(level.method_8316(playerPos))
                || isStarWater(level.method_8316(playerPos.method_10084()));
        if (!inStarWater) return;
        if (player.method_59922().method_43057() > STAR_DOLPHIN_MINING_ANGER_CHANCE) return;
        class_238 area = player.method_5829().method_1009(STAR_DOLPHIN_MINING_ANGER_RADIUS, 12, STAR_DOLPHIN_MINING_ANGER_RADIUS);
        List<StarDolphinEntity> dolphins = level.method_8390(StarDolphinEntity.class, area, class_1297::method_5805);
        if (dolphins.isEmpty()) return;
        for (StarDolphinEntity dolphin : dolphins) {
            dolphin.angerAtMining(player);
        }
    }

    /**
     * Walks PENDING on each overworld tick. An entry is removed when its deadline has passed, when
     * the player is no longer on the server, or after a successful teleport. A player in another
     * world, or not yet riding the recorded entity, keeps the entry and is retried every tick
     * until it expires.
     */
    private static void handleOverworld(class_3218 level) {
        if (PENDING.isEmpty()) return;
        long gameTime = level.method_75260();
        Iterator<Map.Entry<UUID, PendingTeleport>> iterator = PENDING.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, PendingTeleport> entry = iterator.next();
            PendingTeleport pending = entry.getValue();
            if (pending.expiresAt() < gameTime) {
                iterator.remove();
                continue;
            }
            class_3222 player = level.method_8503().method_3760().method_14602(entry.getKey());
            if (player == null) {
                iterator.remove();
                continue;
            }
            // The entry is not removed here, so a player who returns to the overworld before
            // expiry can still complete the teleport.
            if (player.method_51469() != level) {
                continue;
            }
            // The launch conditions are checked again: riding the exact entity recorded by UUID,
            // method_5799 true on it, night time, and a Tawky item in either hand.
            if (player.method_5854() instanceof class_10255 boat
                    && boat.method_5667().equals(pending.boatId())
                    && boat.method_5799()
                    && isNight(level.method_8532())
                    && isHoldingTawky(player)) {
                // teleportToStar returns false only when the star world cannot be resolved; the
                // entry then stays until it expires.
                if (teleportToStar(level, player, boat)) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Computes the wrap bands once per tick. Example: minY -64 and height 384 give maxY 319,
     * bottomMax -60 and topMin 315. Players are handled first, then aquatic mobs, then slimes and
     * chickens.
     */
    private static void handleWrap(class_3218 level) {
        int minY = level.method_31607();
        int maxY = minY + level.method_31605() - 1;
        int bottomMax = minY + WRAP_BAND - 1;
        int topMin = maxY - WRAP_BAND + 1;
        for (class_3222 player : level.method_18456()) {
            if (StarGhastTearCutscene.isActive(player)) {
                continue;
            }
            // A mounted player is moved with the vehicle. The player is dismounted, the vehicle is
            // moved, the player is placed at the vehicle's new coordinates, and then remounted, so
            // the pair arrive together. The continue skips the player's own check because the move
            // has already happened.
            class_1297 vehicle = player.method_5854();
            if (vehicle != null && vehicle.method_73183() == level) {
                Double targetY = getWrapTargetY(vehicle, minY, maxY, bottomMax, topMin);
                if (targetY != null) {
                    player.method_5848();
                    vehicle.method_48105(level, vehicle.method_23317(), targetY, vehicle.method_23321(), EnumSet.noneOf(class_2709.class), vehicle.method_36454(), vehicle.method_36455(), false);
                    player.method_48105(level, vehicle.method_23317(), vehicle.method_23318(), vehicle.method_23321(), EnumSet.noneOf(class_2709.class), player.method_36454(), player.method_36455(), false);
                    player.method_5804(vehicle);
                    continue;
                }
            }

            // Reached for unmounted players and for riders whose vehicle is outside both bands or
            // in another world.
            Double playerTargetY = getWrapTargetY(player, minY, maxY, bottomMax, topMin);
            if (playerTargetY != null) {
                player.method_48105(level, player.method_23317(), playerTargetY, player.method_23321(), EnumSet.noneOf(class_2709.class), player.method_36454(), player.method_36455(), false);
            }
        }
        handleAquaticWrap(level, minY, maxY, bottomMax, topMin);
        // A fresh set for the non-aquatic types. handleAquaticWrap keeps its own set, and the two
        // groups cover different entity types.
        Set<UUID> seen = new HashSet<>();
        wrapAdditionalMobs(level, seen, minY, maxY, bottomMax, topMin);
    }

    /**
     * Weather and music handling run even with no players present; everything from lightning
     * onward needs at least one player.
     */
    private static void handleStarWeather(class_3218 level) {
        tickMusicMute(level);
        boolean stormEnded = StarWorldData.get(level).isStormEnded();
        // Once the storm has ended, rain and thunder are cleared only while either is still
        // active, so the calls are not repeated every tick.
        if (stormEnded) {
            if (level.method_8419() || level.method_8546()) {
                level.method_27910(0, 0, false, false);
                level.method_8519(0.0f);
                level.method_8496(0.0f);
            }
        } else {
            // While storming, the day time is re-pinned every tick, and rain and thunder are
            // forced back on whenever either flag is off. The storm therefore persists here until
            // StarWorldData reports it ended.
            level.method_29199(STORM_TIME);
            if (!level.method_8419() || !level.method_8546()) {
                level.method_27910(0, 6000, true, true);
                level.method_8519(1.0f);
                level.method_8496(1.0f);
            }
        }
        if (level.method_18456().isEmpty()) return;
        // At most one strike per tick, aimed near a random player. Example: a player at y 310 with
        // a roll of 0.9 gives y 328, which is clamped to maxY - 1 (318 when maxY is 319).
        if (!stormEnded && level.field_9229.method_43057() <= LIGHTNING_CHANCE_PER_TICK) {
            class_3222 target = level.method_18456().get(level.field_9229.method_43048(level.method_18456().size()));
            double x = target.method_23317() + (level.field_9229.method_43058() * 2.0 - 1.0) * LIGHTNING_RADIUS;
            double z = target.method_23321() + (level.field_9229.method_43058() * 2.0 - 1.0) * LIGHTNING_RADIUS;
            double y = target.method_23318() + level.field_9229.method_43058() * LIGHTNING_Y_RANGE;
            int minY = level.method_31607();
            int maxY = minY + level.method_31605() - 1;
            if (y < minY + 1) {
                y = minY + 1;
            } else if (y > maxY - 1) {
                y = maxY - 1;
            }
            // A null from method_5883 skips the strike and its sounds.
            class_1538 bolt = class_1299.field_6112.method_5883(level, class_3730.field_16467);
            if (bolt != null) {
                if (LIGHTNING_VISUAL_ONLY) {
                    bolt.method_29498(true);
                }
                bolt.method_5814(x, y, z);
                level.method_8649(bolt);
                if (LIGHTNING_VISUAL_ONLY) {
                    playMuffledLightning(level, x, y, z);
                }
            }
        }
        if (!stormEnded) {
            spawnStormRain(level);
        }
        // Each spawner below applies its own interval, chance and cap. They all draw from
        // level.field_9229, so their rolls come from one random stream.
        trySpawnDolphins(level);
        trySpawnStarDolphins(level);
        trySpawnTropicalFish(level);
        trySpawnGlowSquids(level);
        trySpawnMagentaGlowSquids(level);
        trySpawnPhantoms(level);
        trySpawnBlueSlimes(level);
        trySpawnVanillaSlimes(level);
        trySpawnStarChickens(level);
        trySpawnHappyGhasts(level);
        spawnHappyGhastSparkles(level);
        handleGhastOrbRomance(level);
        tickSlimeNestDefense(level);
        repelFishFromChickens(level);
    }

    /**
     * Sets each star-world player's mute deadline to now + 2400, keeping the later of the old and
     * new values through merge. The stop packet is sent at once rather than waiting for the next
     * pulse.
     */
    static void muteMusic(class_3218 level) {
        if (level.method_18456().isEmpty()) return;
        long until = level.method_75260() + MUSIC_MUTE_DURATION_TICKS;
        for (class_3222 player : level.method_18456()) {
            MUSIC_MUTE_UNTIL.merge(player.method_5667(), until, Math::max);
            sendStopMusic(player);
        }
    }

    /**
     * Re-sends the stop packet on ticks divisible by 20 to players still muted. The second pass
     * drops expired entries and those of players not in this world, so leaving the star world ends
     * a mute.
     */
    private static void tickMusicMute(class_3218 level) {
        if (MUSIC_MUTE_UNTIL.isEmpty()) return;
        long gameTime = level.method_75260();
        boolean pulse = gameTime % MUSIC_MUTE_PULSE_TICKS == 0L;
        Set<UUID> present = new HashSet<>();
        for (class_3222 player : level.method_18456()) {
            present.add(player.method_5667());
            Long until = MUSIC_MUTE_UNTIL.get(player.method_5667());
            if (until == null) continue;
            if (until <= gameTime) {
                MUSIC_MUTE_UNTIL.remove(player.method_5667());
                continue;
            }
            if (pulse) {
                sendStopMusic(player);
            }
        }
        Iterator<Map.Entry<UUID, Long>> iterator = MUSIC_MUTE_UNTIL.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, Long> entry = iterator.next();
            if (entry.getValue() <= gameTime) {
                iterator.remove();
                continue;
            }
            if (!present.contains(entry.getKey())) {
                iterator.remove();
            }
        }
    }

    /**
     * Runs every 20 ticks while players are present. It prunes expired deadlines and builds one
     * box spanning every player's XZ ±128 across the usable height. Then, in order: players
     * holding orbs lure ghasts, dropped orbs attract and feed ghasts, and amorous ghasts pair up
     * and breed. Example: players at x 0 and x 500 give a box from x -128 to 628.
     */
    private static void handleGhastOrbRomance(class_3218 level) {
        if (level.method_18456().isEmpty()) return;
        long gameTime = level.method_75260();
        if (gameTime % GHAST_ORB_CHECK_INTERVAL != 0L) return;
        GHAST_AMOROUS_UNTIL.entrySet().removeIf(entry -> entry.getValue() <= gameTime);
        GHAST_REPRO_COOLDOWN_UNTIL.entrySet().removeIf(entry -> entry.getValue() <= gameTime);
        int minY = level.method_31607();
        int maxY = minY + level.method_31605() - 1;
        double minX = Double.POSITIVE_INFINITY;
        double minZ = Double.POSITIVE_INFINITY;
        double maxX = Double.NEGATIVE_INFINITY;
        double maxZ = Double.NEGATIVE_INFINITY;
        // At least one player is present past the early return, so the infinities are always
        // replaced by real bounds.
        for (class_3222 player : level.method_18456()) {
            minX = Math.min(minX, player.method_23317() - GHAST_ORB_SEARCH_RADIUS);
            minZ = Math.min(minZ, player.method_23321() - GHAST_ORB_SEARCH_RADIUS);
            maxX = Math.max(maxX, player.method_23317() + GHAST_ORB_SEARCH_RADIUS);
            maxZ = Math.max(maxZ, player.method_23321() + GHAST_ORB_SEARCH_RADIUS);
        }
        class_238 globalArea = new class_238(minX, minY + 1, minZ, maxX, maxY - 1, maxZ);
        for (class_3222 player : level.method_18456()) {
            // Lure phase: nudges up to 3 of the nearest star ghasts toward the player, both
            // through move control and with a velocity impulse of 0.084 along the unit direction.
            if (!isHoldingGhastSlimeOrb(player)) continue;
            List<class_1297> ghasts = findStarGhastsXZ(level, player.method_73189(), GHAST_LURE_RADIUS, GHAST_LURE_MAX_GHASTS, null);
            for (class_1297 ghast : ghasts) {
                steerToward(ghast, player.method_73189(), GHAST_ATTRACT_SPEED);
                class_243 delta = player.method_73189().method_1020(ghast.method_73189());
                double dist = delta.method_1033();
                // The distance guard avoids dividing by zero when the ghast sits on the target.
                if (dist > 0.001) {
                    class_243 dir = delta.method_1021(1.0 / dist);
                    ghast.method_18799(ghast.method_18798().method_1019(dir.method_1021(GHAST_ATTRACT_IMPULSE * 0.6)));
                }
            }
        }
        // Only item entities whose stack matches ModItems.BLUE_SLIME_ORB or PINK_SLIME_ORB count.
        // Each orb attracts its nearest star ghast within 96 blocks on XZ, unless that ghast is
        // cooling down or already amorous.
        List<class_1542> orbs = level.method_18023(class_5575.method_31795(class_1542.class), globalArea, entity -> isGhastSlimeOrb(entity.method_6983()));
        for (class_1542 orb : orbs) {
            if (!orb.method_5805()) continue;
            class_1297 ghast = findNearestStarGhastXZ(level, orb.method_73189(), GHAST_ORB_PICKUP_RADIUS, null);
            if (ghast == null) continue;
            UUID ghastId = ghast.method_5667();
            if (GHAST_REPRO_COOLDOWN_UNTIL.getOrDefault(ghastId, 0L) > gameTime) continue;
            if (GHAST_AMOROUS_UNTIL.getOrDefault(ghastId, 0L) > gameTime) continue;
            class_243 delta = orb.method_73189().method_1020(ghast.method_73189());
            double dist = delta.method_1033();
            if (dist > 0.001) {
                class_243 dir = delta.method_1021(1.0 / dist);
                ghast.method_18799(ghast.method_18798().method_1019(dir.method_1021(GHAST_ATTRACT_IMPULSE)));
                steerToward(ghast, orb.method_73189(), GHAST_ATTRACT_SPEED);
            }
            // Within 3 blocks the ghast eats one orb, becomes amorous for 800 ticks and emits
            // particles. If consumeOne fails, the ghast is left unchanged.
            if (dist > GHAST_ORB_CONSUME_DISTANCE) continue;
            if (!consumeOne(orb)) continue;
            GHAST_AMOROUS_UNTIL.put(ghastId, gameTime + GHAST_AMOROUS_TICKS);
            level.method_65096(class_2398.field_11201, ghast.method_23317(), ghast.method_23318() + ghast.method_17682() * 0.6, ghast.method_23321(), 6, 0.8, 0.6, 0.8, 0.0);
        }
        // Pairing phase. The paired set stops a ghast from breeding twice in one run and stops its
        // partner from being picked again.
        Set<UUID> paired = new HashSet<>();
        for (class_1297 ghast : level.method_18023(class_5575.method_31795(class_1297.class), globalArea, StarDimensionEvents::isStarGhastEntity)) {
            UUID ghastId = ghast.method_5667();
            long until = GHAST_AMOROUS_UNTIL.getOrDefault(ghastId, 0L);
            if (until <= gameTime) continue;
            if (paired.contains(ghastId)) continue;
            // An amorous ghast that is already on cooldown, for example because it bred earlier as
            // a partner, loses its amorous mark here.
            if (GHAST_REPRO_COOLDOWN_UNTIL.getOrDefault(ghastId, 0L) > gameTime) {
                GHAST_AMOROUS_UNTIL.remove(ghastId);
                continue;
            }
            // The partner is the nearest other star ghast within 64 blocks on XZ; it need not be
            // amorous itself.
            class_1297 partner = findNearestStarGhastXZ(level, ghast.method_73189(), GHAST_MATE_SEARCH_RADIUS, other -> other != ghast);
            if (partner == null) continue;
            UUID partnerId = partner.method_5667();
            if (paired.contains(partnerId)) continue;
            if (GHAST_REPRO_COOLDOWN_UNTIL.getOrDefault(partnerId, 0L) > gameTime) continue;
            class_243 delta = partner.method_73189().method_1020(ghast.method_73189());
            double dist = delta.method_1033();
            if (dist > 0.001) {
                class_243 dir = delta.method_1021(1.0 / dist);
                ghast.method_18799(ghast.method_18798().method_1019(dir.method_1021(GHAST_ATTRACT_IMPULSE)));
                // dir points from the ghast to the partner. The positive impulse moves the ghast
                // forward, and the negative one (0.14 × 0.55 = 0.077) moves the partner back
                // toward the ghast.
                partner.method_18799(partner.method_18798().method_1019(dir.method_1021(-GHAST_ATTRACT_IMPULSE * 0.55)));
                steerToward(ghast, partner.method_73189(), GHAST_MATE_SPEED);
                steerToward(partner, ghast.method_73189(), GHAST_MATE_SPEED * 0.85);
            }
            if (dist > GHAST_REPRODUCE_DISTANCE) continue;
            // Two ghastlings spawn near the pair's midpoint, jittered by up to ±1 on x and z and 0
            // to 0.6 upward. A null from createGhastling just skips that baby.
            double bx = (ghast.method_23317() + partner.method_23317()) * 0.5;
            double by = (ghast.method_23318() + partner.method_23318()) * 0.5;
            double bz = (ghast.method_23321() + partner.method_23321()) * 0.5;
            for (int i = 0; i < 2; i++) {
                class_1297 baby = createGhastling(level);
                if (baby != null) {
                    double ox = (level.field_9229.method_43058() - 0.5) * 2.0;
                    double oy = level.field_9229.method_43058() * 0.6;
                    double oz = (level.field_9229.method_43058() - 0.5) * 2.0;
                    baby.method_5814(bx + ox, by + oy, bz + oz);
                    level.method_8649(baby);
                }
            }
            level.method_65096(class_2398.field_11201, bx, by + 1.2, bz, 16, 1.0, 0.8, 1.0, 0.0);
            // Both parents share a 1800-tick cooldown. Only the initiator's amorous mark is
            // removed here. Any mark the partner holds is cleared on a later run by the cooldown
            // check, or by expiry.
            long cooldownUntil = gameTime + GHAST_REPRO_COOLDOWN_TICKS;
            GHAST_REPRO_COOLDOWN_UNTIL.put(ghastId, cooldownUntil);
            GHAST_REPRO_COOLDOWN_UNTIL.put(partnerId, cooldownUntil);
            GHAST_AMOROUS_UNTIL.remove(ghastId);
            paired.add(ghastId);
            paired.add(partnerId);
        }
    }

    /**
     * The player cooldown is checked before the nest scan, so repeated breaks stay cheap. When
     * isLikelySlimeNest confirms a nest, the method records the defense window and nest position
     * and starts a 500-tick cooldown. It then plays a sound and particles and aggroes nearby
     * slimes, spawning some when none are found.
     */
    private static void onSlimeBlockHarvested(class_3218 level, class_3222 player, class_2338 pos) {
        long gameTime = level.method_75260();
        UUID playerId = player.method_5667();
        long cooldownUntil = SLIME_NEST_INTRUDER_COOLDOWN_UNTIL.getOrDefault(playerId, 0L);
        if (cooldownUntil > gameTime) return;
        if (!isLikelySlimeNest(level, pos)) return;
        // The window is 400 + nextInt(401), so 400 to 800 ticks. Math.max(1, ...) keeps the
        // nextInt bound positive if the two constants are equal or reversed.
        long window = SLIME_NEST_DEFENSE_TICKS_MIN + level.field_9229.method_43048(Math.max(1, SLIME_NEST_DEFENSE_TICKS_MAX - SLIME_NEST_DEFENSE_TICKS_MIN + 1));
        long until = gameTime + window;
        // merge with max keeps a longer existing window instead of shortening it.
        SLIME_NEST_INTRUDER_UNTIL.merge(playerId, until, Math::max);
        SLIME_NEST_INTRUDER_POS.put(playerId, pos.method_10062());
        SLIME_NEST_INTRUDER_COOLDOWN_UNTIL.put(playerId, gameTime + SLIME_NEST_DEFENSE_COOLDOWN_TICKS);
        level.method_8396(null, pos, class_3417.field_15095, class_3419.field_15256, 0.6f, 0.9f + level.field_9229.method_43057() * 0.2f);
        level.method_65096(class_2398.field_11231, pos.method_10263() + 0.5, pos.method_10264() + 1.2, pos.method_10260() + 0.5, 6, 0.6, 0.3, 0.6, 0.0);
        aggroNearbyVanillaSlimes(level, player, pos, SLIME_NEST_DEFENSE_RADIUS, true);
    }

    /**
     * Runs every 10 ticks while any player is marked. An entry ends when its deadline passes, when
     * the player has left the server or this world, or when its nest position is missing. It also
     * ends when the player is over 64 blocks from the nest center (squared distance above 4096).
     * Otherwise nearby slimes are re-targeted without spawning new ones.
     */
    private static void tickSlimeNestDefense(class_3218 level) {
        if (SLIME_NEST_INTRUDER_UNTIL.isEmpty()) return;
        long gameTime = level.method_75260();
        if (gameTime % SLIME_NEST_DEFENSE_TICK_INTERVAL != 0L) return;
        Iterator<Map.Entry<UUID, Long>> iterator = SLIME_NEST_INTRUDER_UNTIL.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, Long> entry = iterator.next();
            UUID playerId = entry.getKey();
            long until = entry.getValue();
            if (until <= gameTime) {
                iterator.remove();
                SLIME_NEST_INTRUDER_POS.remove(playerId);
                continue;
            }
            class_3222 player = level.method_8503().method_3760().method_14602(playerId);
            if (player == null || player.method_51469() != level) {
                iterator.remove();
                SLIME_NEST_INTRUDER_POS.remove(playerId);
                continue;
            }
            class_2338 center = SLIME_NEST_INTRUDER_POS.get(playerId);
            if (center == null) {
                iterator.remove();
                continue;
            }
            if (player.method_5649(center.method_10263() + 0.5, center.method_10264() + 0.5, center.method_10260() + 0.5) > SLIME_NEST_DEFENSE_MAX_DISTANCE * SLIME_NEST_DEFENSE_MAX_DISTANCE) {
                iterator.remove();
                SLIME_NEST_INTRUDER_POS.remove(playerId);
                continue;
            }
            aggroNearbyVanillaSlimes(level, player, center, SLIME_NEST_DEFENSE_RADIUS, false);
        }
    }

    /**
     * Targets every living class_1621 within radius horizontally and 12 vertically of the center
     * block. Only when spawnIfNone is set and none were found does it spawn 1 or 2 slimes of size
     * 1 or 2 on star sand within 6 blocks. Spawning stops at the first position search that fails.
     */
    private static void aggroNearbyVanillaSlimes(class_3218 level, class_3222 player, class_2338 center, int radius, boolean spawnIfNone) {
        class_238 area = new class_238(center).method_1009(radius, 12, radius);
        List<class_1621> slimes = level.method_18023(class_5575.method_31795(class_1621.class), area, entity -> entity.method_5805());
        for (class_1621 slime : slimes) {
            slime.method_5980(player);
        }
        if (!spawnIfNone || !slimes.isEmpty()) return;
        int spawnCount = 1 + level.field_9229.method_43048(2);
        for (int i = 0; i < spawnCount; i++) {
            class_2338 spawnPos = findNearbyLandSpawn(level, center, 6);
            if (spawnPos == null) break;
            class_1621 slime = class_1299.field_6069.method_5883(level, class_3730.field_16467);
            if (slime != null) {
                slime.method_7161(1 + level.field_9229.method_43048(2), true);
                slime.method_5814(spawnPos.method_10263() + 0.5, spawnPos.method_10264(), spawnPos.method_10260() + 0.5);
                level.method_8649(slime);
                slime.method_5980(player);
            }
        }
    }

    /**
     * Tries 10 random columns within ±radius at the center's own height. A column qualifies if the
     * block below is STAR_SAND and the spot passes isClearForLandSpawn. Example: radius 6 gives
     * offsets of nextInt(13) - 6, from -6 to 6.
     */
    private static class_2338 findNearbyLandSpawn(class_3218 level, class_2338 center, int radius) {
        int minY = level.method_31607();
        int maxY = minY + level.method_31605() - 1;
        for (int i = 0; i < 10; i++) {
            int x = center.method_10263() + level.field_9229.method_43048(radius * 2 + 1) - radius;
            int z = center.method_10260() + level.field_9229.method_43048(radius * 2 + 1) - radius;
            int y = center.method_10264();
            class_2338 pos = new class_2338(x, y, z);
            // The upper bound excludes maxY itself.
            if (pos.method_10264() < minY || pos.method_10264() >= maxY) continue;
            class_2338 below = pos.method_10074();
            if (!level.method_8320(below).method_27852(ModBlocks.STAR_SAND)) continue;
            if (isClearForLandSpawn(level, pos)) {
                return pos;
            }
        }
        return null;
    }

    /**
     * Scans the 5 × 3 × 5 box around the broken block (at most 75 positions) and returns true at
     * the first STAR_SAND whose fluid state is empty. Positions failing level.method_8477 are
     * skipped.
     */
    private static boolean isLikelySlimeNest(class_3218 level, class_2338 pos) {
        int radius = 2;
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                for (int dy = -1; dy <= 1; dy++) {
                    class_2338 check = pos.method_10069(dx, dy, dz);
                    if (!level.method_8477(check)) continue;
                    if (level.method_8320(check).method_27852(ModBlocks.STAR_SAND) && level.method_8316(check).method_15769()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Either orb type counts, and the same test is used for dropped items, held items and
     * consumption.
     */
    private static boolean isGhastSlimeOrb(class_1799 stack) {
        return stack.method_31574(ModItems.BLUE_SLIME_ORB) || stack.method_31574(ModItems.PINK_SLIME_ORB);
    }

    private static boolean isHoldingGhastSlimeOrb(class_3222 player) {
        return isGhastSlimeOrb(player.method_6047()) || isGhastSlimeOrb(player.method_6079());
    }

    /**
     * Prefers the registry entry for GHASTLING_ID and otherwise uses class_1299.field_59668. It
     * returns whatever method_5883 gives, and callers null-check it.
     */
    private static class_1297 createGhastling(class_3218 level) {
        class_1299<?> type = class_1299.field_59668;
        Optional<class_6880.class_6883<class_1299<?>>> entry = class_7923.field_41177.method_10223(GHASTLING_ID);
        if (entry.isPresent()) {
            type = entry.get().comp_349();
        }
        return type.method_5883(level, class_3730.field_16467);
    }

    /**
     * Shrinks the item entity's stack by one. An emptied stack removes the entity with
     * method_31472; otherwise the stack is written back with method_6979. Returns false, changing
     * nothing, for a non-orb or empty stack.
     */
    private static boolean consumeOne(class_1542 entity) {
        class_1799 stack = entity.method_6983();
        if (!isGhastSlimeOrb(stack) || stack.method_7960()) return false;
        stack.method_7934(1);
        if (stack.method_7960()) {
            entity.method_31472();
        } else {
            entity.method_6979(stack);
        }
        return true;
    }

    /**
     * The same search as findStarGhastsXZ with a limit of 1, so it returns the closest live match
     * or null.
     */
    private static class_1297 findNearestStarGhastXZ(class_3218 level, class_243 origin, int radius, Predicate<class_1297> filter) {
        List<class_1297> ghasts = findStarGhastsXZ(level, origin, radius, 1, filter);
        return ghasts.isEmpty() ? null : ghasts.get(0);
    }

    /**
     * The box covers the whole usable height (minY + 1 to maxY - 1), so only XZ distance matters,
     * and results are sorted by squared XZ distance. The first max(1, limit) are taken, and dead
     * ones among them are dropped without replacement, so fewer than limit may come back. No match
     * returns an immutable empty list.
     */
    private static List<class_1297> findStarGhastsXZ(class_3218 level, class_243 origin, int radius, int limit, Predicate<class_1297> filter) {
        int minY = level.method_31607();
        int maxY = minY + level.method_31605() - 1;
        class_238 area = new class_238(origin.field_1352 - radius, minY + 1, origin.field_1350 - radius, origin.field_1352 + radius, maxY - 1, origin.field_1350 + radius);
        List<class_1297> ghasts = level.method_18023(class_5575.method_31795(class_1297.class), area, candidate -> {
            if (!isStarGhastEntity(candidate)) return false;
            return filter == null || filter.test(candidate);
        });
        if (ghasts.isEmpty()) return List.of();
        ghasts.sort(Comparator.comparingDouble(ghast -> {
            double dx = ghast.method_23317() - origin.field_1352;
            double dz = ghast.method_23321() - origin.field_1350;
            return dx * dx + dz * dz;
        }));
        int end = Math.min(Math.max(1, limit), ghasts.size());
        List<class_1297> result = new ArrayList<>(end);
        for (int i = 0; i < end; i++) {
            class_1297 entity = ghasts.get(i);
            if (entity != null && entity.method_5805()) {
                result.add(entity);
            }
        }
        return result;
    }

    /**
     * Star ghasts are entities of type class_1299.field_6107 or field_59668; other types never
     * join the lure, orb or breeding logic.
     */
    private static boolean isStarGhastEntity(class_1297 entity) {
        class_1299<?> type = entity.method_5864();
        return type == class_1299.field_6107 || type == class_1299.field_59668;
    }

    /**
     * Entities that are not class_1308 are left alone here; only the velocity impulses affect
     * them.
     */
    private static void steerToward(class_1297 entity, class_243 target, double speed) {
        if (entity instanceof class_1308 mob) {
            mob.method_5962().method_6239(target.field_1352, target.field_1351, target.field_1350, speed);
        }
    }

    /**
     * Sends a class_2770 carrying a null sound id and category class_3419.field_15253 to this one
     * player.
     */
    private static void sendStopMusic(class_3222 player) {
        player.field_13987.method_14364(new class_2770(null, class_3419.field_15253));
    }

    /**
     * Both sounds play at the bolt position at the fixed volumes above. The thunder pitch is 0.8
     * to 1.0, and the impact pitch is 0.1 higher.
     */
    private static void playMuffledLightning(class_3218 level, double x, double y, double z) {
        float pitch = 0.8f + level.field_9229.method_43057() * 0.2f;
        level.method_43128(null, x, y, z, class_3417.field_14865, class_3419.field_15252, LIGHTNING_THUNDER_VOLUME, pitch);
        level.method_43128(null, x, y, z, class_3417.field_14956, class_3419.field_15252, LIGHTNING_IMPACT_VOLUME, pitch + 0.1f);
    }

    /**
     * Each player has a 35% chance per tick of one particle within ±2 blocks on x and z, 0.5 to
     * 1.5 blocks above head height, with a downward y delta.
     */
    private static void spawnStormRain(class_3218 level) {
        if (level.method_18456().isEmpty()) return;
        for (class_3222 player : level.method_18456()) {
            if (level.field_9229.method_43057() > 0.35f) continue;
            double x = player.method_23317() + (level.field_9229.method_43058() - 0.5) * 4.0;
            double z = player.method_23321() + (level.field_9229.method_43058() - 0.5) * 4.0;
            double y = player.method_23318() + player.method_17682() + 0.5 + level.field_9229.method_43058();
            level.method_65096(class_2398.field_11242, x, y, z, 1, 0.0, -0.6, 0.0, 0.0);
        }
    }

    /**
     * Half-open range: minY is inside and minY + height is not. Example: minY -64 with height 384
     * accepts y from -64 through 319.
     */
    private static boolean isWithinWorld(class_3218 level, class_2338 pos) {
        int minY = level.method_31607();
        int maxY = minY + level.method_31605();
        int y = pos.method_10264();
        return y >= minY && y < maxY;
    }

    /**
     * Returns 0 while the storm lasts and 1 when no end time was recorded (endedAt ≤ 0). Otherwise
     * it returns the elapsed ticks over 6000, clamped to [0, 1]. Example: 3000 ticks after the end
     * gives 0.5.
     */
    private static float getStormProgress(class_3218 level) {
        StarWorldData data = StarWorldData.get(level);
        if (!data.isStormEnded()) return 0.0f;
        long endedAt = data.getStormEndedAt();
        if (endedAt <= 0L) return 1.0f;
        long elapsed = Math.max(0L, level.method_75260() - endedAt);
        return class_3532.method_15363(elapsed / (float) HAPPY_GHAST_RAMP_TICKS, 0.0f, 1.0f);
    }

    /**
     * Linear blend; at progress 0.5 the chance is 0.35 + 0.5 × 0.40 = 0.55.
     */
    private static float getHappyGhastSpawnChance(class_3218 level) {
        float progress = getStormProgress(level);
        return class_3532.method_16439(progress, HAPPY_GHAST_BASE_CHANCE, HAPPY_GHAST_MAX_CHANCE);
    }

    /**
     * Floors the blend. Progress 0.3 gives 6 + 0.3 × 8 = 8.4, so a cap of 8; full progress gives
     * 14.
     */
    private static int getHappyGhastMaxNearby(class_3218 level) {
        float progress = getStormProgress(level);
        return class_3532.method_15375(class_3532.method_16439(progress, HAPPY_GHAST_BASE_MAX_NEARBY, HAPPY_GHAST_MAX_MAX_NEARBY));
    }

    /**
     * Runs only after the storm, every 6 ticks. Count is clamp(1 + floor(progress × 3), 1, 4):
     * progress 0 gives 1, 0.5 gives 2, and 1.0 gives 4. The seen set keeps a ghast near several
     * players from sparkling more than once per run.
     */
    private static void spawnHappyGhastSparkles(class_3218 level) {
        if (!StarWorldData.get(level).isStormEnded()) return;
        if (level.method_18456().isEmpty()) return;
        if (level.method_75260() % HAPPY_GHAST_SPARKLE_INTERVAL != 0L) return;
        float progress = getStormProgress(level);
        int count = class_3532.method_15340(HAPPY_GHAST_SPARKLE_MIN + class_3532.method_15375(progress * 3.0f), HAPPY_GHAST_SPARKLE_MIN, HAPPY_GHAST_SPARKLE_MAX);
        class_2390 particle = new class_2390(HAPPY_GHAST_SPARKLE_COLOR, HAPPY_GHAST_SPARKLE_SCALE);
        Set<UUID> seen = new HashSet<>();
        for (class_3222 player : level.method_18456()) {
            class_238 area = new class_238(player.method_24515()).method_1009(HAPPY_GHAST_SPARKLE_RADIUS, 52, HAPPY_GHAST_SPARKLE_RADIUS);
            for (class_1297 ghast : level.method_18023(class_5575.method_31795(class_1297.class), area, entity -> entity.method_5864() == class_1299.field_59668)) {
                if (!seen.add(ghast.method_5667())) continue;
                for (int i = 0; i < count; i++) {
                    double x = ghast.method_23317() + (level.field_9229.method_43058() - 0.5) * 1.4;
                    double y = ghast.method_23318() + 0.6 + level.field_9229.method_43058() * 1.2;
                    double z = ghast.method_23321() + (level.field_9229.method_43058() - 0.5) * 1.4;
                    level.method_65096(particle, x, y, z, 1, 0.08, 0.08, 0.08, 0.0);
                }
            }
        }
    }

    /**
     * Runs every tick over each StarChickenEntity that level.method_18198 returns. Each common
     * fish in the 6-block inflated box gets a fixed-length push away from the chicken. A fish
     * nearly on top of it (squared distance under 0.0001) gets a random horizontal direction, so
     * normalizing never receives a zero vector.
     */
    private static void repelFishFromChickens(class_3218 level) {
        for (StarChickenEntity chicken : level.method_18198(class_5575.method_31795(StarChickenEntity.class), entity -> true)) {
            class_238 area = chicken.method_5829().method_1009(CHICKEN_FISH_REPEL_RADIUS, CHICKEN_FISH_REPEL_RADIUS, CHICKEN_FISH_REPEL_RADIUS);
            List<class_1297> fishList = level.method_18023(class_5575.method_31795(class_1297.class), area, StarDimensionEvents::isCommonFishType);
            for (class_1297 fish : fishList) {
                class_243 direction = fish.method_73189().method_1020(chicken.method_73189());
                if (direction.method_1027() < 1.0E-4) {
                    direction = new class_243(level.field_9229.method_43058() - 0.5, 0.0, level.field_9229.method_43058() - 0.5);
                }
                class_243 push = direction.method_1029().method_1021(CHICKEN_FISH_REPEL_STRENGTH);
                class_243 motion = fish.method_18798();
                fish.method_18799(motion.method_1019(push));
            }
        }
    }

    /**
     * Every 200 ticks, with chance 0.65, counts class_1433 within 36 blocks horizontally and 52
     * vertically of a random player and stops at 18. Otherwise it places one at a star water
     * block, centered with +0.5 offsets.
     */
    private static void trySpawnDolphins(class_3218 level) {
        if (level.method_18456().isEmpty()) return;
        long gameTime = level.method_75260();
        if (gameTime % DOLPHIN_CHECK_INTERVAL != 0L) return;
        if (level.field_9229.method_43057() > DOLPHIN_SPAWN_CHANCE) return;
        class_3222 target = level.method_18456().get(level.field_9229.method_43048(level.method_18456().size()));
        class_238 area = new class_238(target.method_24515()).method_1009(DOLPHIN_SPAWN_RADIUS, 52, DOLPHIN_SPAWN_RADIUS);
        int nearby = level.method_18023(class_5575.method_31795(class_1433.class), area, entity -> true).size();
        if (nearby >= DOLPHIN_MAX_NEARBY) return;

        class_2338 spawnPos = findStarWaterSpawn(level, target);
        if (spawnPos == null) return;
        class_1433 dolphin = class_1299.field_6087.method_5883(level, class_3730.field_16467);
        if (dolphin == null) return;
        dolphin.method_5814(spawnPos.method_10263() + 0.5, spawnPos.method_10264() + 0.5, spawnPos.method_10260() + 0.5);
        level.method_8649(dolphin);
    }

    /**
     * The storm state picks the interval, chance and cap from the STORM or calm constants; the
     * position search uses the 48-block radius.
     */
    private static void trySpawnStarDolphins(class_3218 level) {
        if (level.method_18456().isEmpty()) return;
        boolean storming = !StarWorldData.get(level).isStormEnded();
        long gameTime = level.method_75260();
        int checkInterval = storming ? STAR_DOLPHIN_STORM_CHECK_INTERVAL : STAR_DOLPHIN_CHECK_INTERVAL;
        if (gameTime % checkInterval != 0L) return;
        float spawnChance = storming ? STAR_DOLPHIN_STORM_SPAWN_CHANCE : STAR_DOLPHIN_SPAWN_CHANCE;
        if (level.field_9229.method_43057() > spawnChance) return;
        class_3222 target = level.method_18456().get(level.field_9229.method_43048(level.method_18456().size()));
        class_238 area = new class_238(target.method_24515()).method_1009(STAR_DOLPHIN_SPAWN_RADIUS, 52, STAR_DOLPHIN_SPAWN_RADIUS);
        int nearby = level.method_18023(class_5575.method_31795(StarDolphinEntity.class), area, entity -> true).size();
        int maxNearby = storming ? STAR_DOLPHIN_STORM_MAX_NEARBY : STAR_DOLPHIN_MAX_NEARBY;
        if (nearby >= maxNearby) return;

        class_2338 spawnPos = findStarWaterSpawn(level, target, STAR_DOLPHIN_SPAWN_RADIUS);
        if (spawnPos == null) return;
        StarDolphinEntity dolphin = ModEntities.STAR_DOLPHIN.method_5883(level, class_3730.field_16467);
        if (dolphin == null) return;
        dolphin.method_5814(spawnPos.method_10263() + 0.5, spawnPos.method_10264() + 0.5, spawnPos.method_10260() + 0.5);
        level.method_8649(dolphin);
    }

    /**
     * The cap is checked once before the group, so a group of up to 14 can push the count past
     * 120. Each fish gets its own position search, using the 36-block default radius, and a
     * weighted type from randomFishType. The group ends at the first failed search, while a null
     * entity only skips that fish.
     */
    private static void trySpawnTropicalFish(class_3218 level) {
        if (level.method_18456().isEmpty()) return;
        long gameTime = level.method_75260();
        if (gameTime % TROPICAL_FISH_CHECK_INTERVAL != 0L) return;
        if (level.field_9229.method_43057() > TROPICAL_FISH_SPAWN_CHANCE) return;
        class_3222 target = level.method_18456().get(level.field_9229.method_43048(level.method_18456().size()));
        class_238 area = new class_238(target.method_24515()).method_1009(TROPICAL_FISH_SPAWN_RADIUS, 52, TROPICAL_FISH_SPAWN_RADIUS);
        int nearby = level.method_18023(class_5575.method_31795(class_1297.class), area, StarDimensionEvents::isCommonFishType).size();
        if (nearby >= TROPICAL_FISH_MAX_NEARBY) return;

        int count = TROPICAL_FISH_GROUP_MIN + level.field_9229.method_43048(TROPICAL_FISH_GROUP_MAX - TROPICAL_FISH_GROUP_MIN + 1);
        for (int i = 0; i < count; i++) {
            class_2338 spawnPos = findStarWaterSpawn(level, target);
            if (spawnPos == null) break;
            class_1299<? extends class_1297> type = randomFishType(level.field_9229);
            class_1297 fish = type.method_5883(level, class_3730.field_16467);
            if (fish == null) continue;
            fish.method_5814(spawnPos.method_10263() + 0.5, spawnPos.method_10264() + 0.2, spawnPos.method_10260() + 0.5);
            level.method_8649(fish);
        }
    }

    /**
     * Counts BlueSlimeEntity within 52 blocks horizontally but only 12 vertically, and spawns one
     * of size 4 to 6 on star sand.
     */
    private static void trySpawnBlueSlimes(class_3218 level) {
        if (level.method_18456().isEmpty()) return;
        long gameTime = level.method_75260();
        if (gameTime % BLUE_SLIME_CHECK_INTERVAL != 0L) return;
        if (level.field_9229.method_43057() > BLUE_SLIME_SPAWN_CHANCE) return;
        class_3222 target = level.method_18456().get(level.field_9229.method_43048(level.method_18456().size()));
        class_238 area = new class_238(target.method_24515()).method_1009(BLUE_SLIME_SPAWN_RADIUS, 12, BLUE_SLIME_SPAWN_RADIUS);
        int nearby = level.method_18023(class_5575.method_31795(BlueSlimeEntity.class), area, entity -> true).size();
        if (nearby >= BLUE_SLIME_MAX_NEARBY) return;

        class_2338 spawnPos = findStarSandSpawn(level, target, BLUE_SLIME_SPAWN_RADIUS);
        if (spawnPos == null) return;
        BlueSlimeEntity slime = ModEntities.BLUE_SLIME.method_5883(level, class_3730.field_16467);
        if (slime == null) return;
        int size = 4 + level.field_9229.method_43048(3);
        slime.method_7161(size, true);
        slime.method_5814(spawnPos.method_10263() + 0.5, spawnPos.method_10264(), spawnPos.method_10260() + 0.5);
        level.method_8649(slime);
    }

    /**
     * Counts only entities of type class_1299.field_6069 and spawns one of size 1 to 3 on star
     * sand.
     */
    private static void trySpawnVanillaSlimes(class_3218 level) {
        if (level.method_18456().isEmpty()) return;
        long gameTime = level.method_75260();
        if (gameTime % VANILLA_SLIME_CHECK_INTERVAL != 0L) return;
        if (level.field_9229.method_43057() > VANILLA_SLIME_SPAWN_CHANCE) return;
        class_3222 target = level.method_18456().get(level.field_9229.method_43048(level.method_18456().size()));
        class_238 area = new class_238(target.method_24515()).method_1009(VANILLA_SLIME_SPAWN_RADIUS, 12, VANILLA_SLIME_SPAWN_RADIUS);
        int nearby = level.method_18023(class_5575.method_31795(class_1297.class), area, entity -> entity.method_5864() == class_1299.field_6069).size();
        if (nearby >= VANILLA_SLIME_MAX_NEARBY) return;

        class_2338 spawnPos = findStarSandSpawn(level, target, VANILLA_SLIME_SPAWN_RADIUS);
        if (spawnPos == null) return;
        class_1621 slime = class_1299.field_6069.method_5883(level, class_3730.field_16467);
        if (slime == null) return;
        int size = 1 + level.field_9229.method_43048(3);
        slime.method_7161(size, true);
        slime.method_5814(spawnPos.method_10263() + 0.5, spawnPos.method_10264(), spawnPos.method_10260() + 0.5);
        level.method_8649(slime);
    }

    /**
     * Spawns 2 to 5 StarChickenEntity on star sand, each from its own search, stopping at the
     * first failure.
     */
    private static void trySpawnStarChickens(class_3218 level) {
        if (level.method_18456().isEmpty()) return;
        long gameTime = level.method_75260();
        if (gameTime % STAR_CHICKEN_CHECK_INTERVAL != 0L) return;
        if (level.field_9229.method_43057() > STAR_CHICKEN_SPAWN_CHANCE) return;
        class_3222 target = level.method_18456().get(level.field_9229.method_43048(level.method_18456().size()));
        class_238 area = new class_238(target.method_24515()).method_1009(STAR_CHICKEN_SPAWN_RADIUS, 12, STAR_CHICKEN_SPAWN_RADIUS);
        int nearby = level.method_18023(class_5575.method_31795(StarChickenEntity.class), area, entity -> true).size();
        if (nearby >= STAR_CHICKEN_MAX_NEARBY) return;

        int count = STAR_CHICKEN_GROUP_MIN + level.field_9229.method_43048(STAR_CHICKEN_GROUP_MAX - STAR_CHICKEN_GROUP_MIN + 1);
        for (int i = 0; i < count; i++) {
            class_2338 spawnPos = findStarSandSpawnForChicken(level, target, STAR_CHICKEN_SPAWN_RADIUS);
            if (spawnPos == null) break;
            StarChickenEntity chicken = ModEntities.STAR_CHICKEN.method_5883(level, class_3730.field_16467);
            if (chicken == null) continue;
            chicken.method_5814(spawnPos.method_10263() + 0.5, spawnPos.method_10264(), spawnPos.method_10260() + 0.5);
            level.method_8649(chicken);
        }
    }

    /**
     * Runs only after the storm ends and spawns between the seas: spawnMinY = max(minY + 8,
     * bottomSea + 6) and spawnMaxY = min(maxY - 8, topSea - 6). Example: minY 0 and height 256
     * give bottomSea 52, topSea 203 and a band of 58 to 197.
     */
    private static void trySpawnHappyGhasts(class_3218 level) {
        if (!StarWorldData.get(level).isStormEnded()) return;
        if (level.method_18456().isEmpty()) return;
        long gameTime = level.method_75260();
        if (gameTime % HAPPY_GHAST_CHECK_INTERVAL != 0L) return;
        if (level.field_9229.method_43057() > getHappyGhastSpawnChance(level)) return;
        int minY = level.method_31607();
        int maxY = minY + level.method_31605() - 1;
        int bottomSea = minY + STAR_WATER_HEIGHT;
        int topSea = maxY - STAR_WATER_HEIGHT;
        int spawnMinY = Math.max(minY + 8, bottomSea + 6);
        int spawnMaxY = Math.min(maxY - 8, topSea - 6);
        // Narrow worlds: relax the margin around both seas
        if (spawnMaxY <= spawnMinY) {
            // Example: height 110 gives maxY 109, topSea 57 and a band of 58 to 51, so the relaxed
            // margins give 54 to 55. If the band is still empty, findTopAirSpawn returns null.
            spawnMinY = Math.max(minY + 8, bottomSea + 2);
            spawnMaxY = Math.min(maxY - 8, topSea - 2);
        }
        class_3222 target = level.method_18456().get(level.field_9229.method_43048(level.method_18456().size()));
        class_238 area = new class_238(target.method_23317() - HAPPY_GHAST_SPAWN_RADIUS, spawnMinY, target.method_23321() - HAPPY_GHAST_SPAWN_RADIUS,
                target.method_23317() + HAPPY_GHAST_SPAWN_RADIUS, spawnMaxY, target.method_23321() + HAPPY_GHAST_SPAWN_RADIUS);
        int nearby = level.method_18023(class_5575.method_31795(class_1297.class), area, entity -> entity.method_5864() == class_1299.field_59668).size();
        // Both the chance and the cap come from getStormProgress.
        if (nearby >= getHappyGhastMaxNearby(level)) return;

        class_2338 spawnPos = findTopAirSpawn(level, target, spawnMinY, spawnMaxY, HAPPY_GHAST_SPAWN_RADIUS);
        if (spawnPos == null) return;
        class_1297 ghast = class_1299.field_59668.method_5883(level, class_3730.field_16467);
        if (ghast == null) return;
        ghast.method_5814(spawnPos.method_10263() + 0.5, spawnPos.method_10264(), spawnPos.method_10260() + 0.5);
        level.method_8649(ghast);
    }

    /**
     * Spawns 2 to 4 glow squids, each at its own star water position found with the 36-block
     * default radius.
     */
    private static void trySpawnGlowSquids(class_3218 level) {
        if (level.method_18456().isEmpty()) return;
        long gameTime = level.method_75260();
        if (gameTime % GLOW_SQUID_CHECK_INTERVAL != 0L) return;
        if (level.field_9229.method_43057() > GLOW_SQUID_SPAWN_CHANCE) return;
        class_3222 target = level.method_18456().get(level.field_9229.method_43048(level.method_18456().size()));
        class_238 area = new class_238(target.method_24515()).method_1009(GLOW_SQUID_SPAWN_RADIUS, 52, GLOW_SQUID_SPAWN_RADIUS);
        int nearby = level.method_18023(class_5575.method_31795(class_1297.class), area, entity -> entity.method_5864() == class_1299.field_28402).size();
        if (nearby >= GLOW_SQUID_MAX_NEARBY) return;

        int count = 2 + level.field_9229.method_43048(3);
        for (int i = 0; i < count; i++) {
            class_2338 spawnPos = findStarWaterSpawn(level, target);
            if (spawnPos == null) break;
            class_1297 squid = class_1299.field_28402.method_5883(level, class_3730.field_16467);
            if (squid == null) continue;
            squid.method_5814(spawnPos.method_10263() + 0.5, spawnPos.method_10264() + 0.4, spawnPos.method_10260() + 0.5);
            level.method_8649(squid);
        }
    }

    /**
     * Counts MAGENTA_GLOW_SQUID over the full usable height. When the sky band is non-empty, 30%
     * of spawns go to air, and the rest use star water in either sea. Example: minY -64 and height
     * 384 give maxY 319, topWaterMin 267, skyMinY max(128, 0) = 128 and skyMaxY 259.
     */
    private static void trySpawnMagentaGlowSquids(class_3218 level) {
        if (level.method_18456().isEmpty()) return;
        long gameTime = level.method_75260();
        if (gameTime % MAGENTA_GLOW_SQUID_CHECK_INTERVAL != 0L) return;
        if (level.field_9229.method_43057() > MAGENTA_GLOW_SQUID_SPAWN_CHANCE) return;
        int minY = level.method_31607();
        int maxY = minY + level.method_31605() - 1;
        int topWaterMin = maxY - STAR_WATER_HEIGHT;
        int skyMinY = Math.max(PHANTOM_CLOUD_MIN_Y, minY + STAR_WATER_HEIGHT + 12);
        int skyMaxY = Math.max(skyMinY, topWaterMin - 8);
        class_3222 target = level.method_18456().get(level.field_9229.method_43048(level.method_18456().size()));
        class_238 area = new class_238(target.method_23317() - MAGENTA_GLOW_SQUID_SPAWN_RADIUS, minY + 1, target.method_23321() - MAGENTA_GLOW_SQUID_SPAWN_RADIUS,
                target.method_23317() + MAGENTA_GLOW_SQUID_SPAWN_RADIUS, maxY - 1, target.method_23321() + MAGENTA_GLOW_SQUID_SPAWN_RADIUS);
        int nearby = level.method_18023(class_5575.method_31795(class_1297.class), area, entity -> entity.method_5864() == ModEntities.MAGENTA_GLOW_SQUID).size();
        if (nearby >= MAGENTA_GLOW_SQUID_MAX_NEARBY) return;

        boolean spawnInSky = skyMaxY > skyMinY && level.field_9229.method_43057() < 0.3f;
        class_2338 spawnPos = spawnInSky
                ? findTopAirSpawn(level, target, skyMinY, skyMaxY, MAGENTA_GLOW_SQUID_SPAWN_RADIUS)
                : findAnyStarWaterSpawn(level, target, MAGENTA_GLOW_SQUID_SPAWN_RADIUS);
        if (spawnPos == null) return;
        MagentaGlowSquidEntity squid = ModEntities.MAGENTA_GLOW_SQUID.method_5883(level, class_3730.field_16467);
        if (squid == null) return;
        squid.method_5814(spawnPos.method_10263() + 0.5, spawnPos.method_10264() + (spawnInSky ? 0.2 : 0.4), spawnPos.method_10260() + 0.5);
        level.method_8649(squid);
    }

    /**
     * Spawns 1 or 2 phantoms per success. Example: minY -64 and height 384 give spawnMinY -64 +
     * 128 = 64, raised to 128, and spawnMaxY 267 - 3 = 264. When the band collapses to one value,
     * findTopAirSpawn returns null and nothing spawns.
     */
    private static void trySpawnPhantoms(class_3218 level) {
        if (level.method_18456().isEmpty()) return;
        boolean storming = !StarWorldData.get(level).isStormEnded();
        long gameTime = level.method_75260();
        int checkInterval = storming ? PHANTOM_STORM_CHECK_INTERVAL : PHANTOM_CHECK_INTERVAL;
        if (gameTime % checkInterval != 0L) return;
        float spawnChance = storming ? PHANTOM_STORM_SPAWN_CHANCE : PHANTOM_SPAWN_CHANCE;
        if (level.field_9229.method_43057() > spawnChance) return;
        int minY = level.method_31607();
        int maxY = minY + level.method_31605() - 1;
        int topWaterMin = maxY - STAR_WATER_HEIGHT;
        int spawnMinY = minY + Math.max(2, level.method_31605() / PHANTOM_MIN_HEIGHT_FRACTION_DIVISOR);
        spawnMinY = Math.max(spawnMinY, PHANTOM_CLOUD_MIN_Y);
        int spawnMaxY = Math.max(spawnMinY, topWaterMin - PHANTOM_CEILING_BUFFER);
        class_3222 target = level.method_18456().get(level.field_9229.method_43048(level.method_18456().size()));
        class_238 area = new class_238(target.method_23317() - PHANTOM_SPAWN_RADIUS, spawnMinY, target.method_23321() - PHANTOM_SPAWN_RADIUS,
                target.method_23317() + PHANTOM_SPAWN_RADIUS, spawnMaxY, target.method_23321() + PHANTOM_SPAWN_RADIUS);
        int nearby = level.method_18023(class_5575.method_31795(class_1297.class), area, entity -> entity.method_5864() == class_1299.field_6078).size();
        int maxNearby = storming ? PHANTOM_STORM_MAX_NEARBY : PHANTOM_MAX_NEARBY;
        if (nearby >= maxNearby) return;

        int count = 1 + level.field_9229.method_43048(2);
        for (int i = 0; i < count; i++) {
            class_2338 spawnPos = findTopAirSpawn(level, target, spawnMinY, spawnMaxY, PHANTOM_SPAWN_RADIUS);
            if (spawnPos == null) break;
            class_1297 phantom = class_1299.field_6078.method_5883(level, class_3730.field_16467);
            if (phantom == null) continue;
            phantom.method_5814(spawnPos.method_10263() + 0.5, spawnPos.method_10264(), spawnPos.method_10260() + 0.5);
            level.method_8649(phantom);
        }
    }

    /**
     * Shared by the tropical fish cap and the chicken repel. The same four types are the outputs
     * of randomFishType and are wrapped in handleAquaticWrap.
     */
    static boolean isCommonFishType(class_1299<?> type) {
        return type == class_1299.field_6111 || type == class_1299.field_6070 || type == class_1299.field_6073 || type == class_1299.field_6062;
    }

    private static boolean isCommonFishType(class_1297 entity) {
        return isCommonFishType(entity.method_5864());
    }

    /**
     * Weights: 55% field_6111, 20% field_6070, 17% field_6073, 8% field_6062.
     */
    private static class_1299<? extends class_1297> randomFishType(class_5819 random) {
        float roll = random.method_43057();
        if (roll < 0.55f) return class_1299.field_6111;
        if (roll < 0.75f) return class_1299.field_6070;
        if (roll < 0.92f) return class_1299.field_6073;
        return class_1299.field_6062;
    }

    /**
     * The default radius is DOLPHIN_SPAWN_RADIUS (36), which tropical fish and glow squids use as
     * well.
     */
    private static class_2338 findStarWaterSpawn(class_3218 level, class_3222 target) {
        return findStarWaterSpawn(level, target, DOLPHIN_SPAWN_RADIUS);
    }

    /**
     * A player standing in star water gets candidates within 4 blocks of their own y; otherwise
     * only the bottom sea, minY + 1 to minY + 51, is tried. Example: baseY 30 in water gives 26 to
     * 34. It makes 12 random tries and returns only a star water position, or null.
     */
    private static class_2338 findStarWaterSpawn(class_3218 level, class_3222 target, int radius) {
        int minY = level.method_31607();
        int maxY = minY + level.method_31605() - 1;
        int baseY = target.method_31478();
        boolean inStarWater = isStarWater(level.method_8316(target.method_24515()));
        int minSpawnY;
        int maxSpawnY;
        if (inStarWater) {
            minSpawnY = Math.max(minY + 1, baseY - 4);
            maxSpawnY = Math.min(maxY - 1, baseY + 4);
        } else {
            minSpawnY = minY + 1;
            maxSpawnY = minY + STAR_WATER_HEIGHT - 1;
        }
        for (int i = 0; i < 12; i++) {
            int x = target.method_31477() + level.field_9229.method_43048(radius * 2 + 1) - radius;
            int z = target.method_31479() + level.field_9229.method_43048(radius * 2 + 1) - radius;
            int y = minSpawnY + level.field_9229.method_43048(Math.max(1, maxSpawnY - minSpawnY + 1));
            class_2338 pos = new class_2338(x, y, z);
            if (isStarWater(level.method_8316(pos))) {
                return pos;
            }
        }
        return null;
    }

    /**
     * Picks the top sea with 75% odds when the player is above mid-height, and with 25% odds
     * otherwise. Example: minY 0 and height 256 give a bottom band of 1 to 51 and a top band of
     * 204 to 254. A band whose max is not above its min is skipped for that try; there are 16
     * tries in all.
     */
    private static class_2338 findAnyStarWaterSpawn(class_3218 level, class_3222 target, int radius) {
        int minY = level.method_31607();
        int maxY = minY + level.method_31605() - 1;
        int bottomMin = minY + 1;
        int bottomMax = Math.min(maxY - 1, minY + STAR_WATER_HEIGHT - 1);
        int topMin = Math.max(minY + 1, maxY - STAR_WATER_HEIGHT + 1);
        int topMax = Math.max(topMin, maxY - 1);
        boolean preferTop = target.method_31478() > minY + (level.method_31605() / 2);
        for (int i = 0; i < 16; i++) {
            int x = target.method_31477() + level.field_9229.method_43048(radius * 2 + 1) - radius;
            int z = target.method_31479() + level.field_9229.method_43048(radius * 2 + 1) - radius;
            boolean pickTop = preferTop ? level.field_9229.method_43057() < 0.75f : level.field_9229.method_43057() < 0.25f;
            int bandMin = pickTop ? topMin : bottomMin;
            int bandMax = pickTop ? topMax : bottomMax;
            if (bandMax <= bandMin) continue;
            int y = bandMin + level.field_9229.method_43048(bandMax - bandMin + 1);
            class_2338 pos = new class_2338(x, y, z);
            if (isStarWater(level.method_8316(pos))) {
                return pos;
            }
        }
        return null;
    }

    /**
     * For each random column, starts at the heightmap top minus one and scans down at most 80
     * blocks. It uses the first STAR_SAND that has no fluid, lies at or below maxLandY, and has a
     * clear block above. Sand above maxLandY is passed over and the scan continues downward.
     * Example: minY 0 gives maxLandY = min(253, 116) = 116.
     */
    private static class_2338 findStarSandSpawn(class_3218 level, class_3222 target, int radius) {
        int minY = level.method_31607();
        int maxY = minY + level.method_31605() - 1;
        int bottomSea = minY + STAR_WATER_HEIGHT;
        int maxLandY = Math.min(maxY - 2, bottomSea + 64);
        for (int i = 0; i < STAR_SAND_SPAWN_ATTEMPTS; i++) {
            int x = target.method_31477() + level.field_9229.method_43048(radius * 2 + 1) - radius;
            int z = target.method_31479() + level.field_9229.method_43048(radius * 2 + 1) - radius;
            int top = level.method_8624(class_2902.class_2903.field_13200, x, z) - 1;
            // Columns whose top lies outside [minY, maxY) are skipped without scanning.
            if (top < minY || top >= maxY) continue;
            int bottom = Math.max(minY, top - STAR_SAND_SCAN_DEPTH);
            for (int y = top; y >= bottom; y--) {
                class_2338 sandPos = new class_2338(x, y, z);
                if (level.method_8320(sandPos).method_27852(ModBlocks.STAR_SAND)) {
                    if (y > maxLandY) continue;
                    if (!level.method_8316(sandPos).method_15769()) continue;
                    class_2338 spawnPos = sandPos.method_10084();
                    if (spawnPos.method_10264() >= maxY) continue;
                    if (isClearForLandSpawn(level, spawnPos)) {
                        return spawnPos;
                    }
                }
            }
        }
        return null;
    }

    private static class_2338 findStarSandSpawnForChicken(class_3218 level, class_3222 target, int radius) {
        return findStarSandSpawn(level, target, radius);
    }

    /**
     * y is drawn from minY to maxY inclusive. A spot needs air at the position and above it, and
     * an empty fluid state. There are 12 tries, and an empty or inverted band returns null at
     * once.
     */
    private static class_2338 findTopAirSpawn(class_3218 level, class_3222 target, int minY, int maxY, int radius) {
        if (maxY <= minY) return null;
        for (int i = 0; i < 12; i++) {
            int x = target.method_31477() + level.field_9229.method_43048(radius * 2 + 1) - radius;
            int z = target.method_31479() + level.field_9229.method_43048(radius * 2 + 1) - radius;
            int y = minY + level.field_9229.method_43048(Math.max(1, maxY - minY + 1));
            class_2338 pos = new class_2338(x, y, z);
            if (!level.method_8320(pos).method_26215()) continue;
            if (!level.method_8320(pos.method_10084()).method_26215()) continue;
            if (!level.method_8316(pos).method_15769()) continue;
            return pos;
        }
        return null;
    }

    /**
     * The same checks as findTopAirSpawn with 16 tries, plus hasSpireNearby within 6 blocks.
     */
    private static class_2338 findSpireAirSpawn(class_3218 level, class_3222 target, int minY, int maxY, int radius) {
        if (maxY <= minY) return null;
        for (int i = 0; i < 16; i++) {
            int x = target.method_31477() + level.field_9229.method_43048(radius * 2 + 1) - radius;
            int z = target.method_31479() + level.field_9229.method_43048(radius * 2 + 1) - radius;
            int y = minY + level.field_9229.method_43048(Math.max(1, maxY - minY + 1));
            class_2338 pos = new class_2338(x, y, z);
            if (!level.method_8320(pos).method_26215()) continue;
            if (!level.method_8320(pos.method_10084()).method_26215()) continue;
            if (!level.method_8316(pos).method_15769()) continue;
            if (!hasSpireNearby(level, pos, 6)) continue;
            return pos;
        }
        return null;
    }

    /**
     * Scans a cube of side 2 × radius + 1, clamped to the build height, and returns at the first
     * spire block. Radius 6 means up to 13 × 13 × 13 = 2197 block reads per candidate.
     */
    private static boolean hasSpireNearby(class_3218 level, class_2338 center, int radius) {
        int minY = Math.max(level.method_31607(), center.method_10264() - radius);
        int maxY = Math.min(level.method_31607() + level.method_31605() - 1, center.method_10264() + radius);
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                for (int y = minY; y <= maxY; y++) {
                    class_2338 pos = new class_2338(center.method_10263() + dx, y, center.method_10260() + dz);
                    if (isSpireBlock(level.method_8320(pos))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Spire blocks are three vanilla states from class_2246 plus STAR_AMETHYST and STAR_CRYSTAL.
     */
    private static boolean isSpireBlock(class_2680 state) {
        return state.method_27852(class_2246.field_23869)
                || state.method_27852(class_2246.field_27159)
                || state.method_27852(class_2246.field_27160)
                || state.method_27852(ModBlocks.STAR_AMETHYST)
                || state.method_27852(ModBlocks.STAR_CRYSTAL);
    }

    /**
     * Rejects any fluid and accepts air. Any other block is accepted only if its method_26220
     * shape passes method_1110, so some non-air blocks still qualify.
     */
    private static boolean isClearForLandSpawn(class_3218 level, class_2338 pos) {
        class_2680 state = level.method_8320(pos);
        if (!state.method_26227().method_15769()) return false;
        if (state.method_26215()) return true;
        return state.method_26220(level, pos).method_1110();
    }

    private static boolean isStarWater(class_3610 state) {
        return state.method_15772() == ModFluids.STAR_WATER || state.method_15772() == ModFluids.STAR_WATER_FLOWING;
    }

    /**
     * One seen set is shared across all eight aquatic types, so an entity inside the boxes of
     * several players is evaluated once per tick.
     */
    private static void handleAquaticWrap(class_3218 level, int minY, int maxY, int bottomMax, int topMin) {
        if (level.method_18456().isEmpty()) return;
        Set<UUID> seen = new HashSet<>();
        handleWrapForType(level, seen, class_1299.field_6087, DOLPHIN_WRAP_RADIUS, minY, maxY, bottomMax, topMin);
        handleWrapForType(level, seen, ModEntities.STAR_DOLPHIN, STAR_DOLPHIN_WRAP_RADIUS, minY, maxY, bottomMax, topMin);
        handleWrapForType(level, seen, class_1299.field_6111, TROPICAL_FISH_WRAP_RADIUS, minY, maxY, bottomMax, topMin);
        handleWrapForType(level, seen, class_1299.field_6070, TROPICAL_FISH_WRAP_RADIUS, minY, maxY, bottomMax, topMin);
        handleWrapForType(level, seen, class_1299.field_6073, TROPICAL_FISH_WRAP_RADIUS, minY, maxY, bottomMax, topMin);
        handleWrapForType(level, seen, class_1299.field_6062, TROPICAL_FISH_WRAP_RADIUS, minY, maxY, bottomMax, topMin);
        handleWrapForType(level, seen, class_1299.field_28402, GLOW_SQUID_WRAP_RADIUS, minY, maxY, bottomMax, topMin);
        handleWrapForType(level, seen, ModEntities.MAGENTA_GLOW_SQUID, MAGENTA_GLOW_SQUID_WRAP_RADIUS, minY, maxY, bottomMax, topMin);
    }

    private static void wrapAdditionalMobs(class_3218 level, Set<UUID> seen, int minY, int maxY, int bottomMax, int topMin) {
        handleWrapForType(level, seen, ModEntities.BLUE_SLIME, BLUE_SLIME_WRAP_RADIUS, minY, maxY, bottomMax, topMin);
        handleWrapForType(level, seen, class_1299.field_6069, BLUE_SLIME_WRAP_RADIUS, minY, maxY, bottomMax, topMin);
        handleWrapForType(level, seen, ModEntities.STAR_CHICKEN, STAR_CHICKEN_WRAP_RADIUS, minY, maxY, bottomMax, topMin);
    }

    /**
     * The search box is each player's box inflated by radius horizontally and by 52 vertically.
     * Only entities of exactly this type are moved, and they keep their x, z, yaw and pitch.
     */
    private static void handleWrapForType(class_3218 level, Set<UUID> seen, class_1299<? extends class_1297> type, int radius, int minY, int maxY, int bottomMax, int topMin) {
        for (class_3222 player : level.method_18456()) {
            class_238 area = player.method_5829().method_1009(radius, STAR_WATER_HEIGHT, radius);
            for (class_1297 entity : level.method_18023(class_5575.method_31795(class_1297.class), area, candidate -> candidate.method_5864() == type)) {
                if (!seen.add(entity.method_5667())) continue;
                Double targetY = getWrapTargetY(entity, minY, maxY, bottomMax, topMin);
                if (targetY != null) {
                    entity.method_48105(level, entity.method_23317(), targetY, entity.method_23321(), EnumSet.noneOf(class_2709.class), entity.method_36454(), entity.method_36455(), false);
                }
            }
        }
    }

    // Maps a position in the bottom band to the matching spot in the top band and vice versa; null outside both bands.
    private static Double getWrapTargetY(class_1297 entity, int minY, int maxY, int bottomMax, int topMin) {
        // Example with minY 0 and maxY 255 (bottomMax 4, topMin 251): y 0 maps to 250 - (4 - 0) =
        // 246.1 and y 4 to 250.1, while y 251 maps to 5.1 and y 255 to 9.1. Targets land just
        // outside the opposite band, so the next tick does not wrap them back.
        int blockY = entity.method_31478();
        if (blockY <= bottomMax) {
            int offset = blockY - minY;
            int targetBase = maxY - WRAP_BAND;
            int targetY = targetBase - ((WRAP_BAND - 1) - offset);
            return targetY + 0.1;
        }
        if (blockY >= topMin) {
            int offset = blockY - topMin;
            int targetY = minY + WRAP_BAND + offset;
            return targetY + 0.1;
        }
        return null;
    }

    // Walks down through air from the strike point; returns the first star water block hit.
    private static class_2338 findStarWaterTarget(class_3218 level, class_2338 pos) {
        class_2338.class_2339 cursor = pos.method_25503();
        int minY = level.method_31607();
        // Star water is tested before the air check, so the water block itself ends the walk. Any
        // other non-air block returns null, as does passing below minY.
        while (cursor.method_10264() >= minY) {
            class_3610 fluid = level.method_8316(cursor);
            if (fluid.method_15772() == ModFluids.STAR_WATER || fluid.method_15772() == ModFluids.STAR_WATER_FLOWING) {
                return cursor.method_10062();
            }
            if (!level.method_8320(cursor).method_26215()) {
                return null;
            }
            cursor.method_10098(class_2350.field_11033);
        }
        return null;
    }

    /**
     * Arrives at the star world's minY + 52 + 0.1 with the same x, z and orientation. The rider is
     * dismounted, both are moved, and the rider is remounted so they arrive together. Returns
     * false only when method_3847 yields null.
     */
    private static boolean teleportToStar(class_3218 overworld, class_3222 player, class_10255 boat) {
        class_3218 target = overworld.method_8503().method_3847(STAR_DIMENSION);
        if (target == null) return false;
        double targetY = target.method_31607() + STAR_WATER_HEIGHT + 0.1;
        double x = boat.method_23317();
        double z = boat.method_23321();
        player.method_5848();
        boat.method_48105(target, x, targetY, z, EnumSet.noneOf(class_2709.class), boat.method_36454(), boat.method_36455(), false);
        player.method_48105(target, x, targetY, z, EnumSet.noneOf(class_2709.class), player.method_36454(), player.method_36455(), false);
        player.method_5804(boat);
        return true;
    }

    /**
     * Example: day time 37000 gives 37000 % 24000 = 13000, which is night; 23001 is not.
     */
    private static boolean isNight(long dayTime) {
        long time = dayTime % 24000L;
        return time >= NIGHT_START && time <= SUNRISE_START;
    }

    /**
     * Casts from the eye position along the look vector for method_55754 blocks, with the player
     * as the context entity; callers check the type of the result.
     */
    private static class_3965 getPlayerHitResult(class_1937 level, class_1657 player) {
        double reach = player.method_55754();
        class_243 start = player.method_5836(1.0f);
        class_243 end = start.method_1019(player.method_5828(1.0f).method_1021(reach));
        return level.method_17742(new class_3959(start, end, class_3959.class_3960.field_17558, class_3959.class_242.field_1347, player));
    }

    /**
     * True when either hand holds the item of TAWKY_BLOCK or TAWKY_SMALL.
     */
    private static boolean isHoldingTawky(class_1657 player) {
        return player.method_6047().method_31574(ModBlocks.TAWKY_BLOCK.method_8389())
                || player.method_6079().method_31574(ModBlocks.TAWKY_BLOCK.method_8389())
                || player.method_6047().method_31574(ModBlocks.TAWKY_SMALL.method_8389())
                || player.method_6079().method_31574(ModBlocks.TAWKY_SMALL.method_8389());
    }

    /**
     * Holds the UUID of the entity the player must be riding and the absolute game tick after
     * which the entry is discarded.
     */
    private record PendingTeleport(UUID boatId, long expiresAt) {
    }
}
