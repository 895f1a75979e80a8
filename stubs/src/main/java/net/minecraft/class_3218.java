// Stand-in for Minecraft's server level (not the real game): a level owned by the server, with chunk generation, saved data, players, particles sent to clients, and the server-side tick.
package net.minecraft;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private final class_2794 generator;
    private final class_7138 randomState;
    private final class_5138 structureManager = new class_5138();
    private final class_6748 blender = new class_6748();
    private final class_18.DataStorage dataStorage;

    // generator may be null (chunks start as air); dataDir may be null (saved data stays in memory).
    public class_3218(MinecraftServer server, class_5321<class_1937> key, class_2794 generator, int minY, int height,
            long seed, Path dataDir) {
        super(key, false, minY, height, seed);
        this.server = server;
        this.generator = generator;
        this.randomState = new class_7138(seed);
        this.dataStorage = new class_18.DataStorage(dataDir);
    }

    @Override
    public MinecraftServer method_8503() {
        return server;
    }

    public class_2794 getGenerator() {
        return generator;
    }

    public class_18.DataStorage method_17983() {
        return dataStorage;
    }

    // ---- generation ----

    @Override
    protected void fillChunk(class_2791 chunk) {
        if (generator != null) {
            generator.method_12088(blender, randomState, structureManager, chunk).join();
        }
    }

    // Carves, builds the surface/features and places mobs, through a region over the 3x3 chunks around this one.
    @Override
    protected void decorateChunk(class_2791 chunk) {
        if (generator == null) {
            return;
        }
        class_1923 pos = chunk.method_12004();
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                rawChunk(pos.field_9181 + dx, pos.field_9180 + dz);
            }
        }
        class_3233 region = new class_3233(chunks, pos, 1, method_31607(), method_31605());
        generator.method_12108(region, method_8412(), randomState, new class_4543(generator.method_12098()), structureManager, chunk);
        generator.method_12110(region, structureManager, randomState, chunk);
        generator.method_12107(region);
    }

    // ---- entities and players ----

    // Adds the entity and fires ENTITY_LOAD.
    @Override
    public boolean method_8649(class_1297 entity) {
        if (!super.method_8649(entity)) {
            return false;
        }
        if (entity instanceof class_3222 player && server != null) {
            server.method_3760().add(player); // a player in a server level is known to the server (joined)
        }
        ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this);
        return true;
    }

    public List<class_3222> method_18456() {
        List<class_3222> players = new ArrayList<>();
        for (class_1297 e : getEntities()) {
            if (e instanceof class_3222 player) {
                players.add(player);
            }
        }
        return players;
    }

    public <T extends class_1297> List<T> method_18198(class_5575<class_1297, T> test, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (class_1297 e : getEntities()) {
            T t = test.tryCast(e);
            if (t != null && filter.test(t)) {
                out.add(t);
            }
        }
        return out;
    }

    // No block with a collision shape stands in any block the box covers.
    public boolean method_8587(class_1297 entity, class_238 box) {
        int x0 = (int) Math.floor(box.field_1323);
        int y0 = (int) Math.floor(box.field_1322);
        int z0 = (int) Math.floor(box.field_1321);
        int x1 = (int) Math.ceil(box.field_1320) - 1;
        int y1 = (int) Math.ceil(box.field_1325) - 1;
        int z1 = (int) Math.ceil(box.field_1324) - 1;
        for (int x = x0; x <= x1; x++) {
            for (int y = y0; y <= y1; y++) {
                for (int z = z0; z <= z1; z++) {
                    class_2338 pos = new class_2338(x, y, z);
                    if (!method_31606(pos) && !method_8320(pos).method_26220(this, pos).method_1110()) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    // Particles sent to the players; recorded once with their count and spread. Returns how many were sent.
    public int method_65096(class_2398.ParticleEffect particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.add(new SpawnedParticle(particle, x, y, z, count, dx, dy, dz, speed));
        return count;
    }

    // ---- ticking ----

    @Override
    protected void tickScheduled() {
        for (ScheduledTick t : takeDueTicks()) {
            if (t.target() instanceof class_2248 block) {
                class_2680 state = method_8320(t.pos());
                if (state.method_26204() == block) {
                    block.method_9588(state, this, t.pos(), field_9229);
                }
            } else if (t.target() instanceof class_3611 fluid) {
                class_3610 fluidState = method_8316(t.pos());
                if (fluidState.method_15772() == fluid) {
                    fluid.method_15778(this, t.pos(), method_8320(t.pos()), fluidState);
                }
            }
        }
        tickRandomBlocks();
    }

    // The randomTickSpeed game rule (3 unless set).
    private int randomTickSpeed = 3;
    private final class_5819 randomTickPicker = class_5819.method_43049(method_8412() ^ 0x5DEECE66DL);

    public void setRandomTickSpeed(int speed) {
        this.randomTickSpeed = speed;
    }

    // Random ticks: in every loaded chunk, randomTickSpeed positions picked in each 16-high section holding any block
    // that takes them; a picked block that takes random ticks gets its random-tick hook.
    private void tickRandomBlocks() {
        for (class_2791 chunk : List.copyOf(chunks.values())) {
            if (!chunk.isDecorated()) {
                continue;
            }
            int x0 = chunk.method_12004().field_9181 << 4;
            int z0 = chunk.method_12004().field_9180 << 4;
            for (int y0 = method_31607(); y0 < method_31607() + method_31605(); y0 += 16) {
                for (int i = 0; i < randomTickSpeed && chunk.hasRandomTickers(y0); i++) {
                    class_2338 pos = new class_2338(x0 + randomTickPicker.method_43048(16), y0 + randomTickPicker.method_43048(16),
                            z0 + randomTickPicker.method_43048(16));
                    class_2680 state = chunk.method_8320(pos);
                    if (state.hasRandomTicks()) {
                        state.method_26204().method_9514(state, this, pos, field_9229);
                    }
                }
            }
        }
    }

    @Override
    protected void endTick() {
        ServerTickEvents.END_WORLD_TICK.invoker().onEndTick(this);
    }
}
