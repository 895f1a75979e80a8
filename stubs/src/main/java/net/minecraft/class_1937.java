// Stand-in for Minecraft's level (not the real game): chunked block storage with block hooks, block entities, scheduled ticks, time, weather, entities, and recorded sounds/particles/explosions.
package net.minecraft;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

public class class_1937 implements class_1936 {
    public static final class_5321<class_1937> field_25179 =
            class_5321.method_29179(class_7924.field_41223, class_2960.method_60655("minecraft", "overworld"));

    // What caused an explosion.
    public enum class_7867 {
        field_40889
    }

    public record PlayedSound(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category,
            float volume, float pitch) {
    }

    public record SpawnedParticle(class_2398.ParticleEffect particle, double x, double y, double z, int count, double dx, double dy,
            double dz, double speed) {
    }

    public record EntityEvent(class_1297 entity, byte status) {
    }

    public record BlockUpdate(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {
    }

    // A pending block or fluid tick: target is the class_2248 or class_3611 that asked for it.
    public record ScheduledTick(class_2338 pos, Object target, long time, long order) {
    }

    // The level's spawn point.
    public static final class SpawnPoint {
        private final class_2338 pos;

        public SpawnPoint(class_2338 pos) {
            this.pos = pos;
        }

        public class_2338 method_74897() {
            return pos;
        }
    }

    public final class_5819 field_9229;
    private final class_5321<class_1937> key;
    private final boolean isClient;
    private final int minY;
    private final int height;
    private final long seed;
    private final class_7225.class_7874 registries = new class_7225.class_7874();
    protected final Map<class_1923, class_2791> chunks = new HashMap<>();
    protected final List<class_1297> entities = new ArrayList<>();
    protected final List<ScheduledTick> scheduledTicks = new ArrayList<>();
    private long tickOrder;
    private long gameTime;
    private long dayTime;
    private boolean raining;
    private boolean thundering;
    private int clearTime;
    private int rainTime;
    private float rainGradient;
    private float thunderGradient;
    private class_2338 spawnPos;
    private int updateDepth;
    public final List<PlayedSound> sounds = new ArrayList<>();
    public final List<SpawnedParticle> particles = new ArrayList<>();
    public final List<class_1927> explosions = new ArrayList<>();
    public final List<EntityEvent> entityEvents = new ArrayList<>();
    public final List<BlockUpdate> blockUpdates = new ArrayList<>();
    // Positions whose block (or block entity, through method_8413) changed since the client was last sent them.
    public final java.util.Set<class_2338> changedBlocks = new java.util.LinkedHashSet<>();

    public class_1937(class_5321<class_1937> key, boolean isClient, int minY, int height, long seed) {
        this.key = key;
        this.isClient = isClient;
        this.minY = minY;
        this.height = height;
        this.seed = seed;
        this.field_9229 = class_5819.method_43049(seed);
    }

    public class_5321<class_1937> method_27983() {
        return key;
    }

    @Override
    public boolean method_8608() {
        return isClient;
    }

    @Override
    public long method_8412() {
        return seed;
    }

    @Override
    public class_5819 method_8409() {
        return field_9229;
    }

    @Override
    public class_7225.class_7874 method_30349() {
        return registries;
    }

    // The server running this level; none for a client level.
    public net.minecraft.server.MinecraftServer method_8503() {
        // Always null here, server levels included unless a subclass overrides it; the game's
        // server level gives its server.
        return null;
    }

    @Override
    public int method_31607() {
        return minY;
    }

    @Override
    public int method_31605() {
        return height;
    }

    // ---- chunks ----

    // The chunk at chunk coordinates, created (and generated, where the level has a generator) on first use.
    public class_2791 getChunk(int cx, int cz) {
        class_2791 chunk = rawChunk(cx, cz);
        if (!chunk.isDecorated()) {
            chunk.setDecorated(true);
            decorateChunk(chunk);
        }
        return chunk;
    }

    // The chunk with at least its terrain filled, without running its later generation steps.
    protected class_2791 rawChunk(int cx, int cz) {
        class_1923 pos = new class_1923(cx, cz);
        class_2791 chunk = chunks.get(pos);
        if (chunk == null) {
            chunk = new class_2791(pos, minY, height);
            chunks.put(pos, chunk);
            fillChunk(chunk);
        }
        return chunk;
    }

    protected void fillChunk(class_2791 chunk) {
    }

    protected void decorateChunk(class_2791 chunk) {
    }

    private class_2791 chunkOf(class_2338 pos) {
        return getChunk(pos.method_10263() >> 4, pos.method_10260() >> 4);
    }

    @Override
    public boolean method_8477(class_2338 pos) {
        class_2791 chunk = chunks.get(new class_1923(pos.method_10263() >> 4, pos.method_10260() >> 4));
        return chunk != null && chunk.isDecorated();
    }

    // ---- blocks ----

    @Override
    public class_2680 method_8320(class_2338 pos) {
        if (method_31606(pos)) {
            // Outside the build height this gives plain air, where the game gives void air.
            return class_2246.field_10124.method_9564();
        }
        return chunkOf(pos).method_8320(pos);
    }

    @Override
    public class_3610 method_8316(class_2338 pos) {
        return method_8320(pos).method_26227();
    }

    @Override
    public class_2586 method_8321(class_2338 pos) {
        if (method_31606(pos)) {
            return null;
        }
        return chunkOf(pos).method_8321(pos);
    }

    // Flags: 1 tells neighbours (their neighbour-update hook), 16 skips neighbour shape updates, 32 skips drops of
    // blocks that lose their support, 64 means moved by a piston. Returns false when nothing changed.
    @Override
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        if (method_31606(pos)) {
            return false;
        }
        pos = pos.method_10062();
        class_2791 chunk = chunkOf(pos);
        class_2680 old = chunk.method_8320(pos);
        if (old.equals(state)) {
            return false;
        }
        chunk.method_12010(pos, state, flags);
        // Recorded whatever the flags are, so flag 2 (send to clients, in the game) makes no
        // difference here.
        changedBlocks.add(pos);
        // The old block gets no removal hook here, unlike the game; only a container block
        // entity's items are dropped.
        class_2248 oldBlock = old.method_26204();
        class_2248 newBlock = state.method_26204();
        if (oldBlock != newBlock) {
            class_2586 oldEntity = chunk.removeBlockEntity(pos);
            if (oldEntity != null) {
                // A container's items drop as its block goes (server side).
                if (!isClient && oldEntity instanceof class_1263 container) {
                    class_1264.method_5451(this, pos, container);
                }
                oldEntity.method_11012();
            }
        }
        if (newBlock instanceof class_2237 provider) {
            class_2586 entity = chunk.method_8321(pos);
            if (entity == null) {
                entity = provider.method_10123(pos, state);
                if (entity != null) {
                    entity.setLevel(this);
                    chunk.putBlockEntity(pos, entity);
                }
            } else {
                entity.setBlockState(state);
            }
        }
        boolean moved = (flags & 64) != 0;
        if (!isClient) {
            newBlock.method_9615(state, this, pos, old, moved);
        }
        if ((flags & 1) != 0) {
            for (class_2350 dir : class_2350.values()) {
                class_2338 n = pos.method_10093(dir);
                class_2680 ns = method_8320(n);
                ns.method_26204().method_9612(ns, this, n, newBlock, null, moved);
            }
        }
        if ((flags & 16) == 0 && updateDepth < 512) {
            updateDepth++;
            try {
                for (class_2350 dir : class_2350.values()) {
                    class_2338 n = pos.method_10093(dir);
                    class_2680 ns = method_8320(n);
                    class_2680 updated = ns.method_26204().method_9559(ns, this, this, n, dir.method_10153(), pos, method_8320(pos), field_9229);
                    if (!updated.equals(ns)) {
                        if (updated.method_26215() && !ns.method_26215()) {
                            method_22352(n, (flags & 32) == 0);
                        } else {
                            method_8652(n, updated, flags & ~1);
                        }
                    }
                }
            } finally {
                updateDepth--;
            }
        }
        return true;
    }

