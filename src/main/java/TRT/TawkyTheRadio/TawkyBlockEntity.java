/*
 * Runs a fuel-powered radio block on the server and holds its state. A three-slot inventory feeds
 * a fuel chain. Each server tick, serverTick first lets tryReactToWater fire a random effect when
 * the block is wet, then burns fuelTime while playing and refills it from the input slot through
 * tryConsumeFuel. Player actions such as startPlaying, station changes, skipTrack and triggerChat
 * change fields, mark the entity changed and call sync, so clients receive the new state in a
 * block-entity update packet. An open menu reads the fuel, station and position values through
 * dataAccess.
 */
package TRT.TawkyTheRadio;

import net.minecraft.class_11368;
import net.minecraft.class_11372;
import net.minecraft.class_1262;
import net.minecraft.class_1263;
import net.minecraft.class_1264;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1303;
import net.minecraft.class_1538;
import net.minecraft.class_1541;
import net.minecraft.class_1621;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2244;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2323;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2371;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2742;
import net.minecraft.class_2750;
import net.minecraft.class_2756;
import net.minecraft.class_3218;
import net.minecraft.class_3486;
import net.minecraft.class_3730;
import net.minecraft.class_3908;
import net.minecraft.class_3913;
import net.minecraft.class_5819;
import net.minecraft.class_7225;

/**
 * Serves as block entity, menu provider and inventory at once. createMenu passes this same object
 * to TawkyMenu, so the menu works on these slots directly.
 */
public class TawkyBlockEntity extends class_2586 implements class_3908, class_1263 {
    /**
     * Slot indices into items. SLOT_ASK is index 2, and the fuel logic here never reads it.
     */
    public static final int SLOT_INPUT = 0;
    public static final int SLOT_OUTPUT = 1;
    public static final int SLOT_ASK = 2;

    /**
     * Ticks of play granted by one fuel conversion. Each step of the chain also yields one output
     * item, so one redstone gives 200 ticks and one dust.
     */
    private static final int FUEL_TICKS_PER_REDSTONE = 200;
    private static final int FUEL_TICKS_PER_DUST = 300;
    private static final int FUEL_TICKS_PER_RESIN = 400;
    /**
     * Input items used per conversion: two dust make one resin, while a single resin makes one
     * sugar.
     */
    private static final int DUST_PER_RESIN = 2;
    private static final int RESIN_PER_SUGAR = 1;
    /**
     * Ticks between water reactions. tryReactToWater lowers it by one per tick, so the block can
     * react at most once every 200 ticks while wet.
     */
    private static final int WATER_REACTION_COOLDOWN_TICKS = 200;
    /**
     * Half-width of the cube drained before a reaction. A value of 1 gives a 3 by 3 by 3 cube
     * around the block.
     */
    private static final int WATER_CLEAR_RADIUS = 1;
    /**
     * Horizontal reach of the random effects. randomPosInRadius turns 5 into offsets from -5 to 5,
     * which covers an 11 by 11 square on the block's own layer.
     */
    private static final int CHAOS_RADIUS = 5;
    private static final int ELEMENTAL_COUNT = 15;
    private static final int WOOL_COUNT = 20;
    private static final int TNT_COUNT = 5;
    private static final int DOOR_COUNT = 10;
    private static final int EXP_PULSES = 10;
    private static final int FISH_COUNT = 8;
    private static final int SLIME_COUNT = 3;
    private static final int CHICKEN_COUNT = 8;
    private static final int TAWKY_COUNT = 6;

    /**
     * Four choices, drawn uniformly by placeElementalBlocks.
     */
    private static final class_2248[] ELEMENTAL_BLOCKS = new class_2248[] {
            class_2246.field_10382,
            class_2246.field_10503,
            class_2246.field_10092,
            class_2246.field_10445
    };

    /**
     * Sixteen choices, drawn uniformly by bedAndWool.
     */
    private static final class_2248[] WOOL_BLOCKS = new class_2248[] {
            class_2246.field_10446,
            class_2246.field_10095,
            class_2246.field_10215,
            class_2246.field_10294,
            class_2246.field_10490,
            class_2246.field_10028,
            class_2246.field_10459,
            class_2246.field_10423,
            class_2246.field_10222,
            class_2246.field_10619,
            class_2246.field_10259,
            class_2246.field_10514,
            class_2246.field_10113,
            class_2246.field_10170,
            class_2246.field_10314,
            class_2246.field_10146
    };

