/*
 * Exercises the two multi-block TVs from end to end. It covers placement and refusal, the menu and
 * its buttons, breaking and drops, the movie and station libraries read from resources, client
 * playback with sound, rendering and save/load. Most tests build a new server with level(), raise
 * a stone wall with tv() and place a TV against it, then drive it through the Tv record. The movie
 * and station libraries are static and are filled by resource reloads, so tests that load a
 * temporary pack through pack() and reload() replace them. shippedResourcesAgain reloads the
 * shipped resources after every test so that later tests see Classics, intro and waves again.
 */
package TRT.TawkyTheRadio;

import static org.junit.jupiter.api.Assertions.*;

import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;

import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.minecraft.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TvTest {
    /**
     * Ids of the two movies in the shipped resources; the library and playback assertions compare
     * against them.
     */
    private static final class_2960 INTRO = id("intro");
    private static final class_2960 WAVES = id("waves");

    private static class_2960 id(String path) {
        return class_2960.method_60655("tawkytheradio", path);
    }

    /** A placed TV: its level, the player who placed it, its origin, its cells (row by row), its facing. */
    private record Tv(class_3218 level, class_3222 player, class_2338 origin, List<class_2338> cells, class_2350 facing) {
        /**
         * Only the origin cell holds a block entity; c1 checks that no other cell has one.
         */
        TvBlockEntity be() {
            return (TvBlockEntity) level.method_8321(origin);
        }

        TvMenu open() {
            // An empty main hand makes the use act on the block instead of placing something. The
            // last cell (top row, far column) is used to show that any cell opens the origin's
            // menu.
            player.setItemInHand(class_1268.field_5808, class_1799.field_8037);
            class_2338 last = cells.get(cells.size() - 1);
            assertEquals(class_1269.field_21466, player.useItemOn(class_1268.field_5808, hit(last, facing)));
            return (TvMenu) player.getContainerMenu();
        }

        /** Redstone into the TV through the open menu (shift-click from the first inventory row). */
        TvMenu fuel(int count) {
            // Opens the menu before the redstone is placed, so the quick move below runs against
            // this open menu.
            TvMenu menu = open();
            // Inventory slot 9 is the first slot after the hotbar. Menu slot 1 maps to it, and a
            // quick move from there sends the stack to the TV's slot 0.
            player.getInventory().method_5447(9, new class_1799(class_1802.field_8725, count));
            menu.method_7601(player, 1);
            return menu;
        }
    }

    /**
     * The hit point is the block centre moved half a block along the face's two horizontal
     * components, which puts it on that face. Its y stays at the block centre.
     */
    private static class_3965 hit(class_2338 pos, class_2350 face) {
        return new class_3965(new class_243(pos.method_10263() + 0.5 + face.method_10148() * 0.5, pos.method_10264() + 0.5,
                pos.method_10260() + 0.5 + face.method_10165() * 0.5), face, pos, false);
    }

    private static int[] size(class_2248 block) {
        // Both shapes have eight cells: the vertical TV is 2 wide and 4 tall, the other 4 wide and
        // 2 tall.
        return block instanceof TvVerticalBlock ? new int[] {2, 4} : new int[] {4, 2};
    }

    /** Stone in the plane through c across facing, from one block before to one past the TV's extent. */
    private static void wall(class_3218 level, class_2338 c, class_2350 facing, int w, int h) {
        // a runs from -1 to w and b from -1 to h, which leaves a one-block border round the TV's
        // area. For a 4x2 TV that is a 6x4 wall of 24 stone blocks.
        for (int a = -1; a <= w; a++) {
            for (int b = -1; b <= h; b++) {
                level.method_8652(c.method_10079(facing.method_10170(), a).method_10086(b), class_2246.field_10340.method_9564(), 18);
            }
        }
    }

    /**
     * The cells are listed row by row, so cell i sits at column i % w and row i / w. In a 4-wide
     * TV, cell 6 is column 2 of row 1, which c1 and c3 rely on.
     */
    private static List<class_2338> cells(class_2338 origin, class_2350 facing, int w, int h) {
        List<class_2338> out = new ArrayList<>();
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                out.add(origin.method_10079(facing.method_10170(), x).method_10086(y));
            }
        }
        return out;
    }

    private static class_1269 place(class_3222 player, class_2248 block, class_2338 against, class_2350 face) {
        player.setItemInHand(class_1268.field_5808, new class_1799(block));
        return player.useItemOn(class_1268.field_5808, hit(against, face));
    }

    /** A fresh server and client (resources reloaded), a wall at x0 and a TV placed on its face. */
    private static Tv tv(class_3218 level, class_2248 block, class_2350 facing, int x0) {
        int[] s = size(block);
        class_2338 against = new class_2338(x0, 100, 0);
        // The wall is raised at x0, y 100, z 0 before placing, because placement against a missing
        // or short wall is refused.
        wall(level, against, facing, s[0], s[1]);
        // The player stands three blocks out from the wall on the facing side, facing the spot
        // where the TV will be placed.
        class_3222 player = TestHost.player(level, x0 + 0.5 + facing.method_10148() * 3, 100, 0.5 + facing.method_10165() * 3);
        assertEquals(class_1269.field_5812, place(player, block, against, facing));
        // The TV's origin is the block one step out from the clicked wall block along the facing.
        class_2338 origin = against.method_10093(facing);
        return new Tv(level, player, origin, cells(origin, facing, s[0], s[1]), facing);
    }

    private static class_3218 level() {
        // Each call creates a new server, and the client resources are reloaded so the libraries
        // hold the shipped movies and stations.
        class_3218 level = TestHost.overworld(TestHost.server());
        class_310.method_1551().reloadResources();
        return level;
    }

    /** The TV's player joins in single player and a game tick runs; returns the client's copy of the TV. */
    private static TvBlockEntity join(Tv tv) {
        // After joining, one server tick is needed before the client level holds the TV. The
        // returned entity is the client's copy, not the server's.
        class_310.method_1551().joinSinglePlayer(tv.level().method_8503(), tv.player());
        tick(tv);
        return (TvBlockEntity) class_310.method_1551().field_1687.method_8321(tv.origin());
    }

    private static void tick(Tv tv) {
        tv.level().method_8503().tick();
    }

    @Test
    void c1PlacingBothTvsOnAWallWritesAllEightCells() {
        class_3218 level = level();
        for (class_2248 block : List.of(ModBlocks.TAWKY_TV, ModBlocks.TAWKY_TV_VERTICAL)) {
            // The second TV goes 20 blocks along, so its wall and cells do not overlap the first.
            Tv tv = tv(level, block, class_2350.field_11035, block == ModBlocks.TAWKY_TV ? 0 : 20);
            int[] s = size(block);
            for (int i = 0; i < 8; i++) {
                class_2680 state = level.method_8320(tv.cells().get(i));
                assertSame(block, state.method_26204(), "cell " + i);
                boolean vertical = block instanceof TvVerticalBlock;
                // The part properties must match the row-by-row order, e.g. for a horizontal TV
                // cell 5 has PART_X 1 and PART_Y 1.
                assertEquals(i % s[0], state.method_11654(vertical ? TvVerticalBlock.PART_X : TvBlock.PART_X));
                assertEquals(i / s[0], state.method_11654(vertical ? TvVerticalBlock.PART_Y : TvBlock.PART_Y));
                assertEquals(class_2350.field_11035, state.method_11654(TvBlock.FACING));
                assertEquals(i == 0, level.method_8321(tv.cells().get(i)) instanceof TvBlockEntity);
            }
            // Placing consumed the single item the player held.
            assertTrue(tv.player().method_6047().method_7960(), "the placed item is used up");
        }
    }

    @Test
    void placementIsRefusedOnAVerticalFaceWithoutRoomWithoutSupportAndOutsideTheWorld() {
        class_3218 level = level();
        class_2350 south = class_2350.field_11035;
        class_2338 a = new class_2338(0, 100, 0);
        wall(level, a, south, 4, 2);
        class_3222 player = TestHost.player(level, 0.5, 100, 3.5);
        // Targets a top face, as the message says; this placement must be refused.
        assertEquals(class_1269.field_5814, place(player, ModBlocks.TAWKY_TV_VERTICAL, a.method_10086(2), class_2350.field_11036), "top face");
        // Cell 7 is the last cell of the TV that would be placed; filling it with stone blocks the
        // placement.
        class_2338 blocker = cells(a.method_10093(south), south, 4, 2).get(7);
        level.method_8652(blocker, class_2246.field_10340.method_9564(), 18);
        assertEquals(class_1269.field_5814, place(player, ModBlocks.TAWKY_TV, a, south), "a cell is taken");
        level.method_8652(blocker, class_2246.field_10124.method_9564(), 18);
        // Clears the blocker again, and also clears the wall block behind it, so that cell now has
        // no support.
        level.method_8652(blocker.method_10093(south.method_10153()), class_2246.field_10124.method_9564(), 18);
        assertEquals(class_1269.field_5814, place(player, ModBlocks.TAWKY_TV, a, south), "no wall behind a cell");
        // y 319 with the wall starting two blocks below places the TV's top row above the world,
        // per the message.
        class_2338 top = new class_2338(10, 319, 0);
        wall(level, top.method_10087(2), south, 4, 2);
        assertEquals(class_1269.field_5814, place(player, ModBlocks.TAWKY_TV, top, south), "top row above the world");
        // Scans 16 * 221 = 3536 positions at z 1: x from -4 to 11 (i % 16 - 4) and y from 99 to
        // 319. Every one must be air or stone, so no refused attempt left a partial TV behind.
        for (int i = 0; i < 16 * 221; i++) {
            class_2248 b = level.method_8320(new class_2338(i % 16 - 4, 99 + i / 16, 1)).method_26204();
            assertTrue(b == class_2246.field_10124 || b == class_2246.field_10340, "no TV cell was set");
        }
        // A refused placement leaves the one held item in hand.
        assertEquals(1, player.method_6047().method_7947(), "nothing was used up");
    }

    @Test
    void c2UsingAnyCellOpensTheOriginMenuWhoseScreenButtonsDriveTheTv() {
        Tv tv = tv(level(), ModBlocks.TAWKY_TV, class_2350.field_11035, 0);
        class_310 client = class_310.method_1551();
        // Joining first gives the client a world, so opening the menu can open a TvScreen on the
        // client.
        join(tv);
        TvMenu menu = tv.open();
        // The tick delivers the open to the client before client.field_1755 is read.
        tick(tv);
        TvScreen screen = (TvScreen) client.field_1755;
        tv.player().getInventory().method_5447(9, new class_1799(class_1802.field_8725, 3));
        // Quick move through the client's game mode, using menu slot 1, which maps to inventory
        // slot 9.
        client.field_1761.quickMove(menu.field_7763, 1);
        assertEquals(3, tv.be().method_5438(0).method_7947());
        tv.player().getInventory().method_5447(10, new class_1799(class_1802.field_8620, 5));
        client.field_1761.quickMove(menu.field_7763, 2);
        // Slot 10 is emptied and hotbar slot 0 gains all 5 items of the non-fuel stack, so nothing
        // is lost.
        assertEquals(List.of(0, 5), List.of(tv.player().getInventory().method_5438(10).method_7947(),
                tv.player().getInventory().method_5438(0).method_7947()), "non-fuel goes to the hotbar, count kept");
        Map<String, class_339> buttons = new HashMap<>();
        // Buttons are keyed by their label, so two buttons with the same label would overwrite
        // each other here.
        screen.getWidgets().forEach(w -> buttons.put(w.getMessage().getString(), w));
        java.util.function.Consumer<String> click = name -> {
            // Clicks one pixel inside each button's corner, then a client tick lets the click take
            // effect.
            client.click(buttons.get(name).getX() + 1, buttons.get(name).getY() + 1, 0);
            client.tick();
        };

        click.accept("Play");
        assertTrue(tv.be().isPlaying());
        // Starting play burns one redstone right away, so 3 becomes 2.
        assertEquals(2, tv.be().method_5438(0).method_7947(), "one redstone burns");
        for (class_2338 cell : tv.cells()) {
            assertTrue(tv.level().method_8320(cell).method_11654(TvBlock.LIT), "lit " + cell);
        }
        // field_22763 of Play turns false and of Stop turns true while the TV is playing.
        assertEquals(List.of(false, true), List.of(buttons.get("Play").field_22763, buttons.get("Stop").field_22763));
        List<String> texts = client.render(0, 0, 0).getTexts().stream().map(t -> t.text()).toList();
        assertTrue(texts.containsAll(List.of("Tawky TV", "Channel: Classics", "On")), texts.toString());

        int nonce = tv.be().getPlayNonce();
        click.accept("Skip");
        // Skip raises the play nonce by exactly one.
        assertEquals(nonce + 1, tv.be().getPlayNonce());
        click.accept(">");
        assertEquals(1, tv.be().getChannelIndex());
        click.accept("<");
        click.accept("<");
        // From channel 1, two presses of "<" stop at 0 and do not go below it.
        assertEquals(0, tv.be().getChannelIndex(), "channel stays at 0 from below");

        // 200 level ticks use up one redstone's burn time, so the next one burns and 2 becomes 1.
        for (int i = 0; i < 200; i++) {
            tv.level().tick();
        }
        assertEquals(1, tv.be().method_5438(0).method_7947(), "the next redstone burns after 200 ticks");
        click.accept("Stop");
        assertFalse(tv.be().isPlaying());
        for (class_2338 cell : tv.cells()) {
            assertFalse(tv.level().method_8320(cell).method_11654(TvBlock.LIT));
        }
        assertTrue(client.render(0, 0, 0).getTexts().stream().anyMatch(t -> t.text().equals("Off")));
    }

    @Test
    void c3BreakingLosingSupportOrAnExplosionTakesTheWholeTvWithOneItemAndItsFuel() {
        class_3218 level = level();
        // Five TVs sit 20 blocks apart, and each gets 5 redstone, for 25 in all.
        Tv broken = tv(level, ModBlocks.TAWKY_TV, class_2350.field_11035, 0);
        Tv unsupported = tv(level, ModBlocks.TAWKY_TV_VERTICAL, class_2350.field_11035, 20);
        Tv exploded = tv(level, ModBlocks.TAWKY_TV, class_2350.field_11035, 40);
        Tv explodedOrigin = tv(level, ModBlocks.TAWKY_TV, class_2350.field_11035, 60);
        Tv explodedVertical = tv(level, ModBlocks.TAWKY_TV_VERTICAL, class_2350.field_11035, 80);
        List<Tv> all = List.of(broken, unsupported, exploded, explodedOrigin, explodedVertical);
        for (Tv tv : all) {
            tv.fuel(5);
        }
        // Cell 6 is an upper-row cell, not the origin; breaking it must still take the whole TV.
        broken.player().breakBlock(broken.cells().get(6));
        // Breaks the block next to cell 5 toward field_11043, which is the support the test name
        // refers to.
        unsupported.player().breakBlock(unsupported.cells().get(5).method_10093(class_2350.field_11043));
        // A small blast in front of the screen reaches one cell and not the wall behind it; the game makes the cell air
        // before its explosion hook runs.
        level.method_8537(null, 38.5, 100.5, 2.5, 1.0F, false, class_1937.class_7867.field_40889);
        // These blasts are aimed at the origin column of each remaining TV, to cover an explosion
        // that clears the origin cell.
        for (Tv tv : List.of(explodedOrigin, explodedVertical)) {
            level.method_8537(null, tv.origin().method_10263() + 0.5, 100.5, 2.5, 1.0F, false, class_1937.class_7867.field_40889);
        }
        for (Tv tv : all) {
            for (class_2338 cell : tv.cells()) {
                // Every cell of all five TVs must be air.
                assertTrue(level.method_8320(cell).method_26215(), cell + " is cleared");
            }
        }
        // Three horizontal TVs give three items and two vertical TVs give two, each whole TV
        // dropping once.
        assertEquals(3, TestHost.dropped(level, ModBlocks.TAWKY_TV.method_8389()), "one item per horizontal TV");
        assertEquals(2, TestHost.dropped(level, ModBlocks.TAWKY_TV_VERTICAL.method_8389()));
        // All 5 redstone from each of the five TVs, 5 * 5 = 25.
        assertEquals(25, TestHost.dropped(level, class_1802.field_8725), "the fuel of all five");
    }

    @Test
    void c4TheLibrariesReadFramesMovieJsonMcmetaStripsAndStations() {
        level();
        assertEquals(2, TvMovieLibrary.getMovieCount());
        // Channel 0 is intro: two looping frames of 2 ticks make 4 ticks in all. getFrame(6) wraps
        // 6 mod 4 = 2, which lands on the second frame, 01.png.
        TvMovie intro = TvMovieLibrary.getMovieForChannel(0);
        TvMovie waves = TvMovieLibrary.getMovieForChannel(1);
        // intro: no movie.json, so two looping frames at the default 2 ticks and the sound named after the folder.
        assertEquals(List.of(INTRO, 2, 4, true, id("tv/movies/intro"), id("textures/tv/movies/intro/01.png")), List.of(intro.getId(),
                intro.getFrameCount(), intro.getTotalDurationTicks(), intro.isLooping(), intro.getSoundId(), intro.getFrame(6).texture()));

        // waves: movie.json (frame_time 4, no loop) lists calm then storm, a two-frame strip at the .mcmeta's 3 ticks.
        assertEquals(List.of(WAVES, 3, 10, false), List.of(waves.getId(), waves.getFrameCount(), waves.getTotalDurationTicks(), waves.isLooping()));
        // waves starts with calm at 4 ticks, covering ticks 0 to 3, then the two-frame storm strip
        // at 3 ticks each, for 4 + 3 + 3 = 10 ticks and 3 frames. Tick 3 is still calm.
        assertTrue(waves.getFrame(3).texture().method_12832().endsWith("calm.png"));
        // Tick 4 starts the first storm band, and tick 7 starts the second.
        TvMovie.Frame storm0 = waves.getFrame(4);
        TvMovie.Frame storm1 = waves.getFrame(7);
        assertTrue(storm0.texture().method_12832().endsWith("storm.png"));
        // The strip is split into two bands along v: the first covers v 0 to 0.5, and u1 spans the
        // full width.
        assertEquals(List.of(0.0F, 0.5F, 1.0F), List.of(storm0.v0(), storm0.v1(), storm0.u1()));
        assertEquals(List.of(0.5F, 1.0F, 3), List.of(storm1.v0(), storm1.v1(), storm1.duration()));
        // Tick 50 is past the 10 ticks of a non-looping movie, and the same Frame object as the
        // last one comes back.
        assertSame(storm1, waves.getFrame(50), "a finished movie holds its last frame");

        assertEquals(1, TvStationLibrary.getStationCount());
        // The shipped resources define one shuffled station, Classics, listing intro then waves.
        assertEquals(new TvStationLibrary.TvStation("Classics", true, List.of(INTRO, WAVES)), TvStationLibrary.getStation(0));
    }

    /** A resource manager over a temporary pack of the given files (path -> text; a .png is a blank image). */
    private static class_3300 pack(Path dir, Map<String, String> files) throws Exception {
        // Each file goes under assets/tawkytheradio in the given directory.
        for (Map.Entry<String, String> f : files.entrySet()) {
            Path p = dir.resolve("assets/tawkytheradio/" + f.getKey());
            Files.createDirectories(p.getParent());
            if (f.getKey().endsWith(".png")) {
                // Any .png whose path contains "strip" is 8 wide and 40 tall; every other .png is
                // 8 by 8.
                var image = new java.awt.image.BufferedImage(8, f.getKey().contains("strip") ? 40 : 8, 2);
                javax.imageio.ImageIO.write(image, "png", p.toFile());
            } else {
                Files.writeString(p, f.getValue());
            }
        }
        // A class loader with a null parent resolves only the temp directory, so no shipped file
        // leaks into the pack.
        return new class_3300(class_3264.field_14188, new URLClassLoader(new URL[] {dir.toUri().toURL()}, null));
    }

    @AfterEach
    void shippedResourcesAgain() {
        TvStationPlayback.setGlobalVolume(1.0F);
        new class_310().reloadResources();
    }

    private static void reload(class_3300 manager) {
        // Makes sure the mod's reload listeners are registered before the manager is reloaded
        // through them.
        TestHost.start();
        ResourceManagerHelper.get(class_3264.field_14188).reload(manager);
    }

    @Test
    void stationsFallBackToTheStationsFileThenOneShuffleStationThenNoSignal(@TempDir Path dir) throws Exception {
        // Movie "a" has a single frame.
        String movie = "textures/tv/movies/a/0.png";
        // Movie entries that no id can hold ("x:", "Up") are skipped; the rest of the file stays.
        reload(pack(dir.resolve("file"), Map.of(movie, "", "tv/stations.json",
                "{\"stations\": [{\"name\": \"News\", \"shuffle\": false, \"movies\": [\"a\", \"x:\", \"Up\", \"x:b\"]}, {\"movies\": []}]}")));
        // The second station has an empty movie list but still counts as a station.
        assertEquals(2, TvStationLibrary.getStationCount());
        // "x:" and "Up" are skipped; "a" gets the mod namespace; "x:b" keeps its own.
        assertEquals(new TvStationLibrary.TvStation("News", false, List.of(id("a"), class_2960.method_60655("x", "b"))),
                TvStationLibrary.getStation(0));
        // Index -1 wraps to the last station, index 1. It has no name, so it reads "Station".
        assertEquals("Station", TvStationLibrary.getStationName(-1), "an unnamed station, indexes wrap");

        reload(pack(dir.resolve("bad"), Map.of(movie, "", "tv/stations.json", "{\"stations\": [")));
        assertEquals(1, TvStationLibrary.getStationCount());
        // The stations file does not parse, so one shuffled station holds every library movie,
        // here just "a".
        assertEquals(new TvStationLibrary.TvStation("Shuffle", true, List.of(id("a"))), TvStationLibrary.getStation(0));

        reload(pack(dir.resolve("none"), Map.of("tv/readme.txt", "")));
        assertEquals(0, TvMovieLibrary.getMovieCount());
        // The pack has no movies, so any index reads "No Signal" and station 0 lists nothing.
        assertEquals("No Signal", TvStationLibrary.getStationName(3));
        assertTrue(TvStationLibrary.getStation(0).movies().isEmpty());
    }

    @Test
    void mcmetaFramesTakeTheirOwnIndexesAndTimes(@TempDir Path dir) throws Exception {
        // An 8x40 strip: five 8x8 bands; the list plays band 3 for 5 ticks, band 0 for the default 2, skips band 9.
        reload(pack(dir, Map.of("textures/tv/movies/m/strip.png", "", "textures/tv/movies/m/strip.png.mcmeta",
                "{\"animation\": {\"frametime\": 2, \"height\": 8, \"frames\": [{\"index\": 3, \"time\": 5}, 0, 9]}}")));
        // Five 8x8 bands split v into steps of 0.2. The listed frames are band 3 (v 0.6 to 0.8)
        // for 5 ticks and band 0 (v 0 to 0.2) for the default 2. Band 9 does not exist and is
        // dropped, giving 2 frames and 7 ticks.
        TvMovie movie = TvMovieLibrary.getMovieForChannel(0);
        assertEquals(2, movie.getFrameCount());
        assertEquals(7, movie.getTotalDurationTicks());
        assertEquals(List.of(0.6F, 0.8F, 5), List.of(movie.getFrame(4).v0(), movie.getFrame(4).v1(), movie.getFrame(4).duration()));
        assertEquals(List.of(0.0F, 0.2F, 2), List.of(movie.getFrame(5).v0(), movie.getFrame(5).v1(), movie.getFrame(5).duration()));
        // Tick 7 wraps 7 mod 7 = 0, back to band 3's frame.
        assertEquals(0.6F, movie.getFrame(7).v0(), "looping wraps to the first frame");
    }

    @Test
    void c5ClientPlaybackPlaysEachMovieWithItsSoundSkipsOnTheNonceAndAdvancesWhenDone() {
        Tv tv = tv(level(), ModBlocks.TAWKY_TV, class_2350.field_11035, 0);
        // Two redstone are enough, because play burns one right away.
        TvMenu menu = tv.fuel(2);
        // The button is pressed on the server's menu before joining, so the client first sees the
        // TV already playing.
        menu.method_7604(tv.player(), TvMenu.BUTTON_PLAY);
        join(tv);
        class_1144 sounds = class_310.method_1551().method_1483();

        TvMovie first = TvStationPlayback.getCurrentMovie(tv.origin());
        assertTrue(List.of(INTRO, WAVES).contains(first.getId()));
        // Exactly one sound is playing, and it belongs to the current movie.
        assertPlaying(sounds, first, tv.origin());

        press(tv, menu, TvMenu.BUTTON_SKIP);
        TvMovie second = TvStationPlayback.getCurrentMovie(tv.origin());
        // The playlist has only two movies, so a skip must change which one is shown.
        assertNotEquals(first.getId(), second.getId(), "the nonce skips to the playlist's other movie");
        assertPlaying(sounds, second, tv.origin());

        // Skips on (a new cycle is shuffled again) until the non-looping waves plays.
        while (!TvStationPlayback.getCurrentMovie(tv.origin()).getId().equals(WAVES)) {
            // Shuffled cycles can place waves anywhere, so skipping repeats until it comes up.
            press(tv, menu, TvMenu.BUTTON_SKIP);
        }
        long start = TvStationPlayback.getMovieStartTick(tv.origin());
        // waves lasts 10 ticks, so its start tick holds for ten ticks and then moves on by exactly
        // 10.
        for (int i = 0; i < 10; i++) {
            assertEquals(start, TvStationPlayback.getMovieStartTick(tv.origin()), "waves plays its 10 ticks");
            tick(tv);
        }
        assertEquals(start + 10, TvStationPlayback.getMovieStartTick(tv.origin()), "then the next movie starts");

        TvStationPlayback.setGlobalVolume(0.0F);
        // At least one skip is made, so the waves measured below starts fresh.
        do {
            press(tv, menu, TvMenu.BUTTON_SKIP);
        } while (!TvStationPlayback.getCurrentMovie(tv.origin()).getId().equals(WAVES));
        long mutedStart = TvStationPlayback.getMovieStartTick(tv.origin());
        // Nine ticks at zero volume leave the start tick unchanged, so timing does not depend on
        // the sound playing.
        for (int i = 0; i < 9; i++) {
            tick(tv);
        }
        assertEquals(mutedStart, TvStationPlayback.getMovieStartTick(tv.origin()), "muted, waves still plays its 10 ticks");

        press(tv, menu, TvMenu.BUTTON_STOP);
        // Stopping leaves no sound playing at all.
        assertTrue(sounds.getPlaying().isEmpty(), "stopping silences the TV");
    }

    @Test
    void theChannelSoundHandlerPlaysANonLoopingMovieSoundOnce() {
        class_3218 level = level();
        class_310 client = class_310.method_1551();
        client.joinSinglePlayer(level.method_8503(), TestHost.player(level, 0.5, 100, 0.5));
        class_1144 sounds = client.method_1483();
        class_2338 pos = new class_2338(0, 100, 0);
        // Clears earlier records so record 0 is the play from the next tick.
        sounds.clearRecords();
        // Channel 1 is waves, which does not loop.
        TvClientSound.INSTANCE.tick(client.field_1687, pos, 1, true, 0);
        // Ending the sound by hand stands for a non-looping sound running to its end.
        sounds.finish(sounds.getRecords().get(0).instance());
        // The same tick arguments again must not start the finished sound a second time.
        TvClientSound.INSTANCE.tick(client.field_1687, pos, 1, true, 0);
        assertEquals(1, sounds.getRecords().stream().filter(r -> r.action() == class_1144.Action.PLAY).count(), "not started again");
        TvClientSound.INSTANCE.stop(pos);
    }

    /** A menu button reaches the server; then a game tick. */
    private static void press(Tv tv, TvMenu menu, int button) {
        // The button goes through the server's menu, and the tick lets the client see the new
        // nonce.
        menu.method_7604(tv.player(), button);
        tick(tv);
    }

    private static void assertPlaying(class_1144 sounds, TvMovie movie, class_2338 pos) {
        // Exactly one sound: a TvSoundInstance for the movie's sound event, located at
        // tawkytheradio:tv/<movie path>, centred on the block in z, and looping only when the
        // movie's sound loops.
        assertEquals(1, sounds.getPlaying().size());
        TvSoundInstance sound = assertInstanceOf(TvSoundInstance.class, sounds.getPlaying().get(0));
        assertSame(ModSounds.getTvMovieSound(movie.getSoundId()), sound.getEvent());
        assertEquals(id("tv/" + movie.getId().method_12832()), sound.method_4776().method_4767());
        assertEquals(pos.method_10260() + 0.5, sound.getZ());
        assertEquals(movie.isSoundLooping(), sound.isLooping());
    }

    @Test
    void shuffledStationsPlayEachMovieOncePerCycleInAnOrderFixedByPositionAndTime(@TempDir Path dir) throws Exception {
        // A LinkedHashMap keeps the files in insertion order while they are written.
        Map<String, String> files = new LinkedHashMap<>();
        List<class_2960> listed = new ArrayList<>();
        for (String m : List.of("m0", "m1", "m2", "m3", "m4", "m5")) {
            files.put("textures/tv/movies/" + m + "/0.png", "");
            listed.add(id(m));
        }
        // List.toString with quoted entries yields a JSON array such as ["m0", "m1", ...].
        String movies = listed.stream().map(m -> "\"" + m.method_12832() + "\"").toList().toString();
        // Station a leaves shuffle unset and is expected to shuffle. Station b turns shuffle off,
        // and the test uses it as station index 1.
        files.put("tv/stations/a/station.json", "{\"movies\": " + movies + "}");
        files.put("tv/stations/b/station.json", "{\"shuffle\": false, \"movies\": " + movies + "}");
        reload(pack(dir, files));
        var server = TestHost.server();
        class_310.method_1551().joinSinglePlayer(server, TestHost.player(TestHost.overworld(server), 0.5, 0, 0.5));
        class_638 level = class_310.method_1551().field_1687;
        level.tick();
        List<List<class_2960>> orders = new ArrayList<>();
        // Five TVs at different x positions each record one cycle of station 0 from nonce 0.
        for (int x = 0; x < 5; x++) {
            orders.add(cycle(level, new class_2338(x, 0, 0), 0));
        }
        // Running x 2 again must repeat its order, so the order is fixed by position and time.
        assertEquals(orders.get(2), cycle(level, new class_2338(2, 0, 0), 0), "same position and time, same order");
        for (List<class_2960> order : orders) {
            assertEquals(Set.copyOf(listed), Set.copyOf(order), "each movie once: " + order);
        }
        // At least one of the five orders differs from the listed order.
        assertTrue(orders.stream().anyMatch(o -> !o.equals(listed)), "shuffled");
        assertEquals(listed, cycle(level, new class_2338(9, 0, 0), 1), "station b keeps its listed order");

        // Station b loses its movies: wrapping past its end then shows the library movie at its index.
        reload(pack(dir.resolve("emptied"), Map.of("textures/tv/movies/m0/0.png", "", "textures/tv/movies/m1/0.png", "",
                "tv/stations/a/station.json", "{}", "tv/stations/b/station.json", "{\"movies\": []}")));
        // Nonce 6 runs past the six-entry cycle of station b, which is now empty. The test expects
        // library movie m1, matching the station's index 1.
        TvClientHooks.tick(level, new class_2338(9, 0, 0), 1, true, 6);
        assertEquals(id("m1"), TvStationPlayback.getCurrentMovie(new class_2338(9, 0, 0)).getId());
    }

    /** The movies one TV shows through one cycle of a station, skipping with the play nonce each tick. */
    private static List<class_2960> cycle(class_638 level, class_2338 pos, int station) {
        // Stopping first clears any playback state at the position, so every cycle starts fresh.
        TvClientHooks.stop(pos);
        List<class_2960> seen = new ArrayList<>();
        // Each new nonce skips once, so nonces 0 to 5 show the six movies of one cycle.
        for (int nonce = 0; nonce < 6; nonce++) {
            TvClientHooks.tick(level, pos, station, true, nonce);
            seen.add(TvStationPlayback.getCurrentMovie(pos).getId());
        }
        return seen;
    }

    @Test
    void c6TheRendererDrawsTheCurrentFrameOverTheWholeFaceForEveryFacing() {
        class_3218 level = level();
        class_827<TvBlockEntity, class_11954> renderer = class_5616.create(ModBlockEntities.TV_BLOCK_ENTITY, new class_5614.class_5615(null));
        int x0 = 0;
        for (class_2248 block : List.of(ModBlocks.TAWKY_TV, ModBlocks.TAWKY_TV_VERTICAL)) {
            for (class_2350 facing : List.of(class_2350.field_11043, class_2350.field_11034, class_2350.field_11035, class_2350.field_11039)) {
                // x0 starts at 20 and steps by 20, so all eight TVs get their own wall.
                Tv tv = tv(level, block, facing, x0 += 20);
                tv.fuel(1).method_7604(tv.player(), TvMenu.BUTTON_PLAY);
                TvBlockEntity be = join(tv);
                class_11954 state = renderer.method_74335();
                // Extracts the render state at partial tick 0, then submits it into a fresh queue.
                renderer.method_74331(be, state, 0.0F, null, null);
                class_11659 queue = new class_11659();
                renderer.method_3569(state, new class_4587(), queue, new class_12075());

                List<class_11659.Geometry> quads = queue.getSubmissions(class_11659.Geometry.class);
                assertEquals(1, quads.size());
                TvMovie.Frame frame = TvStationPlayback.getCurrentMovie(tv.origin()).getFrame(0);
                assertEquals(frame.texture(), quads.get(0).renderType().getTexture());
                List<class_11659.Vertex> v = quads.get(0).vertices();
                // Vertex 0 carries (u1, v1) and vertex 2 carries (u0, v0), opposite corners of the
                // frame.
                assertEquals(List.of(frame.u1(), frame.v1(), frame.u0(), frame.v0()), List.of(v.get(0).u(), v.get(0).v(), v.get(2).u(), v.get(2).v()));
                assertEquals(class_11954.defaultLight, v.get(0).light());
                // The quad spans the cells' columns along the screen and lies just in front of the face.
                double front = facing.method_10148() + facing.method_10165() > 0 ? 1.0001 : -0.0001;
                for (boolean x : new boolean[] {true, false}) {
                    var cells = tv.cells().stream().mapToInt(c -> x ? c.method_10263() - tv.origin().method_10263()
                            : c.method_10260() - tv.origin().method_10260()).summaryStatistics();
                    var quad = v.stream().mapToDouble(p -> x ? p.x() : p.z()).summaryStatistics();
                    // On the axis the facing points along, both ends of the quad equal front. On
                    // the other axis the quad runs from the smallest cell offset to the largest
                    // plus one, e.g. 0 to 4 for a 4-wide TV whose offsets are 0 to 3.
                    boolean across = (facing.method_10148() != 0) == x;
                    assertEquals(across ? front : cells.getMin(), quad.getMin(), 1e-3, block + " facing " + facing);
                    assertEquals(across ? front : cells.getMax() + 1, quad.getMax(), 1e-3, block + " facing " + facing);
                }
                // The quad's top is the TV's height: 2 for the horizontal TV, 4 for the vertical.
                assertEquals(size(block)[1], v.stream().mapToDouble(p -> p.y()).max().getAsDouble(), 1e-3);
            }
        }
    }

    @Test
    void c7SaveAndLoadKeepFuelChannelNoncePlayingAndItems() {
        Tv tv = tv(level(), ModBlocks.TAWKY_TV, class_2350.field_11035, 0);
        // Fuel 4; play burns one, leaving 3; next station sets channel 1.
        TvMenu menu = tv.fuel(4);
        menu.method_7604(tv.player(), TvMenu.BUTTON_PLAY);
        menu.method_7604(tv.player(), TvMenu.BUTTON_STATION_NEXT);
        // Five ticks take the burn time from 200 to 195.
        for (int i = 0; i < 5; i++) {
            tv.level().tick();
        }
        class_11362 out = class_11362.method_71459(class_8942.field_60348, tv.level().method_30349());
        tv.be().method_71401(out);
        TvBlockEntity loaded = new TvBlockEntity(tv.origin(), tv.level().method_8320(tv.origin()));
        // A new block entity loads the saved data, so the values checked below come only from what
        // was written.
        loaded.load(new class_11368(out.result()));
        // Fuel time, max fuel time, channel, playing; then the nonce and the fuel left.
        assertEquals(List.of(195, 200, 1, 1, 2, 3), List.of(loaded.getDataAccess().method_17390(0), loaded.getDataAccess().method_17390(1),
                loaded.getDataAccess().method_17390(2), loaded.getDataAccess().method_17390(3), loaded.getPlayNonce(), loaded.method_5438(0).method_7947()));
        // The fuel stack must still be redstone, not just the right count.
        assertTrue(loaded.method_5438(0).method_31574(class_1802.field_8725));
    }
}