    @Override
    public boolean method_8650(class_2338 pos, boolean moving) {
        // Always sets air, so a fluid held in the block is removed too; the game's removeBlock
        // keeps the fluid by placing its legacy block.
        return method_8652(pos, class_2246.field_10124.method_9564(), 3 | (moving ? 64 : 0));
    }

    // Removes the block, first dropping its items on a server level when asked; the fluid it held stays (air when none).
    @Override
    public boolean method_22352(class_2338 pos, boolean drop) {
        class_2680 state = method_8320(pos);
        if (state.method_26215()) {
            return false;
        }
        // No break particles or sound are recorded, unlike the game's destroyBlock, which sends a
        // block-break level event for non-fire blocks.
        if (drop && this instanceof class_3218 server) {
            class_2248.method_9497(state, server, pos);
        }
        return method_8652(pos, method_8316(pos).method_15759(), 3);
    }

    // Row above the highest block the heightmap counts in the column.
    public int method_8624(class_2902.class_2903 type, int x, int z) {
        return getChunk(x >> 4, z >> 4).topY(type, x, z);
    }

    // ---- scheduled ticks ----

    @Override
    public void method_64310(class_2338 pos, class_2248 block, int delay) {
        schedule(pos, block, delay);
    }

    @Override
    public void method_64312(class_2338 pos, class_3611 fluid, int delay) {
        schedule(pos, fluid, delay);
    }

