/*
 * Tests the radio block, its block entity, menu, screen and client sounds in the shared host. Most
 * tests call scene with their own x, which lays a stone pad there, places a player three blocks
 * south and joins single player, so tests in one world do not overlap. Placing and using go
 * through right-clicks on a top face, time advances through server ticks, and sound checks read
 * the client sound manager's records by event name. Two tests step outside that pattern: one reads
 * station data after TestHost.start, and one starts child JVMs with a written config folder and
 * reads the names they print.
 */
package TRT.TawkyTheRadio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_1144;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1706;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_11368;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2415;
import net.minecraft.class_243;
import net.minecraft.class_2470;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_357;
import net.minecraft.class_3965;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RadioTest {
    /**
     * The hand used for every held item and every useItemOn in this class.
     */
    private static final class_1268 MAIN = class_1268.field_5808;

    /** A server level with a stone floor at y 64 and a player three blocks south of x, looking north, joined in single player. */
    private record Scene(MinecraftServer server, class_3218 level, class_3222 player) {
        TawkyBlockEntity radio(class_2338 pos) {
            // Casts whatever block entity sits at pos; a position without a radio fails with a
            // ClassCastException, or gives null if nothing is there.
            return (TawkyBlockEntity) level.method_8321(pos);
        }
    }

    private static Scene scene(int x) {
        MinecraftServer server = TestHost.server();
        class_3218 level = TestHost.overworld(server);
        // A 13 by 13 stone pad at y 64 from x - 6 to x + 6 and z -6 to 6, so a radio placed at y
        // 65 near x stands on stone.
        for (int dx = -6; dx <= 6; dx++) {
            for (int dz = -6; dz <= 6; dz++) {
                level.method_8652(new class_2338(x + dx, 64, dz), class_2246.field_10340.method_9564(), 3);
            }
        }
        class_3222 player = TestHost.player(level, x + 0.5, 65, 3.5);
        // A yaw of 180 is the north-facing look the record's comment describes, which decides the
        // radio's FACING on placement.
        player.method_36456(180.0F);
        // Resources are reloaded before joining so the client has them when screens and sounds are
        // created.
        class_310.method_1551().reloadResources();
        class_310.method_1551().joinSinglePlayer(server, player);
        return new Scene(server, level, player);
    }

    /** The player places a radio item on top of the block below pos. */
    private static void place(Scene s, class_1792 item, class_2338 pos) {
        s.player.setItemInHand(MAIN, new class_1799(item));
        // Targets the block below, so the new block lands in pos itself.
        use(s, pos.method_10074());
    }

    /** The player uses (right-clicks) the top face of the block at pos with what it holds. */
    private static class_1269 use(Scene s, class_2338 pos) {
        // The hit point is the centre of the block's top face, one block above its base.
        return s.player.useItemOn(MAIN, new class_3965(new class_243(pos.method_10263() + 0.5, pos.method_10264() + 1.0, pos.method_10260() + 0.5), class_2350.field_11036, pos, false));
    }

    private static boolean wet(class_3218 level, class_2338 pos) {
        // True when the fluid at pos has the tag class_3486.field_15517.
        return level.method_8316(pos).method_15767(net.minecraft.class_3486.field_15517);
    }

    private static void ticks(Scene s, int times) {
        for (int i = 0; i < times; i++) {
            // Ticks the whole server, unlike the level ticks in the creature tests.
            s.server.tick();
        }
    }

    private static boolean brokenSoundPlayed(class_3218 level) {
        // Compares by identity against the sound ModSounds returns for a broken radio.
        return level.sounds.stream().anyMatch(p -> p.sound() == ModSounds.getBrokenSound());
    }

    /** The player's use opens the radio's menu; the client shows its screen after the next tick. */
    private static TawkyScreen openScreen(Scene s, class_2338 pos) {
        use(s, pos);
        s.server.tick();
        return (TawkyScreen) class_310.method_1551().field_1755;
    }

    private static List<class_1144.Record> played(String event) {
        // Keeps only PLAY records whose event id path equals event, skipping records without one;
        // order is kept, so get(0) is the first play and size counts every play since the test
        // began.
        return class_310.method_1551().method_1483().getRecords().stream()
                .filter(r -> r.action() == class_1144.Action.PLAY && r.eventId() != null && r.eventId().method_12832().equals(event)).toList();
    }

    // B1
    @Test
    void placedRadioFacesThePlayerUnlitAndRotatesAndMirrors() {
        Scene s = scene(0);
        class_2338 pos = new class_2338(0, 65, 0);
        place(s, ModBlocks.TAWKY_BLOCK.method_8389(), pos);
        class_2680 state = s.level.method_8320(pos);
        assertSame(ModBlocks.TAWKY_BLOCK, state.method_26204());
        // After placement the facing is field_11035 and the block is unlit; rotating by
        // CLOCKWISE_90 and mirroring LEFT_RIGHT are checked on the block's methods without placing
        // anything.
        assertEquals(class_2350.field_11035, state.method_11654(TawkyBlock.FACING));
        assertFalse(state.method_11654(TawkyBlock.LIT));
        assertInstanceOf(TawkyBlockEntity.class, s.level.method_8321(pos));
        TawkyBlock block = (TawkyBlock) ModBlocks.TAWKY_BLOCK;
        assertEquals(class_2350.field_11039, block.method_9598(state, class_2470.CLOCKWISE_90).method_11654(TawkyBlock.FACING));
        assertEquals(class_2350.field_11043, block.method_9569(state, class_2415.LEFT_RIGHT).method_11654(TawkyBlock.FACING));
    }

    // B2
    @Test
    void useOpensTheRadioScreenAndSneakUseTogglesPlaying() {
        Scene s = scene(20);
        class_2338 pos = new class_2338(20, 65, 0);
        place(s, ModBlocks.TAWKY_BLOCK.method_8389(), pos);
        assertInstanceOf(TawkyScreen.class, openScreen(s, pos));
        assertInstanceOf(TawkyMenu.class, s.player.getContainerMenu());

        // Four items in the input slot let the sneaking use start playback; a second sneaking use
        // stops it.
        s.radio(pos).method_5447(TawkyBlockEntity.SLOT_INPUT, new class_1799(class_1802.field_8725, 4));
        s.player.setShiftKeyDown(true);
        assertTrue(use(s, pos).consumesAction());
        assertTrue(s.radio(pos).isPlaying());
        use(s, pos);
        assertFalse(s.radio(pos).isPlaying());

        // Without its block entity the use passes on.
        s.player.setShiftKeyDown(false);
        // x 20 lies in chunk x 1 (20 >> 4), so this removes the radio's block entity while the
        // block stays; a plain use then passes with field_5811 and opens no menu.
        s.level.getChunk(1, 0).removeBlockEntity(pos);
        s.player.closeContainer();
        assertSame(class_1269.field_5811, use(s, pos));
        assertNull(s.player.getContainerMenu());
    }

    // B3
    @Test
    void playingBurnsRedstoneToDustThenDustToResinThenResinToSugar() {
        Scene s = scene(40);
        class_2338 pos = new class_2338(40, 65, 0);
        place(s, ModBlocks.TAWKY_BLOCK.method_8389(), pos);
        use(s, pos);
        TawkyMenu menu = (TawkyMenu) s.player.getContainerMenu();
        TawkyBlockEntity radio = s.radio(pos);
        // A single item in slot 0; pressing play through the menu must burn it at once, putting
        // VOIDSTONE_DUST in slot 1 and lighting the block.
        radio.method_5447(0, new class_1799(class_1802.field_8725));
        assertTrue(menu.method_7604(s.player, TawkyMenu.BUTTON_PLAY));
        assertTrue(radio.method_5438(1).method_31574(ModItems.VOIDSTONE_DUST));
        assertTrue(s.level.method_8320(pos).method_11654(TawkyBlock.LIT));

        // Each stage clears the output and feeds the previous product: two dust within 200 ticks
        // empty the input and give resin with a max fuel time of 300, then one resin within 300
        // ticks gives sugar with 400.
        radio.method_5447(1, class_1799.field_8037);
        radio.method_5447(0, new class_1799(ModItems.VOIDSTONE_DUST, 2));
        ticks(s, 200);
        assertTrue(radio.method_5438(1).method_31574(ModItems.VOIDSTONE_RESIN));
        assertTrue(radio.method_5438(0).method_7960());
        assertEquals(300, menu.getMaxFuelTime());
        assertTrue(s.level.method_8320(pos).method_11654(TawkyBlock.LIT));

        radio.method_5447(1, class_1799.field_8037);
        radio.method_5447(0, new class_1799(ModItems.VOIDSTONE_RESIN));
        ticks(s, 300);
        assertTrue(radio.method_5438(1).method_31574(ModItems.VOIDSTONE_SUGAR));
        assertEquals(400, menu.getMaxFuelTime());

        // Nothing left to burn: playback stops and the light goes out.
        ticks(s, 400);
        assertFalse(radio.isPlaying());
        assertFalse(s.level.method_8320(pos).method_11654(TawkyBlock.LIT));
    }

    @Test
    void burnIsRefusedWhenTheOutputSlotHoldsAnotherItemOrIsFull() {
        Scene s = scene(60);
        class_2338 pos = new class_2338(60, 65, 0);
        place(s, ModBlocks.TAWKY_BLOCK.method_8389(), pos);
        TawkyBlockEntity radio = s.radio(pos);
        // Output slot 1 holds dust, which is not what dust burns into, so the burn is refused.
        radio.method_5447(0, new class_1799(ModItems.VOIDSTONE_DUST, 2));
        radio.method_5447(1, new class_1799(ModItems.VOIDSTONE_DUST));
        assertFalse(radio.startPlaying());
        // A full stack of 64 resin also refuses, leaving both input items and the block unlit;
        // with 63 the burn starts and the output reaches 64, one item per burn.
        radio.method_5447(1, new class_1799(ModItems.VOIDSTONE_RESIN, 64));
        assertFalse(radio.startPlaying());
        assertEquals(2, radio.method_5438(0).method_7947());
        assertFalse(s.level.method_8320(pos).method_11654(TawkyBlock.LIT));
        radio.method_5447(1, new class_1799(ModItems.VOIDSTONE_RESIN, 63));
        assertTrue(radio.startPlaying());
        assertEquals(64, radio.method_5438(1).method_7947());
    }

    private static class_339 widget(TawkyScreen screen, String key) {
        // The first widget whose message has the translation key; orElseThrow fails the test if
        // the screen lacks it.
        return screen.getWidgets().stream().filter(w -> key.equals(w.getMessage().getTranslationKey())).findFirst().orElseThrow();
    }

    private static void click(class_339 w) {
        // Clicks four pixels inside the widget's top-left corner with button 0, through the client
        // rather than the widget.
        class_310.method_1551().click(w.getX() + 4, w.getY() + 4, 0);
    }

    // B4
    @Test
    void screenButtonsDriveTheRadioAndFollowItsState() {
        Scene s = scene(40080); // past 32767, so x reaches the client in two data slots
        class_2338 pos = new class_2338(40080, 65, 0);
        place(s, ModBlocks.TAWKY_BLOCK.method_8389(), pos);
        s.radio(pos).method_5447(0, new class_1799(class_1802.field_8725, 8));
        TawkyScreen screen = openScreen(s, pos);
        TawkyMenu serverMenu = (TawkyMenu) s.player.getContainerMenu();
        class_339 play = widget(screen, "gui.tawkytheradio.play");
        class_339 stop = widget(screen, "gui.tawkytheradio.stop");
        class_339 skip = widget(screen, "gui.tawkytheradio.skip");
        // Before playing, only play and chat have this flag set; stop and skip gain it once
        // playback shows up on the client.
        assertTrue(play.field_22763);
        assertFalse(stop.field_22763);
        assertFalse(skip.field_22763);
        assertTrue(widget(screen, "gui.tawkytheradio.chat").field_22763);

        // Play is clicked and one tick lets it reach the server before prev, skip and chat; the
        // client must have sent button ids 0, 2, 4 and 5 in that order.
        click(play);
        ticks(s, 1);
        click(widget(screen, "gui.tawkytheradio.prev"));
        click(skip);
        click(widget(screen, "gui.tawkytheradio.chat"));
        assertEquals(List.of(0, 2, 4, 5), class_310.method_1551().field_1761.getButtonClicks().stream().map(c -> c.buttonId()).toList());
        TawkyBlockEntity radio = s.radio(pos);
        assertTrue(radio.isPlaying());
        // From the starting station, prev lands on index 2 of the three stations, and skip and
        // chat each raise their nonce to 1.
        assertEquals(2, radio.getStationIndex());
        assertEquals(1, radio.getPlayNonce());
        assertEquals(1, radio.getChatNonce());
        // The server menu refuses BUTTON_ASK here.
        assertFalse(serverMenu.method_7604(s.player, TawkyMenu.BUTTON_ASK));

        // After 99 more ticks the buttons follow the playing state, and the frame names station
        // index 2, whose number is 10 in the sorted list, out of three.
        ticks(s, 99);
        assertFalse(play.field_22763);
        assertTrue(stop.field_22763);
        assertTrue(skip.field_22763);
        class_332 frame = class_310.method_1551().render(0, 0, 0.0F);
        List<String> texts = frame.getTexts().stream().map(t -> t.text()).toList();
        assertTrue(texts.contains("#10 (3 in all): Deep Space News"), texts.toString());
        assertTrue(texts.contains("Playing"), texts.toString());
        assertTrue(texts.contains("Now playing: deep space news"), texts.toString());
        int left = screen.getLeftPos() + 79;
        // The fill must start 79 pixels right of the screen's left edge and be 12 pixels wide in
        // colour 0xFF3BD93B.
        assertTrue(frame.getFills().stream().anyMatch(f -> f.x1() == left && f.x2() == left + 12 && f.color() == 0xFF3BD93B));

        class_357 volume = (class_357) screen.getWidgets().stream().filter(w -> w instanceof class_357).findFirst().orElseThrow();
        // Clicking halfway across the slider's inner width, (width - 8) / 2 past x + 4, sets the
        // global volume to 0.5 and the label to Volume: 50%.
        class_310.method_1551().click(volume.getX() + 4 + (volume.getWidth() - 8) / 2.0, volume.getY() + 2, 0);
        assertEquals(0.5F, TawkyClientSound.getGlobalVolume());
        assertEquals("Volume: 50%", volume.getMessage().getString());
        // The global volume is static, so it is set back to 1.0 before the test ends.
        TawkyClientSound.setGlobalVolume(1.0F);

        // After stop and a tick, play is available again and the frame shows Stopped.
        click(stop);
        ticks(s, 1);
        assertTrue(play.field_22763);
        assertTrue(class_310.method_1551().render(0, 0, 0.0F).getTexts().stream().anyMatch(t -> t.text().equals("Stopped")));
    }

    @Test
    void shiftClickMovesOnlyFuelIntoTheRadioAndOutputBackToTheInventory() {
        Scene s = scene(100);
        class_2338 pos = new class_2338(100, 65, 0);
        place(s, ModBlocks.TAWKY_BLOCK.method_8389(), pos);
        use(s, pos);
        TawkyMenu menu = (TawkyMenu) s.player.getContainerMenu();
        // Inventory slot 9 gets an item the radio should not take and slot 10 one it takes as
        // fuel.
        s.player.getInventory().method_5447(9, new class_1799(class_1802.field_8620, 5));
        s.player.getInventory().method_5447(10, new class_1799(class_1802.field_8725, 5));
        // Menu slot 2 shows inventory slot 9: the quick move returns empty and all five stay in
        // the inventory.
        assertTrue(menu.method_7601(s.player, 2).method_7960());
        assertEquals(5, s.player.getInventory().method_5438(9).method_7947());
        // Menu slot 3 shows inventory slot 10: its five items move into radio slot 0.
        menu.method_7601(s.player, 3);
        assertEquals(5, s.radio(pos).method_5438(0).method_7947());
        s.radio(pos).method_5447(1, new class_1799(ModItems.VOIDSTONE_DUST, 3));
        // Quick moving menu slot 1, the radio's output, empties it into player inventory slot 8.
        menu.method_7601(s.player, 1);
        assertTrue(s.radio(pos).method_5438(1).method_7960());
        assertTrue(s.player.getInventory().method_5438(8).method_31574(ModItems.VOIDSTONE_DUST));
    }

    // B5
    @Test
    void clientPlaysTheStationAtTheRadioWithStaticOnChangeRestartOnSkipAndChatFirst() {
        Scene s = scene(120);
        class_2338 pos = new class_2338(120, 65, 0);
        place(s, ModBlocks.TAWKY_BLOCK.method_8389(), pos);
        TawkyBlockEntity radio = s.radio(pos);
        radio.method_5447(0, new class_1799(class_1802.field_8725, 8));
        // Starting directly on the block entity; one tick later the client must have played
        // station_1 from radio/morning_drive at the radio's x centre, and named it morning drive.
        radio.startPlaying();
        ticks(s, 1);
        class_1144.Record first = played("station_1").get(0);
        assertEquals("radio/morning_drive", first.soundId().method_12832());
        assertEquals(pos.method_10263() + 0.5, first.instance().getX());
        assertEquals("morning drive", TawkyClientSound.getNowPlaying(pos));

        // Changing station plays static first; station_2 must start exactly 30 ticks after the
        // static, and the first station's sound must have stopped.
        radio.nextStation();
        ticks(s, 31);
        class_1144.Record hiss = played("static").get(0);
        class_1144.Record jazz = played("station_2").get(0);
        assertEquals(30, jazz.tick() - hiss.tick());
        assertFalse(class_310.method_1551().method_1483().method_4877(first.instance()));
        assertEquals("late night jazz", TawkyClientSound.getNowPlaying(pos));

        // Skipping replays station_2 without static, so its plays reach two while static stays at
        // one.
        radio.skipTrack();
        ticks(s, 1);
        assertEquals(2, played("station_2").size());
        assertEquals(1, played("static").size());

        // While the chat sound plays, no sound of station index 1 may play; finishing the chat and
        // ticking once starts station_2 a third time.
        radio.triggerChat();
        ticks(s, 3);
        class_1144 sounds = class_310.method_1551().method_1483();
        class_1144.Record chat = played("chat").get(0);
        assertTrue(sounds.method_4877(chat.instance()));
        assertTrue(sounds.getPlaying().stream().noneMatch(i -> i.getEvent() == ModSounds.getStationSound(1)));
        sounds.finish(chat.instance());
        ticks(s, 1);
        assertEquals(3, played("station_2").size());
    }

    // B6
    @Test
    void onlySoundsJsonKeysAreRegisteredAndStationsAreSortedAndNamed() {
        TestHost.start();
        // Three stations, numbered 1, 2 and 10 in sorted order; index 3 wraps to the first, number
        // 1, and index -1 to the last, named Deep Space News.
        assertEquals(3, ModSounds.getStationCount());
        assertEquals(List.of(1, 2, 10), List.of(ModSounds.getStationNumber(0), ModSounds.getStationNumber(1), ModSounds.getStationNumber(2)));
        assertEquals(1, ModSounds.getStationNumber(3));
        assertEquals("Deep Space News", ModSounds.getStationName(-1));
        // station_3 must be absent from the class_7923.field_41172 registry, and
        // class_1802.field_8725 has no ask sound.
        assertFalse(net.minecraft.class_7923.field_41172.containsKey(net.minecraft.class_2960.method_60655("tawkytheradio", "station_3")));
        assertNull(ModSounds.getAskSoundForItem(new class_1799(class_1802.field_8725)));
    }

    /** Starts the mod in a fresh JVM with the given config folder; prints the first two station names. */
    public static final class ConfiguredStart {
        public static void main(String[] args) {
            // The loader starts inside the child JVM, which reads its config folder from the
            // fabric.configDir property set by the parent.
            net.fabricmc.loader.impl.Launcher.start("main");
            System.out.println("NAMES=" + ModSounds.getStationName(0) + "|" + ModSounds.getStationName(1));
        }
    }

    private static String namesWithConfig(Path dir, String config) throws Exception {
        // The config goes into the given folder under tawkytheradio_channels.json, the folder the
        // child is told to use.
        Files.writeString(dir.resolve("tawkytheradio_channels.json"), config, StandardCharsets.UTF_8);
        // The child reuses the test classpath, from the surefire property when present, else
        // java.class.path.
        String cp = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
        Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-Djava.system.class.loader=net.fabricmc.loader.impl.MixinClassLoader",
                "-Dmixin.service=net.fabricmc.loader.impl.StandInMixinService", "-Dfabric.configDir=" + dir,
                "-cp", cp, ConfiguredStart.class.getName()).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        // All of stdout is read before waitFor, so a child writing a lot cannot block on a full
        // pipe; stderr is discarded.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        p.waitFor();
        // Returns the NAMES= line, or the whole output when the line is missing so a failed assert
        // shows what the child printed.
        return out.lines().filter(l -> l.startsWith("NAMES=")).findFirst().orElse(out);
    }

    @Test
    void configFileNamesReplaceTheBundledOnesAndABadFileFallsBack(@TempDir Path dir) throws Exception {
        // A config naming only station_2 gives Station 1 for the first station and Config Jazz for
        // the second, so the bundled names are not mixed in; unparsable JSON gives the bundled
        // names.
        assertEquals("NAMES=Station 1|Config Jazz", namesWithConfig(dir, "{\"station_2\": \"Config Jazz\"}"));
        assertEquals("NAMES=Morning Drive|Late Night Jazz", namesWithConfig(dir, "[not an object"));
    }

    // B7
    @Test
    void wetRadioClearsTheWaterAndRunsAnEvent() {
        Scene s = scene(140);
        class_2338 pos = new class_2338(140, 65, 0);
        place(s, ModBlocks.TAWKY_BLOCK.method_8389(), pos);
        // Seven fuel items, all of which must drop when the explosion takes the radio.
        s.radio(pos).method_5447(TawkyBlockEntity.SLOT_INPUT, new class_1799(class_1802.field_8725, 7));
        class_2338 east = pos.method_10093(class_2350.field_11034);
        s.level.method_8652(east, class_2246.field_10382.method_9564(), 3);
        // From seed 4 the reaction's draw of one of the 11 events gives 0: the explosion.
        s.level.field_9229.setSeed(4);
        s.server.tick();
        assertFalse(wet(s.level, east));
        assertEquals(1, s.level.explosions.size());
        // The explosion takes the radio: it drops itself and its fuel.
        assertEquals(1, TestHost.dropped(s.level, ModBlocks.TAWKY_BLOCK.method_8389()));
        assertEquals(7, TestHost.dropped(s.level, class_1802.field_8725));
    }

    @Test
    void waterReactionWaitsOutTheSavedCooldown() {
        Scene s = scene(160);
        class_2338 pos = new class_2338(160, 65, 0);
        place(s, ModBlocks.TAWKY_BLOCK.method_8389(), pos);
        class_2487 tag = s.radio(pos).method_58692(s.level.method_30349());
        // The saved WaterCooldown of 5 is loaded back into the radio; four server ticks leave the
        // water east of it, and the fifth tick clears it.
        tag.put("WaterCooldown", 5);
        s.radio(pos).load(new class_11368(tag));
        class_2338 east = pos.method_10093(class_2350.field_11034);
        s.level.method_8652(east, class_2246.field_10382.method_9564(), 3);
        ticks(s, 4);
        assertTrue(wet(s.level, east));
        s.server.tick();
        assertFalse(wet(s.level, east));
    }

    // B8
    @Test
    void unsupportedRadioFallsAndBreaksFromThreeBlocksAndPlayerBreakDropsItsInventory() {
        Scene s = scene(180);
        for (int i = 0; i < 4; i++) {
            // i runs 0 to 3, giving x 177, 179, 181, 183 at y 67, 67, 68, 68, with big radios at
            // even i and small ones at odd i; breaking the stone below drops each onto the pad top
            // at y 65.
            class_2338 pos = new class_2338(177 + 2 * i, 67 + i / 2, 0);
            s.level.method_8652(pos.method_10074(), class_2246.field_10340.method_9564(), 3);
            place(s, i % 2 == 0 ? ModBlocks.TAWKY_BLOCK.method_8389() : ModItems.TAWKY_SMALL, pos);
            s.radio(pos).method_5447(0, new class_1799(class_1802.field_8725, 3));
            s.player.breakBlock(pos.method_10074());
        }
        ticks(s, 40);
        class_2338 big = new class_2338(177, 65, 0);
        // The two at y 67 fall two blocks and stay whole with their three fuel; the two at y 68
        // fall three and leave air.
        assertSame(ModBlocks.TAWKY_BLOCK, s.level.method_8320(big).method_26204());
        assertEquals(3, s.radio(big).method_5438(0).method_7947());
        assertEquals(3, s.radio(big.method_10069(2, 0, 0)).method_5438(0).method_7947());
        assertTrue(s.level.method_8320(big.method_10069(4, 0, 0)).method_26215());
        assertTrue(s.level.method_8320(big.method_10069(6, 0, 0)).method_26215());
        // The broken big radio accounts for four TAWKY_SMALL and its fuel, the broken small one
        // for five class_1802.field_8620 and its fuel: 3 + 3 gives 6 field_8725.
        assertEquals(4, TestHost.dropped(s.level, ModItems.TAWKY_SMALL));
        assertEquals(5, TestHost.dropped(s.level, class_1802.field_8620));
        assertEquals(6, TestHost.dropped(s.level, class_1802.field_8725));
        assertTrue(brokenSoundPlayed(s.level));

        // Breaking the remaining big radio by hand adds its three fuel, 6 + 3 = 9, and one radio
        // item.
        s.player.breakBlock(big);
        assertEquals(9, TestHost.dropped(s.level, class_1802.field_8725));
        assertEquals(1, TestHost.dropped(s.level, ModBlocks.TAWKY_BLOCK.method_8389()));

        // Landing on redstone wire, which it cannot replace, the radio breaks and its carried items scatter.
        class_2338 wire = new class_2338(185, 65, 0);
        s.level.method_8652(wire, class_2246.field_10091.method_9564(), 3);
        s.level.method_8652(wire.method_10086(3), class_2246.field_10340.method_9564(), 3);
        // Stone at y 68 over the wire at y 65 holds the radio at y 69, so it falls four blocks;
        // the wire stays and 9 + 3 gives 12 field_8725.
        place(s, ModBlocks.TAWKY_BLOCK.method_8389(), wire.method_10086(4));
        s.radio(wire.method_10086(4)).method_5447(0, new class_1799(class_1802.field_8725, 3));
        s.player.breakBlock(wire.method_10086(3));
        ticks(s, 40);
        assertSame(class_2246.field_10091, s.level.method_8320(wire).method_26204());
        assertEquals(12, TestHost.dropped(s.level, class_1802.field_8725));
    }

    @Test
    void radioOnAnAnvilBreaksWhenHitAndSmallRadioUnderAFallingAnvilBreaksIntoParts() {
        Scene s = scene(200);
        class_2338 onAnvil = new class_2338(200, 66, 0);
        s.level.method_8652(onAnvil.method_10074(), class_2246.field_10535.method_9564(), 3);
        s.player.setShiftKeyDown(true); // sneaking, the player places onto the anvil instead of opening it
        place(s, ModBlocks.TAWKY_BLOCK.method_8389(), onAnvil);
        s.player.setShiftKeyDown(false);
        // Hit while standing on the anvil, the radio leaves air and four TAWKY_SMALL drops.
        s.player.attackBlock(onAnvil);
        assertTrue(s.level.method_8320(onAnvil).method_26215());
        assertEquals(4, TestHost.dropped(s.level, ModItems.TAWKY_SMALL));

        class_2338 small = new class_2338(203, 65, 0);
        place(s, ModItems.TAWKY_SMALL, small);
        // An anvil set four blocks above the small radio falls into its cell; the small radio
        // breaks into five class_1802.field_8620 and plays the broken sound.
        s.level.method_8652(small.method_10086(4), class_2246.field_10535.method_9564(), 3);
        ticks(s, 40);
        assertSame(class_2246.field_10535, s.level.method_8320(small).method_26204());
        assertEquals(5, TestHost.dropped(s.level, class_1802.field_8620));
        assertTrue(brokenSoundPlayed(s.level));
    }

    // B9
    @Test
    void savedRadioLoadsBackItsStateAndItems() {
        Scene s = scene(220);
        class_2338 pos = new class_2338(220, 65, 0);
        place(s, ModBlocks.TAWKY_BLOCK.method_8389(), pos);
        TawkyBlockEntity radio = s.radio(pos);
        radio.method_5447(0, new class_1799(class_1802.field_8725, 3));
        // Starting burns one of the three items, leaving two in slot 0 and dust in slot 1;
        // nextStation, skipTrack and triggerChat each change the state that must reload.
        radio.startPlaying();
        radio.nextStation();
        radio.skipTrack();
        radio.triggerChat();
        ticks(s, 5);
        class_2487 saved = radio.method_38244(s.level.method_30349());

        // A second scene at the same x, with the same block state copied to pos so it has an empty
        // radio to load into.
        Scene other = scene(220);
        other.level.method_8652(pos, s.level.method_8320(pos), 3);
        TawkyBlockEntity loaded = other.radio(pos);
        loaded.load(new class_11368(saved));
        assertEquals(radio.method_58692(s.level.method_30349()), loaded.method_58692(other.level.method_30349()));
        assertTrue(loaded.isPlaying());
        assertEquals(1, loaded.getStationIndex());
        assertEquals(1, loaded.getPlayNonce());
        assertEquals(1, loaded.getChatNonce());
        // Data slot 0 reads 195 and slot 1 reads 200, 200 minus the five ticks run before saving.
        assertEquals(195, loaded.getDataAccess().method_17390(0));
        assertEquals(200, loaded.getDataAccess().method_17390(1));
        assertEquals(2, loaded.method_5438(0).method_7947());
        assertTrue(loaded.method_5438(1).method_31574(ModItems.VOIDSTONE_DUST));
    }

    // B10
    @Test
    void tawkyAloneInTheAnvilGivesFourSmallRadiosForOneLevel() {
        Scene s = scene(240);
        class_2338 pos = new class_2338(240, 65, 0);
        // The anvil is placed as a block and opened with an empty hand.
        s.level.method_8652(pos, class_2246.field_10535.method_9564(), 3);
        use(s, pos);
        class_1706 anvil = assertInstanceOf(class_1706.class, s.player.getContainerMenu());
        // A radio alone in the left slot gives four small radios at a cost of 1; anything in the
        // right slot clears the result.
        anvil.getSlot(0).method_7673(new class_1799(ModBlocks.TAWKY_BLOCK.method_8389()));
        class_1799 result = anvil.getSlot(2).method_7677();
        assertTrue(result.method_31574(ModItems.TAWKY_SMALL));
        assertEquals(4, result.method_7947());
        assertEquals(1, anvil.getCost());
        anvil.getSlot(1).method_7673(new class_1799(class_1802.field_8620));
        assertTrue(anvil.getSlot(2).method_7677().method_7960());
    }

    // B11
    @Test
    void holdingAttackOnARadioLoopsTheHitSoundUntilTwoTicksAfterRelease() {
        Scene s = scene(260);
        class_2338 pos = new class_2338(260, 65, 0);
        place(s, ModBlocks.TAWKY_BLOCK.method_8389(), pos);
        s.server.tick();
        class_310 client = class_310.method_1551();
        // The client's hit result is set by hand to the radio's top face, so the pressed key acts
        // on it without mouse aiming.
        client.field_1765 = new class_3965(new class_243(260.5, 66, 0.5), class_2350.field_11036, pos, false);
        client.field_1690.field_1886.method_23481(true);
        // Two client ticks with the key held must give one looping tawky_hit play at the radio's x
        // centre.
        client.tick();
        client.tick();
        List<class_1144.Record> hits = played("tawky_hit");
        assertEquals(1, hits.size());
        assertTrue(hits.get(0).instance().isLooping());
        assertEquals(260.5, hits.get(0).instance().getX());
        client.field_1690.field_1886.method_23481(false);
        // After release the sound is still playing after two client ticks and has stopped after
        // the third.
        client.tick();
        client.tick();
        assertTrue(client.method_1483().method_4877(hits.get(0).instance()));
        client.tick();
        assertFalse(client.method_1483().method_4877(hits.get(0).instance()));
    }
}

