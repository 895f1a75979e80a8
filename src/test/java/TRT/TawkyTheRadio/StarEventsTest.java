/*
 * Tests the star world's events on a test server. These cover the night boat portal with a Tawky
 * item in hand, leaving through an amethyst shard, the ghast tear that ends the storm and plays
 * its cutscene, saving the storm's end, the storm's hold on weather and time, mob spawning, and
 * lightning onto star water. Helpers build stone basins, a sea like the generated one, and players
 * standing on star water or riding a boat while holding an item. Each test passes its server
 * through withStar before calling star(), because star() reads the dimension that withStar may
 * have just added. The static nextSpot counter gives every boat ride its own basin further along
 * x.
 */
package TRT.TawkyTheRadio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_10255;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1538;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2770;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StarEventsTest {
    /**
     * Last x used by boatRide. It is shared by all tests in the class and never reset, so basins
     * keep moving along +x even when a test builds a new server.
     */
    private static int nextSpot;

    /** A started server whose star world exists; added by hand while the server does not make it from its JSON. */
    private static MinecraftServer withStar(MinecraftServer server) {
        // The dimension is added only when the server has none yet, so calling withStar twice on
        // one server adds it once; method_3735 runs right after each add.
        if (star(server) == null) {
            server.addDimension(new MinecraftServer.Dimension(StarDimensionEvents.STAR_DIMENSION, null, -64, 384));
            server.method_3735();
        }
        return server;
    }

    private static class_3218 star(MinecraftServer server) {
        return server.method_3847(StarDimensionEvents.STAR_DIMENSION);
    }

    /** A stone basin: 5x5 floor under y, a stone ring at y and the fluid (or air) in the 3x3 inside. */
    private static void basin(class_3218 level, int x, int y, int z, class_2680 fluid) {
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                level.method_8652(new class_2338(x + dx, y - 1, z + dz), class_2246.field_10340.method_9564(), 3);
                // ring is true on the outer border, where |dx| or |dz| is 2. Of the 25 cells at y,
                // the 16 border cells become stone and the 9 inner cells get the fluid.
                boolean ring = Math.abs(dx) == 2 || Math.abs(dz) == 2;
                level.method_8652(new class_2338(x + dx, y, z + dz), ring ? class_2246.field_10340.method_9564() : fluid, 3);
            }
        }
    }

    /** The bottom star sea (minY+1..minY+51) over x/z -64..63, as generation writes it, with a star sand island (x/z -r..r) on top. */
    private static int sea(class_3218 level, int r) {
        // With a minimum build height m, water fills m+1..m+51 (51 layers) and the sand island
        // sits one layer higher, at m+52.
        int top = level.method_31607() + 51;
        class_2680 water = ModBlocks.STAR_WATER.method_9564();
        for (int x = -64; x < 64; x++) {
            for (int z = -64; z < 64; z++) {
                for (int y = level.method_31607() + 1; y <= top; y++) {
                    // Chunk coordinates come from x >> 4 and z >> 4: x = -64 gives -4 and x = 63
                    // gives 3, so the sea covers an 8 by 8 block of chunks.
                    level.getChunk(x >> 4, z >> 4).method_12010(new class_2338(x, y, z), water, 2);
                }
                if (Math.abs(x) <= r && Math.abs(z) <= r) {
                    level.getChunk(x >> 4, z >> 4).method_12010(new class_2338(x, top + 1, z), ModBlocks.STAR_SAND.method_9564(), 2);
                }
            }
        }
        return top;
    }

    private static class_3222 holding(class_3222 player, class_1792 item, int count) {
        // A null item puts the empty-stack constant in the main hand; tests use this to take the
        // item away.
        player.setItemInHand(class_1268.field_5808, item == null ? class_1799.field_8037 : new class_1799(item, count));
        return player;
    }

    /** A player standing on the star water at (x, y, z), looking straight down at it, holding the item. */
    private static class_3222 onStarWater(class_3218 level, int x, int y, int z, class_1792 item) {
        basin(level, x, y, z, ModBlocks.STAR_WATER.method_9564());
        class_3222 player = TestHost.player(level, x + 0.5, y + 1, z + 0.5);
        // Pitch 90 looks straight down, so useItem aims at the star water in the basin under the
        // player's feet.
        player.method_36457(90.0F);
        // A count of 2 lets tests tell a kept item (still 2) from a used one (1).
        return holding(player, item, 2);
    }

    private static int count(class_3218 level, class_1299<?> type) {
        int n = 0;
        for (class_1297 e : level.getEntities()) {
            // Types are compared by identity, so only entities of exactly this type are counted,
            // across every entity the level lists.
            if (e.method_5864() == type) {
                n++;
            }
        }
        return n;
    }

    /** Overworld at dayTime; a boat in a basin of water (or dry); a player holding the item gets into it; then ticks. */
    private static class_3222 boatRide(MinecraftServer server, long dayTime, boolean water, class_1792 held) {
        class_3218 overworld = TestHost.overworld(server);
        overworld.method_29199(dayTime);
        // The first call gives x = 8, then 16, 24 and so on; with the basin 5 blocks wide, this
        // leaves 3 untouched blocks between neighbours.
        int x = (nextSpot += 8);
        basin(overworld, x, 64, 0, water ? class_2246.field_10382.method_9564() : class_2246.field_10124.method_9564());
        class_10255 boat = class_1299.BOAT.method_5883(overworld, null);
        // The boat sits 0.1 above the basin's fluid layer at y 64, and the player spawns one block
        // up and one block to +z before boarding.
        boat.method_5814(x + 0.5, 64.1, 0.5);
        overworld.method_8649(boat);
        class_3222 player = holding(TestHost.player(overworld, x + 0.5, 65, 1.5), held, 1);
        player.interactOn(boat, class_1268.field_5808);
        // This fails early when boarding does not happen, so the callers' later assertions only
        // test the portal.
        assertSame(boat, player.method_5854(), "the player gets into the boat");
        return player;
    }

    private static void ticks(MinecraftServer server, int n) {
        for (int i = 0; i < n; i++) {
            // These are full server ticks, so every level and any waiting portal entry advance
            // together.
            server.tick();
        }
    }

    @Test
    void e1BoatAtNightWithTawkyGoesToTheStarWorld() {
        MinecraftServer server = withStar(TestHost.server());
        // A day time of 13000 counts as night for the portal.
        class_3222 player = boatRide(server, 13000L, true, ModBlocks.TAWKY_SMALL.method_8389());
        class_1297 boat = player.method_5854();
        // One tick of the overworld level alone is enough to carry both the player and the boat
        // across.
        TestHost.overworld(server).tick();
        assertSame(star(server), player.method_51469());
        assertSame(star(server), boat.method_73183());
        assertSame(boat, player.method_5854(), "still riding the boat");
        // minY + 52.1 is 1.1 above minY + 51, the top water layer that sea() writes.
        assertEquals(star(server).method_31607() + 52.1, boat.method_23318(), 1e-9);
    }

    @Test
    void boatPortalGuards() {
        MinecraftServer server = withStar(TestHost.server());
        class_3218 overworld = TestHost.overworld(server);
        class_1792 tawky = ModBlocks.TAWKY_BLOCK.method_8389();
        // Each guard case gets a fresh basin and two server ticks, then reads the player's level.
        // A day time of 23500 is past 13000 but is still refused, as the sunrise case.
        assertSame(overworld, ride(server, 1000L, true, tawky), "by day");
        assertSame(overworld, ride(server, 13000L, false, tawky), "boat not in water");
        assertSame(overworld, ride(server, 13000L, true, null), "no Tawky in hand");
        assertSame(overworld, ride(server, 23500L, true, tawky), "after sunrise starts");

        // Checked again when the teleport is carried out; the entry is tried for 40 ticks, then dropped.
        class_3222 player = boatRide(server, 13000L, true, tawky);
        // Night at boarding queues the entry. Five ticks of day keep the player home, and night
        // coming back within the 40-tick window lets the next tick finish the teleport.
        overworld.method_29199(1000L);
        ticks(server, 5);
        assertSame(overworld, player.method_51469(), "day came before the teleport");
        overworld.method_29199(13000L);
        ticks(server, 1);
        assertSame(star(server), player.method_51469(), "night again within the window");

        player = boatRide(server, 13000L, true, tawky);
        // The hand stays empty for 41 ticks, one past the 40-tick window, so giving Tawky back and
        // ticking twice no longer sends the player across.
        holding(player, null, 0);
        ticks(server, 41);
        holding(player, tawky, 1);
        ticks(server, 2);
        assertSame(overworld, player.method_51469(), "the window ran out");
    }

    /**
     * Shared by the four guard cases; boards, runs two server ticks and returns the player's
     * level.
     */
    private static class_3218 ride(MinecraftServer server, long dayTime, boolean water, class_1792 held) {
        class_3222 player = boatRide(server, dayTime, water, held);
        ticks(server, 2);
        return player.method_51469();
    }

    @Test
    void e2AmethystShardOnStarWaterGoesToTheOverworldSpawn() {
        MinecraftServer server = withStar(TestHost.server());
        class_3218 overworld = TestHost.overworld(server);
        overworld.setSpawnPos(new class_2338(7, 70, -3));
        // The spawn is set to (7, 70, -3). The player arrives at (7.5, 70.1, -2.5): the block
        // centre on x and z, and 0.1 above y.
        class_3222 player = onStarWater(star(server), 3, 0, 3, class_1802.field_27063);
        assertEquals(class_1269.field_21466, player.useItem(class_1268.field_5808));
        assertSame(overworld, player.method_51469());
        assertEquals(new class_243(7.5, 70.1, -2.5), player.method_73189());
        // onStarWater hands out two shards and both remain, so using the shard does not consume
        // it.
        assertEquals(2, player.method_6047().method_7947(), "the shard is kept");
    }

    @Test
    void e3GhastTearEndsTheStormAndPlaysTheCutscene() {
        MinecraftServer server = withStar(TestHost.server());
        class_3218 star = star(server);
        class_3218 overworld = TestHost.overworld(server);
        class_310 client = class_310.method_1551();
        // The HUD option starts false so the test can see it switch to hidden during the cutscene
        // and back at the end.
        client.field_1690.field_1842 = false;
        class_3222 player = onStarWater(star, 3, 0, 3, class_1802.field_8070);
        client.joinSinglePlayer(server, player);
        // Clearing the sent list makes index 0 the first payload sent because of the tear.
        ServerPlayNetworking.clearSent();

        assertEquals(class_1269.field_21466, player.useItem(class_1268.field_5808));
        assertTrue(StarWorldData.get(star).isStormEnded());
        assertFalse(star.method_8419() || star.method_8546(), "weather cleared");
        assertEquals(2, count(star, class_1299.field_59668), "two happy ghasts");
        // Two tears were handed out; one is left.
        assertEquals(1, player.method_6047().method_7947(), "one tear used");
        assertTrue(player.field_13987.sentPackets().stream().anyMatch(p -> p instanceof class_2770), "music stopped");
        assertTrue(star.sounds.stream().anyMatch(s -> s.sound() == ModSounds.getTearsUponWavesSound()));
        assertTrue(ServerPlayNetworking.sent().get(0).payload() instanceof StarGhastTearCutscenePackets.StartPayload);
        // The cutscene camera entity's id from the START payload is used at tick 400 to find the
        // entity the camera should face.
        int cameraId = ((StarGhastTearCutscenePackets.StartPayload) ServerPlayNetworking.sent().get(0).payload()).cameraEntityId();

        class_243 anchor = player.method_73189();
        // 2720 ticks cover the whole cutscene, with checks at ticks 1, 100 and 400 and after the
        // loop.
        for (int t = 1; t <= 2720; t++) {
            if (t == 100) {
                // Moving the player 3 blocks along x and 2 down just before tick 100 tests that
                // the cutscene puts them back at the anchor.
                player.method_5814(anchor.field_1352 + 3, anchor.field_1351 - 2, anchor.field_1350);
            }
            if (t == 400) {
                // The movement key is pressed before tick 400, so the check after the tick shows
                // the cutscene released it.
                client.field_1690.field_1894.method_23481(true);
            }
            server.tick();
            if (t == 1) {
                assertTrue(client.field_1755 instanceof StarGhastTearCutsceneScreen);
                assertTrue(client.field_1690.field_1842 && client.field_1690.field_1914, "HUD hidden, smooth camera");
            }
            if (t == 100) {
                assertEquals(anchor, player.method_73189(), "held in place");
            }
            if (t == 400) {
                assertFalse(client.field_1690.field_1894.method_1434(), "movement keys released");
                List<String> texts = client.render(0, 0, 0).getTexts().stream().map(x -> x.text()).toList();
                assertEquals(List.of("I was stardust before matter"), texts);
                class_243 toGhast = client.field_1687.method_8469(cameraId).method_5836(1).method_1020(client.field_1724.method_5836(1)).method_1029();
                class_243 view = client.field_1724.method_5828(1);
                // Both vectors have unit length, so the dot product is the cosine of the angle
                // between them; above 0.999 means within about 2.6 degrees of the camera entity.
                double dot = view.field_1352 * toGhast.field_1352 + view.field_1351 * toGhast.field_1351 + view.field_1350 * toGhast.field_1350;
                assertTrue(dot > 0.999, "camera looks at the ghast");
            }
        }
        assertSame(overworld, player.method_51469(), "to the overworld at the end");
        assertTrue(ServerPlayNetworking.sent().get(ServerPlayNetworking.sent().size() - 1).payload()
                instanceof StarGhastTearCutscenePackets.StopPayload);
        assertNull(client.field_1755, "screen closed on STOP");
        assertFalse(client.field_1690.field_1842, "HUD option restored");
    }

    // E3 rule: a player who leaves during the cutscene is restored and sent to the overworld when back.
    @Test
    void playerWhoLeavesDuringTheCutsceneIsRestoredWhenBack() {
        MinecraftServer server = withStar(TestHost.server());
        class_3222 player = onStarWater(star(server), 3, 0, 3, class_1802.field_8070);
        player.useItem(class_1268.field_5808);
        // The player leaves right after using the tear, stays away for the full 2720 ticks, then
        // rejoins; a single tick must bring them to the overworld with gravity and flight
        // restored.
        server.method_3760().remove(player);
        ticks(server, 2720);
        server.method_3760().add(player);
        server.tick();
        assertSame(TestHost.overworld(server), player.method_51469());
        assertFalse(player.method_5740() || player.method_31549().field_7478, "gravity back, no forced flight");
    }

    // E3 rule: the cutscene plays on the client of the player who used the tear, not on another player's client.
    @Test
    void anotherPlayersGhastTearLeavesThisClientAlone() {
        MinecraftServer server = withStar(TestHost.server());
        class_310 client = class_310.method_1551();
        client.field_1690.field_1842 = false;
        // The client joins as a bystander at (10.5, 1, 10.5), while a different player in the same
        // world uses the tear.
        client.joinSinglePlayer(server, TestHost.player(star(server), 10.5, 1, 10.5));
        onStarWater(star(server), 3, 0, 3, class_1802.field_8070).useItem(class_1268.field_5808);
        server.tick();
        assertNull(client.field_1755, "no cutscene screen");
        assertFalse(client.field_1690.field_1842, "HUD shown");
    }

    @Test
    void stormEndIsSavedWithTheStarWorld(@TempDir Path dir) {
        // Both servers are built by hand with seed 5 on the same temporary directory, so the
        // second server loads what the first one saved.
        TestHost.start();
        new class_310();
        MinecraftServer first = withStar(new MinecraftServer(5L, dir));
        onStarWater(star(first), 0, 0, 0, class_1802.field_8070).useItem(class_1268.field_5808);
        first.save();

        MinecraftServer second = withStar(new MinecraftServer(5L, dir));
        // The time is set to 1000 and three ticks give 1003, so time runs again; in e4 it is held
        // at 18000 while the storm lasts.
        star(second).method_29199(1000L);
        ticks(second, 3);
        assertFalse(star(second).method_8419(), "no storm after loading");
        assertEquals(1003L, star(second).method_8532(), "time runs");
    }

    @Test
    void e4StormHoldsWeatherAndTimeUntilItEndsThenClear() {
        MinecraftServer server = withStar(TestHost.server());
        class_3218 star = star(server);
        // Five ticks into a fresh star world the storm is on: rain and thunder are set, time is
        // held at 18000 and the thunder gradient is full.
        ticks(server, 5);
        assertTrue(star.method_8419() && star.method_8546(), "storm");
        assertEquals(18000L, star.method_8532(), "time held");
        assertEquals(1.0F, star.getThunderGradient());

        onStarWater(star, 0, 0, 0, class_1802.field_8070).useItem(class_1268.field_5808);
        // Weather is set again right after the tear; the check five ticks later shows the ended
        // storm still keeps the sky clear.
        star.method_27910(0, 6000, true, true);
        ticks(server, 5);
        assertFalse(star.method_8419() || star.method_8546(), "clear after the storm");
        // The tear leaves the time at 13000, and five ticks later it reads 13005.
        assertEquals(13005L, star.method_8532(), "time runs from the tear's 13000");
    }

    @Test
    void e5SpawnersFillTheStarWorld() {
        MinecraftServer server = withStar(TestHost.server());
        class_3218 star = star(server);
        // A radius of 48 gives a 97 by 97 sand island on top of the sea.
        int top = sea(star, 48);
        // The sand layer is at top + 1, so a player at top + 2 stands on it.
        TestHost.player(star, 0.5, top + 2, 0.5);
        ticks(server, 2400);
        for (class_1299<?> type : List.of(class_1299.field_6087, ModEntities.STAR_DOLPHIN, class_1299.field_6111, class_1299.field_28402,
                ModEntities.MAGENTA_GLOW_SQUID, class_1299.field_6078)) {
            assertTrue(count(star, type) > 0, "spawned: " + type);
        }
        assertEquals(0, count(star, class_1299.field_59668), "no happy ghasts during the storm");
        // The tear basin's floor at top + 1 replaces island sand, and its ring and star water sit
        // at top + 2.
        assertEquals(class_1269.field_21466, onStarWater(star, 2, top + 2, 2, class_1802.field_8070).useItem(class_1268.field_5808));
        ticks(server, 1200);
        assertTrue(count(star, class_1299.field_59668) > 0, "happy ghasts after the storm");
        // On the island: blue slimes, slimes and star chickens (slimes are rare: up to 20 minutes more).
        List<class_1299<?>> land = new java.util.ArrayList<>(List.of(ModEntities.BLUE_SLIME, class_1299.field_6069, ModEntities.STAR_CHICKEN));
        // This runs up to 24000 ticks (20 minutes at 20 ticks a second). Each type is dropped from
        // the list once it is seen, and the loop stops early when the list is empty.
        for (int t = 0; t < 24000 && !land.isEmpty(); t++) {
            server.tick();
            land.removeIf(type -> count(star, type) > 0);
        }
        assertTrue(land.isEmpty(), "not spawned: " + land);
    }

    @Test
    void e6LightningOntoStarWaterMakesVoidAscension() {
        MinecraftServer server = withStar(TestHost.server());
        class_3218 star = star(server);
        int top = sea(star, 4);
        TestHost.player(star, 0.5, top + 2, 0.5);
        boolean found = false;
        int bolts = 0;
        for (int t = 0; t < 3000 && !found; t++) {
            server.tick();
            for (class_1297 e : star.getEntities()) {
                // Only bolts whose field_6012 is 0 are counted, so each bolt is counted and
                // scanned once.
                if (e instanceof class_1538 bolt && bolt.field_6012 == 0) {
                    bolts++;
                    // The column under the bolt is scanned from its block down to minY + 1; found
                    // becomes true if any block there is VOID_ASCENSION, and it ends the outer
                    // loop.
                    for (int y = bolt.method_31478(); y > star.method_31607(); y--) {
                        found |= star.method_8320(new class_2338(bolt.method_31477(), y, bolt.method_31479())).method_27852(ModBlocks.VOID_ASCENSION);
                    }
                }
            }
        }
        assertTrue(found, "void ascension under a bolt after " + bolts + " bolts");
    }
}