    /**
     * Four entity types, drawn uniformly by spawnFish.
     */
    private static final class_1299<? extends class_1297>[] FISH_TYPES = new class_1299[] {
            class_1299.field_6070,
            class_1299.field_6073,
            class_1299.field_6062,
            class_1299.field_6111
    };

    /**
     * Fixed three-slot list filled with the empty stack rather than null, so slot reads need no
     * null checks.
     */
    private final class_2371<class_1799> items = class_2371.method_10213(3, class_1799.field_8037);
    /**
     * Ticks of play left. It drops by one per server tick while playing and is reset by
     * consumeFuel.
     */
    private int fuelTime;
    /**
     * Size of the last fuel charge, kept beside fuelTime so the menu can show the fraction left.
     */
    private int maxFuelTime;
    private int stationIndex;
    private boolean playing;
    /**
     * Each related action only ever increments its counter. A change in the synced value therefore
     * marks a new event even when every other field is unchanged.
     */
    private int playNonce;
    private int chatNonce;
    private int askNonce;
    /**
     * Ticks left before the next water reaction is allowed. It is saved with the entity, so
     * reloading does not reset it.
     */
    private int waterReactionCooldown;

    /**
     * Exposes entity fields to the menu as integers. Indices 0 to 3 mirror stored fields, and the
     * rest are derived from the block position each time they are read.
     */
    private final class_3913 dataAccess = new class_3913() {
        @Override
        public int method_17390(int index) {
            // Indices 4-6 expose the block position, and 7 and 8 the high 16 bits of x and z (data
            // slots reach the client as shorts). They are read-only here, since the setter ignores
            // them. Playing is sent as 1 or 0.
            return switch (index) {
                case 0 -> fuelTime;
                case 1 -> maxFuelTime;
                case 2 -> stationIndex;
                case 3 -> playing ? 1 : 0;
                case 4 -> field_11867.method_10263();
                case 5 -> field_11867.method_10264();
                case 6 -> field_11867.method_10260();
                case 7 -> field_11867.method_10263() >>> 16;
                case 8 -> field_11867.method_10260() >>> 16;
                default -> 0;
            };
        }

        @Override
        public void method_17391(int index, int value) {
            // Writes only fuel, max fuel, station and playing. Other indices fall to the default
            // branch because the position values cannot be changed.
            switch (index) {
                case 0 -> fuelTime = value;
                case 1 -> maxFuelTime = value;
                case 2 -> stationIndex = value;
                case 3 -> playing = value != 0;
                default -> {
                    // no-op
                }
            }
        }

        @Override
        public int method_17389() {
            // Must match the number of readable indices, 0 through 8.
            return 9;
        }
    };