    // A second request for the same position and target while one is pending is ignored.
    private void schedule(class_2338 pos, Object target, int delay) {
        class_2338 p = pos.method_10062();
        for (ScheduledTick t : scheduledTicks) {
            if (t.pos().equals(p) && t.target() == target) {
                return;
            }
        }
        scheduledTicks.add(new ScheduledTick(p, target, gameTime + delay, tickOrder++));
    }

    public List<ScheduledTick> getScheduledTicks() {
        return scheduledTicks;
    }

    // Takes out the ticks due by now, earliest first.
    protected List<ScheduledTick> takeDueTicks() {
        List<ScheduledTick> due = new ArrayList<>();
        for (ScheduledTick t : scheduledTicks) {
            if (t.time() <= gameTime) {
                due.add(t);
            }
        }
        scheduledTicks.removeAll(due);
        due.sort(Comparator.comparingLong(ScheduledTick::time).thenComparingLong(ScheduledTick::order));
        return due;
    }

    // ---- time and weather ----

    public long method_75260() {
        return gameTime;
    }

    public long method_8532() {
        return dayTime;
    }

    public void method_29199(long time) {
        this.dayTime = time;
    }

    public boolean method_8419() {
        return raining;
    }

    public boolean method_8546() {
        return thundering;
    }

    // Clear for clearTime ticks, or rain (and thunder) for rainTime ticks.
    public void method_27910(int clearTime, int rainTime, boolean raining, boolean thundering) {
        this.clearTime = clearTime;
        this.rainTime = rainTime;
        this.raining = raining;
        this.thundering = thundering;
    }

    public void method_8519(float gradient) {
        this.rainGradient = gradient;
    }

    public void method_8496(float gradient) {
        this.thunderGradient = gradient;
    }

    public float getRainGradient() {
        return rainGradient;
    }

    public float getThunderGradient() {
        return thunderGradient;
    }

    // Rain falls at the position: it is raining and nothing in the column stands above it.
    public boolean method_8520(class_2338 pos) {
        // Ignores the biome and sky access; the game also needs the biome to give rain there, not
        // snow or nothing.
        return raining && pos.method_10264() >= method_8624(class_2902.class_2903.field_13202, pos.method_10263(), pos.method_10260());
    }

    // ---- spawn ----

    public SpawnPoint method_74854() {
        if (spawnPos != null) {
            return new SpawnPoint(spawnPos);
        }
        return new SpawnPoint(new class_2338(0, method_8624(class_2902.class_2903.field_13202, 0, 0), 0));
    }

