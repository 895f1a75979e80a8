package TRT.TawkyTheRadio;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import net.fabricmc.loader.impl.Launcher;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1937;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.server.MinecraftServer;

/**
 * Starts the mod once per test JVM the way the host does (the loader calls both entrypoints with the mixins applied),
 * keeping what the start logged, and builds fresh scenes on the stand-in host.
 */
final class TestHost {
    private static String startLog;

    private TestHost() {
    }

    /** Starts the mod once; returns what it logged while starting. */
    static synchronized String start() {
        if (startLog == null) {
            PrintStream err = System.err;
            ByteArrayOutputStream log = new ByteArrayOutputStream();
            System.setErr(new PrintStream(log, true, StandardCharsets.UTF_8));
            try {
                Launcher.start("main", "client");
            } finally {
                System.setErr(err);
            }
            startLog = log.toString(StandardCharsets.UTF_8);
            err.print(startLog);
        }
        return startLog;
    }

    /** A started server with its levels made, and a client. */
    static MinecraftServer server() {
        start();
        MinecraftServer server = new MinecraftServer(1234L, null);
        server.method_3735();
        new class_310();
        return server;
    }

    static class_3218 overworld(MinecraftServer server) {
        return server.method_3847(class_1937.field_25179);
    }

    /** A player standing in the level at the given block position, known to the server. */
    static class_3222 player(class_3218 level, double x, double y, double z) {
        class_3222 player = new class_3222(level, "Tester");
        player.method_5814(x, y, z);
        level.method_8649(player);
        return player;
    }

    /** A new entity of the type, added to the level at the position. */
    static <T extends class_1297> T spawn(class_3218 level, class_1299<T> type, double x, double y, double z) {
        T entity = type.method_5883(level, class_3730.field_16467);
        entity.method_5814(x, y, z);
        level.method_8649(entity);
        return entity;
    }

    /** How many of the item lie dropped in the level. */
    static int dropped(class_3218 level, class_1792 item) {
        int n = 0;
        for (class_1297 e : level.getEntities()) {
            if (e instanceof class_1542 drop && drop.method_6983().method_31574(item)) {
                n += drop.method_6983().method_7947();
            }
        }
        return n;
    }
}