    /**
     * Passes the registered block entity type so that this entity is tied to its block.
     */
    public TawkyBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.TAWKY_BLOCK_ENTITY, pos, state);
    }

    /**
     * Returns the live delegate, not a snapshot, so a menu built from it reads current values.
     */
    public class_3913 getDataAccess() {
        return dataAccess;
    }

    public int getStationIndex() {
        return stationIndex;
    }

    public boolean isPlaying() {
        return playing;
    }

    public int getPlayNonce() {
        return playNonce;
    }

    public int getChatNonce() {
        return chatNonce;
    }

    public int getAskNonce() {
        return askNonce;
    }

    /**
     * Refuses when no stations are registered or no fuel can be found. ensureFuel may use up an
     * input item here, before playing is set. Returns whether playback began.
     */
    public boolean startPlaying() {
        if (ModSounds.getStationCount() <= 0) {
            return false;
        }

        if (!ensureFuel()) {
            return false;
        }

        // The lit block state is refreshed before marking and syncing, so it agrees with playing
        // when clients receive the update.
        playing = true;
        updateLitState();
        method_5431();
        sync();
        return true;
    }

    /**
     * Returns early when already stopped, so no redundant update is sent.
     */
    public void stopPlaying() {
        if (!playing) {
            return;
        }
        playing = false;
        updateLitState();
        method_5431();
        sync();
    }

    /**
     * Starting fails quietly when there is no fuel or no station, because the result of
     * startPlaying is discarded.
     */
    public void togglePlaying() {
        if (playing) {
            stopPlaying();
        } else {
            startPlaying();
        }
    }

    /**
     * Does nothing when there are no stations; otherwise it wraps forward. With 4 stations, index
     * 3 goes to 0.
     */
    public void nextStation() {
        int count = ModSounds.getStationCount();
        if (count <= 0) {
            return;
        }

        stationIndex = Math.floorMod(stationIndex + 1, count);
        method_5431();
        sync();
    }

    public void prevStation() {
        int count = ModSounds.getStationCount();
        if (count <= 0) {
            return;
        }

        // floorMod keeps the result non-negative. With 4 stations, index 0 minus 1 gives 3, where
        // the remainder operator would give -1.
        stationIndex = Math.floorMod(stationIndex - 1, count);
        method_5431();
        sync();
    }

    /**
     * Counts only while playing. Bumping playNonce is the whole effect, and sync carries it to
     * clients.
     */
    public void skipTrack() {
        if (!playing) {
            return;
        }

        playNonce++;
        method_5431();
        sync();
    }

    /**
     * Fails when ModSounds has no chat sound; otherwise it bumps chatNonce and syncs.
     */
    public boolean triggerChat() {
        if (ModSounds.getChatSound() == null) {
            return false;
        }

        chatNonce++;
        method_5431();
        sync();
        return true;
    }

    /**
     * Always reports failure and leaves askNonce unchanged.
     */
    public boolean triggerAsk() {
        return false;
    }

    /**
     * Called every server tick. Returns true only when the chosen reaction replaced this block,
     * which tells serverTick to stop using this entity for the tick.
     */
    private boolean tryReactToWater(class_3218 level, class_2338 pos) {
        // Counting down before the check means that, after a reaction sets 200, the cooldown
        // reaches 0 on the 200th following tick and a reaction can fire on that same tick.
        if (waterReactionCooldown > 0) {
            waterReactionCooldown--;
        }

        if (waterReactionCooldown > 0 || !isWet(level, pos)) {
            return false;
        }

        // The cooldown is set before the reaction runs, so it is already in place even if the
        // reaction replaces the block.
        waterReactionCooldown = WATER_REACTION_COOLDOWN_TICKS;
        boolean replaced = performWaterReaction(level, pos);
        method_5431();
        return replaced;
    }

    /**
     * Counts the block as wet when rain falls on the space above it, when its own space holds
     * water, or when any of the six neighbors does.
     */
    private boolean isWet(class_1937 level, class_2338 pos) {
        if (level.method_8520(pos.method_10084())) {
            return true;
        }

        if (level.method_8316(pos).method_15767(class_3486.field_15517)) {
            return true;
        }

        for (class_2350 direction : class_2350.values()) {
            if (level.method_8316(pos.method_10093(direction)).method_15767(class_3486.field_15517)) {
                return true;
            }
        }

        return false;
    }

    // Returns true when the reaction replaced this block, so the tick must stop.
    private boolean performWaterReaction(class_3218 level, class_2338 pos) {
        // Draining first removes the nearby water that isWet checks. Once the cooldown ends, only
        // rain or new water can set off another reaction.
        clearWaterAround(level, pos);

        class_5819 random = level.method_8409();
        // Picks one of eleven reactions, 0 to 10, with equal chance. Only cases 2 and 3 can
        // replace the block, and they return their own result.
        int choice = random.method_43048(11);

        return switch (choice) {
            case 0 -> {
                bedrockExplosionFire(level, pos, random);
                yield false;
            }
            case 1 -> {
                placeElementalBlocks(level, pos, random);
                yield false;
            }
            case 2 -> lightningAndCopper(level, pos, random);
            case 3 -> bedAndWool(level, pos, random);
            case 4 -> {
                spawnPrimedTnt(level, pos, random);
                yield false;
            }
            case 5 -> {
                placeIronDoors(level, pos, random);
                yield false;
            }
            case 6 -> {
                spawnExperience(level, pos, random);
                yield false;
            }
            case 7 -> {
                spawnFish(level, pos, random);
                yield false;
            }
            case 8 -> {
                spawnSlimes(level, pos, random);
                yield false;
            }
            case 9 -> {
                spawnChickens(level, pos, random);
                yield false;
            }
            case 10 -> {
                placeRandomTawkys(level, pos, random);
                yield false;
            }
            // Cannot be reached with a bound of 11, but the switch expression needs a value.
            default -> false;
        };
    }

    /**
     * Visits the cube around center and removes water. Waterlogged blocks keep their block with
     * the flag cleared, and any other water-holding state becomes air. Positions outside the build
     * height are skipped.
     */
    private void clearWaterAround(class_3218 level, class_2338 center) {
        class_2338.class_2339 cursor = new class_2338.class_2339();

        for (int dx = -WATER_CLEAR_RADIUS; dx <= WATER_CLEAR_RADIUS; dx++) {
            for (int dy = -WATER_CLEAR_RADIUS; dy <= WATER_CLEAR_RADIUS; dy++) {
                for (int dz = -WATER_CLEAR_RADIUS; dz <= WATER_CLEAR_RADIUS; dz++) {
                    cursor.method_10103(center.method_10263() + dx, center.method_10264() + dy, center.method_10260() + dz);
                    if (level.method_31606(cursor)) {
                        continue;
                    }

                    class_2680 state = level.method_8320(cursor);
                    if (!state.method_26227().method_15767(class_3486.field_15517)) {
                        continue;
                    }

                    // The property's presence is checked first, because reading a property that
                    // the state lacks would throw.
                    if (state.method_28498(class_2741.field_12508) && state.method_11654(class_2741.field_12508)) {
                        level.method_8652(cursor, state.method_11657(class_2741.field_12508, false), 3);
                    } else {
                        level.method_8652(cursor, class_2246.field_10124.method_9564(), 3);
                    }
                }
            }
        }
    }

    /**
     * Explodes at the block centre with power 2.5 and fire, then walks the 11 by 11 square on the
     * block's layer.
     */
    private void bedrockExplosionFire(class_3218 level, class_2338 pos, class_5819 random) {
        level.method_8537(null, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5,
                2.5f, true, class_1937.class_7867.field_40889);

        class_2338.class_2339 cursor = new class_2338.class_2339();
        for (int dx = -CHAOS_RADIUS; dx <= CHAOS_RADIUS; dx++) {
            for (int dz = -CHAOS_RADIUS; dz <= CHAOS_RADIUS; dz++) {
                cursor.method_10103(pos.method_10263() + dx, pos.method_10264(), pos.method_10260() + dz);
                if (level.method_31606(cursor)) {
                    continue;
                }

                // The block's own position is excluded, so the radio is never overwritten here.
                // Each other column has a one in five chance of becoming bedrock.
                if ((dx != 0 || dz != 0) && random.method_43057() < 0.2f) {
                    level.method_8652(cursor, class_2246.field_9987.method_9564(), 3);
                }

                class_2338 firePos = cursor.method_10084();
                if (level.method_31606(firePos)) {
                    continue;
                }

                class_2680 below = level.method_8320(cursor);
                // Fire is placed only on a non-air block with air above it, so it rests on
                // something and replaces nothing.
                if (below.method_26215() || !level.method_8320(firePos).method_26215()) {
                    continue;
                }

                level.method_8652(firePos, class_2246.field_10036.method_9564(), 3);
            }
        }
    }

    /**
     * Makes up to 15 placements. A rejected position is skipped rather than redrawn, and repeated
     * draws can hit the same spot, so fewer blocks may change.
     */
    private void placeElementalBlocks(class_3218 level, class_2338 pos, class_5819 random) {
        for (int i = 0; i < ELEMENTAL_COUNT; i++) {
            class_2338 target = randomPosInRadius(pos, CHAOS_RADIUS, random);
            if (target.equals(pos) || level.method_31606(target)) {
                continue;
            }

            class_2248 block = ELEMENTAL_BLOCKS[random.method_43048(ELEMENTAL_BLOCKS.length)];
            level.method_8652(target, block.method_9564(), 3);
        }
    }

    /**
     * Summons three lightning bolts at random spots on the block's layer, then drops the inventory
     * and replaces the radio with another block, so it always returns true.
     */
    private boolean lightningAndCopper(class_3218 level, class_2338 pos, class_5819 random) {
        for (int i = 0; i < 3; i++) {
            class_2338 strikePos = randomPosInRadius(pos, CHAOS_RADIUS, random);
            class_1538 bolt = class_1299.field_6112.method_5883(level, class_3730.field_16467);
            if (bolt != null) {
                bolt.method_5814(strikePos.method_10263() + 0.5, strikePos.method_10264() + 0.5, strikePos.method_10260() + 0.5);
                level.method_8649(bolt);
            }
        }

        dropContentsAndReplace(level, pos, class_2246.field_27119.method_9564());
        return true;
    }

    /**
     * Tries up to four horizontal directions, rotating clockwise, to find a head position inside
     * the build height. If none fits, it fails without changing anything.
     */
    private boolean bedAndWool(class_3218 level, class_2338 pos, class_5819 random) {
        class_2350 facing = class_2350.class_2353.field_11062.method_10183(random);
        class_2338 headPos = pos.method_10093(facing);

        for (int i = 0; i < 4 && level.method_31606(headPos); i++) {
            facing = facing.method_10170();
            headPos = pos.method_10093(facing);
        }

        if (level.method_31606(headPos)) {
            return false;
        }

        // The foot half goes where the radio was, after its items are dropped. Both halves share
        // facing and are unoccupied, so they form one bed.
        dropContentsAndReplace(level, pos, class_2246.field_10120.method_9564()
                .method_11657(class_2741.field_12481, facing)
                .method_11657(class_2244.field_9967, class_2742.field_12557)
                .method_11657(class_2244.field_9968, false));
        level.method_8652(headPos, class_2246.field_10120.method_9564()
                .method_11657(class_2741.field_12481, facing)
                .method_11657(class_2244.field_9967, class_2742.field_12560)
                .method_11657(class_2244.field_9968, false), 3);

        for (int woolIndex = 0; woolIndex < WOOL_COUNT; woolIndex++) {
            class_2338 target = randomPosInRadius(pos, CHAOS_RADIUS, random);
            if (target.equals(pos) || level.method_31606(target)) {
                continue;
            }

            class_2248 wool = WOOL_BLOCKS[random.method_43048(WOOL_BLOCKS.length)];
            level.method_8652(target, wool.method_9564(), 3);
        }

        return true;
    }

    /**
     * Spawns five primed TNT one block above random spots. A fuse of 40 ticks is two seconds at 20
     * ticks per second.
     */
    private void spawnPrimedTnt(class_3218 level, class_2338 pos, class_5819 random) {
        for (int i = 0; i < TNT_COUNT; i++) {
            class_2338 target = randomPosInRadius(pos, CHAOS_RADIUS, random);
            double x = target.method_10263() + 0.5;
            double y = target.method_10264() + 1.0;
            double z = target.method_10260() + 0.5;

            class_1541 tnt = new class_1541(level, x, y, z, null);
            tnt.method_6967(40);
            level.method_8649(tnt);
        }
    }

    /**
     * Each door needs both its spot and the one above inside the build height. The upper half is
     * copied from the lower with only the half changed, so facing and hinge match.
     */
    private void placeIronDoors(class_3218 level, class_2338 pos, class_5819 random) {
        for (int i = 0; i < DOOR_COUNT; i++) {
            class_2338 target = randomPosInRadius(pos, CHAOS_RADIUS, random);
            if (target.equals(pos) || level.method_31606(target) || level.method_31606(target.method_10084())) {
                continue;
            }

            class_2350 facing = class_2350.class_2353.field_11062.method_10183(random);
            class_2750 hinge = random.method_43056() ? class_2750.field_12588 : class_2750.field_12586;

            class_2680 lower = class_2246.field_9973.method_9564()
                    .method_11657(class_2323.field_10938, facing)
                    .method_11657(class_2323.field_10941, hinge)
                    .method_11657(class_2323.field_10945, false)
                    .method_11657(class_2323.field_10940, false)
                    .method_11657(class_2323.field_10946, class_2756.field_12607);

            class_2680 upper = lower.method_11657(class_2323.field_10946, class_2756.field_12609);

            level.method_8652(target, lower, 3);
            level.method_8652(target.method_10084(), upper, 3);
        }
    }

    /**
     * Spawns ten experience drops one block above, at offsets from -5 to 5 on x and z, each worth
     * 5 to 10 points.
     */
    private void spawnExperience(class_3218 level, class_2338 pos, class_5819 random) {
        for (int i = 0; i < EXP_PULSES; i++) {
            class_243 spawnPos = new class_243(
                    pos.method_10263() + 0.5 + random.method_43048(11) - 5,
                    pos.method_10264() + 1.0,
                    pos.method_10260() + 0.5 + random.method_43048(11) - 5
            );
            class_1303.method_31493(level, spawnPos, 5 + random.method_43048(6));
        }
    }

    /**
     * Each fish type is drawn independently, so the eight fish can be any mix of the four types.
     */
    private void spawnFish(class_3218 level, class_2338 pos, class_5819 random) {
        for (int i = 0; i < FISH_COUNT; i++) {
            class_1299<? extends class_1297> type = FISH_TYPES[random.method_43048(FISH_TYPES.length)];
            spawnEntity(level, type, pos, random);
        }
    }

    /**
     * Size is set after spawning, to a value from 1 to 3. A null from creation just skips that
     * slime.
     */
    private void spawnSlimes(class_3218 level, class_2338 pos, class_5819 random) {
        for (int i = 0; i < SLIME_COUNT; i++) {
            class_1297 slime = class_1299.field_6069.method_5883(level, class_3730.field_16467);
            if (slime == null) {
                continue;
            }

            spawnEntityAt(level, slime, pos, random);
            if (slime instanceof class_1621 slimeEntity) {
                slimeEntity.method_7161(1 + random.method_43048(3), true);
            }
        }
    }

    private void spawnChickens(class_3218 level, class_2338 pos, class_5819 random) {
        for (int i = 0; i < CHICKEN_COUNT; i++) {
            spawnEntity(level, class_1299.field_6132, pos, random);
        }
    }

    private void placeRandomTawkys(class_3218 level, class_2338 pos, class_5819 random) {
        for (int i = 0; i < TAWKY_COUNT; i++) {
            class_2338 target = randomPosInRadius(pos, CHAOS_RADIUS, random);
            if (target.equals(pos) || level.method_31606(target)) {
                continue;
            }

            level.method_8652(target, ModBlocks.TAWKY_BLOCK.method_9564(), 3);
        }
    }

    /**
     * Scatters the stacks at pos and then clears the list, so the items exist only as drops before
     * the new state replaces the radio.
     */
    private void dropContentsAndReplace(class_3218 level, class_2338 pos, class_2680 state) {
        class_1264.method_5451(level, pos, this);
        method_5448();
        level.method_8652(pos, state, 3);
    }

    /**
     * Creation can return null, in which case nothing spawns.
     */
    private void spawnEntity(class_3218 level, class_1299<? extends class_1297> type, class_2338 pos, class_5819 random) {
        class_1297 entity = type.method_5883(level, class_3730.field_16467);
        if (entity == null) {
            return;
        }

        spawnEntityAt(level, entity, pos, random);
    }

    /**
     * Places the entity one block above and within five blocks on x and z, with a random yaw and
     * level pitch. For example, nextInt(11) returning 0 gives an x offset of -5 from the block
     * centre.
     */
    private void spawnEntityAt(class_3218 level, class_1297 entity, class_2338 pos, class_5819 random) {
        double x = pos.method_10263() + 0.5 + random.method_43048(11) - 5;
        double y = pos.method_10264() + 1.0;
        double z = pos.method_10260() + 0.5 + random.method_43048(11) - 5;

        entity.method_5814(x, y, z);
        entity.method_36456(random.method_43057() * 360.0f);
        entity.method_36457(0.0f);
        level.method_8649(entity);
    }

    /**
     * Returns a spot on the same y level. With radius 5, nextInt(11) gives 0 to 10, and
     * subtracting 5 puts each axis offset in -5 to 5, centre included.
     */
    private class_2338 randomPosInRadius(class_2338 pos, int radius, class_5819 random) {
        int dx = random.method_43048(radius * 2 + 1) - radius;
        int dz = random.method_43048(radius * 2 + 1) - radius;
        return pos.method_10069(dx, 0, dz);
    }

    /**
     * Ticker entry point. Only a server level reaches the water check, while the fuel logic below
     * runs for whatever level is passed.
     */
    public static void serverTick(class_1937 level, class_2338 pos, class_2680 state, TawkyBlockEntity blockEntity) {
        if (level instanceof class_3218 serverLevel && blockEntity.tryReactToWater(serverLevel, pos)) {
            return;
        }

        boolean changed = false;
        // Captured before fuel handling, so a sync is sent only when playing actually flips and
        // not on every fuel tick.
        boolean wasPlaying = blockEntity.playing;

        if (blockEntity.playing) {
            if (blockEntity.fuelTime > 0) {
                blockEntity.fuelTime--;
                changed = true;
            }

            // When fuel hits 0, a new charge is drawn at once so playback continues without a gap.
            // If no charge is available, playback stops.
            if (blockEntity.fuelTime <= 0 && !blockEntity.tryConsumeFuel()) {
                blockEntity.playing = false;
                changed = true;
            }
        }

        // Called every tick so the lit state follows fuel running out. It writes to the level only
        // when the state differs.
        blockEntity.updateLitState();
        if (changed) {
            blockEntity.method_5431();
        }

        if (wasPlaying != blockEntity.playing) {
            blockEntity.sync();
        }
    }

    /**
     * Existing fuel is used first. An item is consumed only when fuelTime is already 0.
     */
    private boolean ensureFuel() {
        if (fuelTime > 0) {
            return true;
        }
        return tryConsumeFuel();
    }

    /**
     * Chooses the conversion by the input slot's item. For example, a stack of 3 dust burns 2 for
     * 300 ticks and leaves 1, which cannot pay the next cost of 2.
     */
    private boolean tryConsumeFuel() {
        class_1799 input = items.get(SLOT_INPUT);
        if (input.method_31574(class_1802.field_8725)) {
            return consumeFuel(input, ModItems.VOIDSTONE_DUST, 1, FUEL_TICKS_PER_REDSTONE);
        }

        if (input.method_31574(ModItems.VOIDSTONE_DUST)) {
            return consumeFuel(input, ModItems.VOIDSTONE_RESIN, DUST_PER_RESIN, FUEL_TICKS_PER_DUST);
        }

        if (input.method_31574(ModItems.VOIDSTONE_RESIN)) {
            return consumeFuel(input, ModItems.VOIDSTONE_SUGAR, RESIN_PER_SUGAR, FUEL_TICKS_PER_RESIN);
        }

        return false;
    }

    /**
     * Every check runs before anything changes, so a refusal leaves both slots untouched. It
     * refuses on too few input items, an output slot holding another item, or a full output stack.
     */
    private boolean consumeFuel(class_1799 input, class_1792 outputItem, int inputCost, int fuelTicks) {
        if (input.method_7947() < inputCost) {
            return false;
        }

        class_1799 output = items.get(SLOT_OUTPUT);
        if (!output.method_7960() && !output.method_31574(outputItem)) {
            return false;
        }

        if (!output.method_7960() && output.method_7947() >= output.method_7914()) {
            return false;
        }

        // An empty output slot gets a new one-item stack, and a matching stack grows by one.
        input.method_7934(inputCost);
        if (output.method_7960()) {
            items.set(SLOT_OUTPUT, new class_1799(outputItem));
        } else {
            output.method_7933(1);
        }

        // Both values are set to the same charge, so the menu's fraction starts full.
        fuelTime = fuelTicks;
        maxFuelTime = fuelTicks;
        method_5431();
        return true;
    }

    /**
     * Sends a block update with identical old and new state and flag 3, which sends this entity's
     * update packet to nearby clients. It is skipped while the entity has no level.
     */
    private void sync() {
        if (field_11863 == null) {
            return;
        }

        class_2680 state = method_11010();
        field_11863.method_8413(field_11867, state, state, 3);
    }

    /**
     * Lit means playing with fuel left. A fuelTime of 0 keeps the lamp off even if playing is
     * still true at that moment.
     */
    private void updateLitState() {
        if (field_11863 == null) {
            return;
        }

        class_2680 state = method_11010();
        boolean shouldBeLit = playing && fuelTime > 0;
        if (state.method_11654(TawkyBlock.LIT) != shouldBeLit) {
            field_11863.method_8652(field_11867, state.method_11657(TawkyBlock.LIT, shouldBeLit), 3);
        }
    }

    @Override
    public class_2561 method_5476() {
        return class_2561.method_43471("container.tawkytheradio.tawky_block");
    }

    @Override
    public class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player) {
        return new TawkyMenu(syncId, playerInventory, this);
    }

    /**
     * Each saved value falls back to 0 or false when absent, so missing keys load as a stopped
     * radio with no fuel.
     */
    @Override
    protected void method_11014(class_11368 input) {
        super.method_11014(input);
        class_1262.method_5429(input, this.items);
        this.fuelTime = input.method_71424("FuelTime", 0);
        this.maxFuelTime = input.method_71424("MaxFuelTime", 0);
        this.stationIndex = input.method_71424("StationIndex", 0);
        this.playing = input.method_71433("Playing", false);
        this.playNonce = input.method_71424("PlayNonce", 0);
        this.chatNonce = input.method_71424("ChatNonce", 0);
        this.askNonce = input.method_71424("AskNonce", 0);
        this.waterReactionCooldown = input.method_71424("WaterCooldown", 0);
        // The station count can differ from when the data was saved. With 5 stations a saved index
        // of 7 becomes 2, and with none it becomes 0.
        normalizeStationIndex();
    }

    /**
     * Writes the same keys that method_11014 reads. Renaming a key here would lose that value on
     * reload.
     */
    @Override
    protected void method_11007(class_11372 output) {
        super.method_11007(output);
        class_1262.method_5426(output, this.items);
        output.method_71465("FuelTime", this.fuelTime);
        output.method_71465("MaxFuelTime", this.maxFuelTime);
        output.method_71465("StationIndex", this.stationIndex);
        output.method_71472("Playing", this.playing);
        output.method_71465("PlayNonce", this.playNonce);
        output.method_71465("ChatNonce", this.chatNonce);
        output.method_71465("AskNonce", this.askNonce);
        output.method_71465("WaterCooldown", this.waterReactionCooldown);
    }

    /**
     * Initial chunk data carries the full saved data, so clients get fuel, station, playing and
     * the nonces when the chunk loads, not only on sync.
     */
    @Override
    public class_2487 method_16887(class_7225.class_7874 registries) {
        return method_58692(registries);
    }

    /**
     * This is the packet that sync causes to be sent; it is built from method_16887 above.
     */
    @Override
    public class_2596<class_2602> method_38235() {
        return class_2622.method_38585(this);
    }

    @Override
    public int method_5439() {
        return this.items.size();
    }

    @Override
    public boolean method_5442() {
        for (class_1799 item : this.items) {
            if (!item.method_7960()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public class_1799 method_5438(int slot) {
        return this.items.get(slot);
    }

    /**
     * The entity is marked changed only when something was actually removed.
     */
    @Override
    public class_1799 method_5434(int slot, int amount) {
        class_1799 removed = class_1262.method_5430(this.items, slot, amount);
        if (!removed.method_7960()) {
            method_5431();
        }
        return removed;
    }

    @Override
    public class_1799 method_5441(int slot) {
        return class_1262.method_5428(this.items, slot);
    }

    /**
     * The stack is stored before being capped to the per-stack limit, so the stored stack itself
     * is trimmed.
     */
    @Override
    public void method_5447(int slot, class_1799 stack) {
        this.items.set(slot, stack);
        if (stack.method_7947() > method_5444()) {
            stack.method_7939(method_5444());
        }
        method_5431();
    }

    @Override
    public boolean method_5443(class_1657 player) {
        return class_1263.method_49105(this, player);
    }

    @Override
    public void method_5448() {
        this.items.clear();
    }

    /**
     * On the client, removal also calls TawkyClientHooks.stop with this block's position.
     */
    @Override
    public void method_11012() {
        super.method_11012();
        if (field_11863 != null && field_11863.method_8608()) {
            TawkyClientHooks.stop(field_11867);
        }
    }

    /**
     * Wraps stationIndex into the range of the current station count.
     */
    private void normalizeStationIndex() {
        int count = ModSounds.getStationCount();
        if (count <= 0) {
            stationIndex = 0;
        } else {
            stationIndex = Math.floorMod(stationIndex, count);
        }
    }
}