    public void setSpawnPos(class_2338 pos) {
        this.spawnPos = pos;
    }

    // ---- entities ----

    // Adds the entity to this level; false when it is already here.
    public boolean method_8649(class_1297 entity) {
        if (entities.contains(entity)) {
            return false;
        }
        entities.add(entity);
        return true;
    }

    // Entities currently in this level (not removed, not moved to another level).
    public List<class_1297> getEntities() {
        List<class_1297> out = new ArrayList<>();
        for (class_1297 e : entities) {
            if (!e.method_31481() && e.method_73183() == this) {
                out.add(e);
            }
        }
        return out;
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 area, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (class_1297 e : getEntities()) {
            if (type.isInstance(e) && e.method_5829().intersects(area) && filter.test(type.cast(e))) {
                out.add(type.cast(e));
            }
        }
        return out;
    }

    public <T extends class_1297> List<T> method_18023(class_5575<class_1297, T> test, class_238 area, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (class_1297 e : getEntities()) {
            T t = test.tryCast(e);
            if (t != null && e.method_5829().intersects(area) && filter.test(t)) {
                out.add(t);
            }
        }
        return out;
    }

    public List<? extends class_1657> method_18456() {
        List<class_1657> players = new ArrayList<>();
        for (class_1297 e : getEntities()) {
            if (e instanceof class_1657 player) {
                players.add(player);
            }
        }
        return players;
    }

    public class_1657 method_18470(UUID uuid) {
        for (class_1657 player : method_18456()) {
            if (player.method_5667().equals(uuid)) {
                return player;
            }
        }
        return null;
    }

    // Nearest player within maxDistance (any distance when negative) that passes the filter.
    public class_1657 method_8604(double x, double y, double z, double maxDistance, Predicate<class_1297> filter) {
        class_1657 best = null;
        double bestSq = Double.MAX_VALUE;
        for (class_1657 player : method_18456()) {
            if (filter != null && !filter.test(player)) {
                continue;
            }
            double d = player.method_5649(x, y, z);
            if ((maxDistance < 0.0 || d < maxDistance * maxDistance) && d < bestSq) {
                best = player;
                bestSq = d;
            }
        }
        return best;
    }

    public class_1657 method_18460(class_1297 entity, double maxDistance) {
        return method_8604(entity.method_23317(), entity.method_23318(), entity.method_23321(), maxDistance, null);
    }

    // A status byte broadcast for an entity to its viewers; recorded (the single-player link hands it to the client's copy).
    public void method_8421(class_1297 entity, byte status) {
        entityEvents.add(new EntityEvent(entity, status));
    }

    // Tells viewers the block at pos changed; recorded.
    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {
        blockUpdates.add(new BlockUpdate(pos.method_10062(), oldState, newState, flags));
        changedBlocks.add(pos.method_10062());
    }

    public class_1297 method_8469(int id) {
        for (class_1297 e : entities) {
            if (e.method_5628() == id && !e.method_31481() && e.method_73183() == this) {
                return e;
            }
        }
        return null;
    }

    public class_1297 method_66347(UUID uuid) {
        for (class_1297 e : getEntities()) {
            if (e.method_5667().equals(uuid)) {
                return e;
            }
        }
        return null;
    }

    // ---- sounds, particles, explosions ----

    @Override
    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        sounds.add(new PlayedSound(except, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5,
                sound, category, volume, pitch));
    }

    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        sounds.add(new PlayedSound(except, x, y, z, sound, category, volume, pitch));
    }

    public void method_8406(class_2398.ParticleEffect particle, double x, double y, double z, double vx, double vy, double vz) {
        // Recorded on server levels too; in the game only a client level shows particles from this
        // call.
        particles.add(new SpawnedParticle(particle, x, y, z, 1, vx, vy, vz, 0.0));
    }

    // Like method_8406; force (show even when far away) does not change what is recorded.
    public void method_17452(class_2398.ParticleEffect particle, boolean force, double x, double y, double z, double vx, double vy, double vz) {
        method_8406(particle, x, y, z, vx, vy, vz);
    }

    // A sound played only for this level's own listener (client side).
    public void method_8486(double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch, boolean useDistance) {
        // Also recorded on server levels, where the game plays nothing.
        sounds.add(new PlayedSound(null, x, y, z, sound, category, volume, pitch));
    }

    // Destroys the blocks within power blocks of the centre (not air, fluids or bedrock), as the game does: each
    // block's explosion-hit hook runs while it is still there; by default it drops its items, becomes air, and then
    // its explosion hook runs (the cell is already air).
    public class_1927 method_8537(class_1297 source, double x, double y, double z, float power, boolean createFire, class_7867 sourceType) {
        class_1927 explosion = new class_1927(this, source, x, y, z, power, createFire, sourceType);
        explosions.add(explosion);
        if (isClient || !(this instanceof class_3218 server)) {
            return explosion;
        }
        // Every block in a sphere of radius power is taken, ignoring blast resistance apart from
        // bedrock; the game traces rays weakened by resistance and also damages and knocks back
        // entities, which this does not.
        int r = (int) Math.ceil(power);
        int cx = (int) Math.floor(x);
        int cy = (int) Math.floor(y);
        int cz = (int) Math.floor(z);
        for (int dx = -r; dx <= r; dx++) {
            for (int dy = -r; dy <= r; dy++) {
                for (int dz = -r; dz <= r; dz++) {
                    class_2338 pos = new class_2338(cx + dx, cy + dy, cz + dz);
                    double ox = pos.method_10263() + 0.5 - x;
                    double oy = pos.method_10264() + 0.5 - y;
                    double oz = pos.method_10260() + 0.5 - z;
                    if (ox * ox + oy * oy + oz * oz > power * power || method_31606(pos)) {
                        continue;
                    }
                    class_2680 state = method_8320(pos);
                    if (state.method_26215() || state.method_26204() instanceof class_2404
                            || state.method_27852(class_2246.field_9987)) {
                        continue;
                    }
                    state.method_26204().method_55124(state, server, pos, explosion, (stack, at) -> class_2248.method_9577(server, at, stack));
                    explosion.destroyed().add(pos);
                }
            }
        }
        if (createFire) {
            for (class_2338 pos : explosion.destroyed()) {
                // Fire needs only a non-air block below; the game needs a solid-rendering block
                // below.
                if (method_8320(pos).method_26215() && !method_8320(pos.method_10074()).method_26215()
                        && field_9229.method_43048(3) == 0) {
                    method_8652(pos, class_2246.field_10036.method_9564(), 3);
                }
            }
        }
        return explosion;
    }

    // Walks the blocks along the ray and returns the first one that stops it (fluids only when the context asks).
    public class_3965 method_17742(class_3959 context) {
        class_243 from = context.from();
        class_243 to = context.to();
        double dx = to.field_1352 - from.field_1352;
        double dy = to.field_1351 - from.field_1351;
        double dz = to.field_1350 - from.field_1350;
        int x = (int) Math.floor(from.field_1352);
        int y = (int) Math.floor(from.field_1351);
        int z = (int) Math.floor(from.field_1350);
        int sx = (int) Math.signum(dx);
        int sy = (int) Math.signum(dy);
        int sz = (int) Math.signum(dz);
        double tdx = sx == 0 ? Double.MAX_VALUE : sx / dx;
        double tdy = sy == 0 ? Double.MAX_VALUE : sy / dy;
        double tdz = sz == 0 ? Double.MAX_VALUE : sz / dz;
        double tx = sx == 0 ? Double.MAX_VALUE : tdx * (sx > 0 ? x + 1 - from.field_1352 : from.field_1352 - x);
        double ty = sy == 0 ? Double.MAX_VALUE : tdy * (sy > 0 ? y + 1 - from.field_1351 : from.field_1351 - y);
        double tz = sz == 0 ? Double.MAX_VALUE : tdz * (sz > 0 ? z + 1 - from.field_1350 : from.field_1350 - z);
        class_2350 face = facing(-dx, -dy, -dz);
        double t = 0.0;
        boolean first = true;
        while (t <= 1.0) {
            class_2338 pos = new class_2338(x, y, z);
            // A stopping block counts as a full cube, so the hit point is where the ray enters its
            // cell; the game tests the block's actual shape.
            if (stopsRay(pos, context)) {
                class_243 at = new class_243(from.field_1352 + dx * t, from.field_1351 + dy * t, from.field_1350 + dz * t);
                return new class_3965(at, face, pos, first);
            }
            first = false;
            if (tx <= ty && tx <= tz) {
                t = tx;
                tx += tdx;
                x += sx;
                face = sx > 0 ? class_2350.field_11039 : class_2350.field_11034;
            } else if (ty <= tz) {
                t = ty;
                ty += tdy;
                y += sy;
                face = sy > 0 ? class_2350.field_11033 : class_2350.field_11036;
            } else {
                t = tz;
                tz += tdz;
                z += sz;
                face = sz > 0 ? class_2350.field_11043 : class_2350.field_11035;
            }
        }
        return class_3965.miss(to, facing(-dx, -dy, -dz), class_2338.method_49637(to.field_1352, to.field_1351, to.field_1350));
    }

    private boolean stopsRay(class_2338 pos, class_3959 context) {
        if (method_31606(pos)) {
            return false;
        }
        class_2680 state = method_8320(pos);
        // Any fluid mode other than NONE stops at every fluid; the game's source-only mode stops
        // only at fluid sources.
        boolean fluidHit = context.fluidMode() != class_3959.class_242.NONE && !method_8316(pos).method_15769();
        boolean blockHit = !state.method_26215() && !(state.method_26204() instanceof class_2404);
        return blockHit || fluidHit;
    }

    // The direction whose axis carries the largest part of the vector.
    private static class_2350 facing(double x, double y, double z) {
        double ax = Math.abs(x);
        double ay = Math.abs(y);
        double az = Math.abs(z);
        if (ax >= ay && ax >= az) {
            return x > 0 ? class_2350.field_11034 : class_2350.field_11039;
        }
        if (ay >= az) {
            return y > 0 ? class_2350.field_11036 : class_2350.field_11033;
        }
        return z > 0 ? class_2350.field_11035 : class_2350.field_11043;
    }

    // ---- ticking ----

    // One level tick: time and weather advance, due scheduled ticks run (server), block entities tick, then
    // entities tick, then the end-of-tick step (server: the END_WORLD_TICK event).
    public void tick() {
        gameTime++;
        dayTime++;
        tickWeather();
        tickScheduled();
        tickBlockEntities();
        tickEntities();
        endTick();
    }

    protected void tickScheduled() {
    }

    protected void endTick() {
    }

    /**
     * Weather only counts down: clear weather never turns to rain and the gradients never move,
     * unlike the game's random weather cycle.
     */
    private void tickWeather() {
        if (clearTime > 0) {
            clearTime--;
        } else if (raining && rainTime > 0) {
            rainTime--;
            if (rainTime == 0) {
                raining = false;
                thundering = false;
            }
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void tickBlockEntities() {
        List<class_2586> all = new ArrayList<>();
        for (class_2791 chunk : chunks.values()) {
            all.addAll(chunk.blockEntities());
        }
        for (class_2586 entity : all) {
            if (entity.method_11015()) {
                continue;
            }
            class_2338 pos = entity.method_11016();
            class_2680 state = method_8320(pos);
            if (state.method_26204() instanceof class_2237 provider) {
                class_5558 ticker = provider.method_31645(this, state, (class_2591) entity.method_11017());
                if (ticker != null) {
                    ticker.tick(this, pos, state, entity);
                }
            }
        }
    }

    protected void tickEntities() {
        for (class_1297 entity : new ArrayList<>(entities)) {
            if (!entity.method_31481() && entity.method_73183() == this) {
                entity.method_5773();
            }
        }
        entities.removeIf(e -> e.method_31481() || e.method_73183() != this);
    }
}
