/*
 * Tests the star world's rules on the server and its effects on the client. The server rules cover
 * dolphins angered by mining in star water, slime nest defence and its cooldown, ghast breeding
 * and luring with slime orbs, wrapping between the bottom and top bands, waterlogging, ghasts that
 * cannot be hurt, and underwater mining speed. The client effects cover fog, the dolphin texture,
 * particles and sounds. Each test takes a fresh server from TestHost; starWorld marks the storm
 * ended so no lightning strikes the built scene, while stormyStarWorld keeps the storm. Scenes are
 * built with fill, players are also added to the server's player list, and client tests join the
 * single client with join, then read its level's particles and sounds and the sound manager's play
 * records.
 */
package TRT.TawkyTheRadio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_10012;
import net.minecraft.class_10255;
import net.minecraft.class_1144;
import net.minecraft.class_11659;
import net.minecraft.class_12075;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1433;
import net.minecraft.class_1542;
import net.minecraft.class_1621;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3612;
import net.minecraft.class_3730;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_5599;
import net.minecraft.class_5617;
import net.minecraft.class_5636;
import net.minecraft.class_638;
import net.minecraft.class_758;
import net.minecraft.class_888;
import net.minecraft.class_9779;

import org.junit.jupiter.api.Test;

class StarWorldEffectsTest {
    /** A fresh server's star world (made from its dimension data file), with the storm over. */
    private static class_3218 starWorld() {
        class_3218 star = stormyStarWorld();
        StarWorldData.get(star).setStormEnded(true); // calm: no lightning strikes into the scene
        return star;
    }

    private static class_3218 stormyStarWorld() {
        return TestHost.server().method_3847(StarDimensionEvents.STAR_DIMENSION);
    }

    /** Fills the box (inclusive) with the state. */
    private static void fill(class_3218 level, int x0, int y0, int z0, int x1, int y1, int z1, class_2680 state) {
        // Both corners are included on each axis, so (-8, 0, -8) to (8, 3, 8) sets 17 by 4 by 17
        // blocks.
        for (int x = x0; x <= x1; x++) {
            for (int y = y0; y <= y1; y++) {
                for (int z = z0; z <= z1; z++) {
                    level.method_8652(new class_2338(x, y, z), state, 2 | 16);
                }
            }
        }
    }

    private static class_3222 player(class_3218 level, double x, double y, double z) {
        class_3222 player = TestHost.player(level, x, y, z);
        // The player is also added to the server's player list; goHome later takes a player from
        // the star level's own list.
        level.method_8503().method_3760().add(player);
        return player;
    }

    /** Breaks freshly placed stone beside the player until the dolphin targets them (or tries run out). */
    private static int mineUntilTargeted(class_3218 level, class_3222 player, StarDolphinEntity dolphin, int tries) {
        // The target is the block one step along +x from the player's feet. Stone is placed there
        // again on each try, so there is always something to break.
        class_2338 pos = player.method_24515().method_10069(1, 0, 0);
        for (int i = 1; i <= tries; i++) {
            level.method_8652(pos, class_2246.field_10340.method_9564(), 3);
            player.breakBlock(pos);
            // A level tick after each break lets the dolphin choose a target before the check. The
            // result is the 1-based try that worked, or -1 if none did.
            level.tick();
            if (dolphin.method_5968() == player) {
                return i;
            }
        }
        return -1;
    }

    // E7: mining while in star water angers the star dolphins around (35% per block).
    @Test
    void miningInStarWaterAngersStarDolphins() {
        class_3218 star = starWorld();
        fill(star, -8, 0, -8, 8, 3, 8, ModBlocks.STAR_WATER.method_9564());
        class_3222 player = player(star, 0.5, 1, 0.5);
        StarDolphinEntity dolphin = TestHost.spawn(star, ModEntities.STAR_DOLPHIN, 5.5, 1, 0.5);
        // At 35% a block, the chance of 40 breaks without anger is 0.65^40, about 3e-8.
        assertTrue(mineUntilTargeted(star, player, dolphin, 40) > 0, "dolphin never turned on the miner");
    }

    // E7 guard: mining out of star water never angers them.
    @Test
    void miningOnDryLandLeavesStarDolphinsCalm() {
        class_3218 star = starWorld();
        // Air from x -8 to 30 over a stone floor at y -1, then a stone-walled star-water pool at x
        // 20..28. The player mines on dry floor 24 blocks from the dolphin in the pool.
        fill(star, -8, 0, -8, 30, 3, 8, class_2246.field_10124.method_9564());
        fill(star, -8, -1, -8, 30, -1, 8, class_2246.field_10340.method_9564());
        fill(star, 19, 0, -3, 29, 3, 3, class_2246.field_10340.method_9564());
        fill(star, 20, 0, -2, 28, 3, 2, ModBlocks.STAR_WATER.method_9564());
        class_3222 player = player(star, 0.5, 0, 0.5);
        StarDolphinEntity dolphin = TestHost.spawn(star, ModEntities.STAR_DOLPHIN, 24.5, 1, 0.5);
        // All 30 breaks happen outside star water, so the dolphin must never take the player as
        // its target.
        assertEquals(-1, mineUntilTargeted(star, player, dolphin, 30));
    }

    // E8: harvesting a slime block on a star sand nest spawns angry slimes, and the nest is defended for a while.
    @Test
    void harvestingASlimeNestBringsDefenders() {
        class_3218 star = starWorld();
        // A star sand floor at y 63 with air above; the slime block on the sand at (0, 64, 0) is
        // the nest, broken by a player 3 blocks away.
        fill(star, -10, 63, -10, 10, 63, 10, ModBlocks.STAR_SAND.method_9564());
        fill(star, -10, 64, -10, 10, 70, 10, class_2246.field_10124.method_9564());
        class_2338 nest = new class_2338(0, 64, 0);
        star.method_8652(nest, class_2246.field_10030.method_9564(), 3);
        class_3222 player = player(star, 3.5, 64, 0.5);
        player.breakBlock(nest);
        // The search box is the player's box grown by 40, 20 and 40. Every slime found must target
        // the player, and a sound of the given event must have played.
        List<class_1621> slimes = star.method_8390(class_1621.class, player.method_5829().method_1009(40, 20, 40), e -> true);
        assertFalse(slimes.isEmpty(), "no slime came to defend the nest");
        slimes.forEach(slime -> assertSame(player, slime.method_5968()));
        assertTrue(star.sounds.stream().anyMatch(s -> s.sound() == class_3417.field_15095));
        // While the defence lasts, slimes that lose their target are set on the intruder again.
        class_1621 late = TestHost.spawn(star, class_1299.field_6069, 8.5, 64, 8.5);
        for (int i = 0; i < 10; i++) {
            star.tick();
        }
        assertSame(player, late.method_5968());
    }

    // E8 rules: no nest without star sand nearby; one harvest per 500-tick cooldown.
    @Test
    void slimeNestNeedsStarSandAndCoolsDown() {
        class_3218 star = starWorld();
        // The area is cleared and floored with stone, so the first harvest has no star sand nearby
        // and brings no slimes.
        fill(star, -10, 63, -10, 10, 70, 10, class_2246.field_10124.method_9564());
        fill(star, -10, 63, -10, 10, 63, 10, class_2246.field_10340.method_9564());
        class_3222 player = player(star, 3.5, 64, 0.5);
        star.method_8652(new class_2338(0, 64, 0), class_2246.field_10030.method_9564(), 3);
        player.breakBlock(new class_2338(0, 64, 0));
        assertTrue(star.method_8390(class_1621.class, player.method_5829().method_1009(40, 20, 40), e -> true).isEmpty());

        // With star sand under it, the second harvest brings at least one slime; get(0) fails if
        // there is none.
        fill(star, -10, 63, -10, 10, 63, 10, ModBlocks.STAR_SAND.method_9564());
        star.method_8652(new class_2338(0, 64, 0), class_2246.field_10030.method_9564(), 3);
        player.breakBlock(new class_2338(0, 64, 0));
        class_1621 first = star.method_8390(class_1621.class, player.method_5829().method_1009(40, 20, 40), e -> true).get(0);
        // Removing that slime empties the box, so any slime seen after the third harvest, 3 blocks
        // west, would come from it; inside the 500-tick cooldown none may.
        first.method_31472();
        star.method_8652(new class_2338(-3, 64, 0), class_2246.field_10030.method_9564(), 3);
        player.breakBlock(new class_2338(-3, 64, 0));
        assertTrue(star.method_8390(class_1621.class, player.method_5829().method_1009(40, 20, 40), e -> true).isEmpty());
    }
    private static List<class_1297> ofType(class_3218 level, class_1299<?> type, class_1297 near) {
        // Any entity class within 64 blocks of near on each axis, filtered by exact type identity.
        return level.method_18023(net.minecraft.class_5575.method_31795(class_1297.class), near.method_5829().method_1009(64, 64, 64),
                e -> e.method_5864() == type);
    }

    // E9: a ghast that eats a dropped slime orb courts the nearest other ghast; the pair has two ghastlings.
    @Test
    void ghastsFedAnOrbHaveGhastlings() {
        class_3218 star = starWorld();
        // A stone floor at y 99 from x -12 to 45, with air up to 110; the player at x 40.5 stays
        // about 40 blocks from the ghasts.
        fill(star, -12, 99, -12, 45, 99, 12, class_2246.field_10340.method_9564());
        fill(star, -12, 100, -12, 45, 110, 12, class_2246.field_10124.method_9564());
        player(star, 40.5, 100, 0.5);
        class_1297 ghast = TestHost.spawn(star, class_1299.field_59668, 0.5, 100, 0.5);
        TestHost.spawn(star, class_1299.field_59668, 4.5, 100, 0.5);
        // The orb drops at x 1.5, between the ghasts at 0.5 and 4.5 and one block from the first.
        class_1542 orb = new class_1542(star, 1.5, 100, 0.5, new class_1799(ModItems.BLUE_SLIME_ORB));
        star.method_8649(orb);
        for (int i = 0; i < 20; i++) {
            star.tick();
        }
        assertTrue(orb.method_31481(), "the orb was not eaten");
        // Two parents plus two ghastlings make four within range after 20 ticks.
        assertEquals(4, ofType(star, class_1299.field_59668, ghast).size());
    }

    // E9 rules: a held orb lures ghasts toward the player; parents on cooldown leave a new orb alone.
    @Test
    void heldOrbLuresGhastsAndParentsCoolDown() {
        class_3218 star = starWorld();
        fill(star, -12, 99, -12, 45, 99, 12, class_2246.field_10340.method_9564());
        fill(star, -12, 100, -12, 45, 110, 12, class_2246.field_10124.method_9564());
        class_3222 player = player(star, 40.5, 100, 0.5);
        // This mob starts at x 20.5, 20 blocks from the player, who holds a pink orb; its move
        // target x must be the player's 40.5 and it must have moved along +x.
        class_1308 lured = TestHost.spawn(star, class_1299.field_6107, 20.5, 100, 0.5);
        player.setItemInHand(class_1268.field_5808, new class_1799(ModItems.PINK_SLIME_ORB));
        class_1297 ghast = TestHost.spawn(star, class_1299.field_59668, 0.5, 100, 0.5);
        class_1297 mate = TestHost.spawn(star, class_1299.field_59668, 4.5, 100, 0.5);
        star.method_8649(new class_1542(star, 1.5, 100, 0.5, new class_1799(ModItems.BLUE_SLIME_ORB)));
        for (int i = 0; i < 22; i++) {
            star.tick();
        }
        assertEquals(40.5, lured.method_5962().getWantedX(), 1e-9);
        assertTrue(lured.method_23317() > 20.5, "the held orb did not draw the ghast");
        // Every happy ghast except the two parents is removed, and a new orb is dropped one block
        // from the first parent; after 40 ticks it must still be there.
        ofType(star, class_1299.field_59668, ghast).stream().filter(e -> e != ghast && e != mate).forEach(class_1297::method_31472);
        class_1542 second = new class_1542(star, ghast.method_23317() + 1, 100, ghast.method_23321(), new class_1799(ModItems.BLUE_SLIME_ORB));
        star.method_8649(second);
        for (int i = 0; i < 40; i++) {
            star.tick();
        }
        assertFalse(second.method_31481(), "a parent on cooldown ate the orb");
    }

    // E10: at the bottom band a rider and its boat, and star dolphins near a player, come out at the top.
    @Test
    void bottomBandWrapsRiderBoatAndSeaLifeToTheTop() {
        class_3218 star = starWorld();
        int minY = star.method_31607();
        class_3222 player = player(star, 0.5, minY + 2, 0.5);
        class_10255 boat = TestHost.spawn(star, class_1299.BOAT, 0.5, minY + 2, 0.5);
        player.method_5804(boat);
        // A second player at x 100.5 makes the dolphin at x 103.5, 3 blocks away, count as near a
        // player, far from the boat at x 0.5.
        player(star, 100.5, minY + 12, 0.5);
        StarDolphinEntity dolphin = TestHost.spawn(star, ModEntities.STAR_DOLPHIN, 103.5, minY + 1, 0.5);
        star.tick();
        // top is the highest block y, minY + height - 1; ending within 10 blocks below it counts
        // as wrapped to the top.
        int top = minY + star.method_31605() - 1;
        assertTrue(boat.method_23318() > top - 10, "boat y " + boat.method_23318());
        assertSame(boat, player.method_5854());
        // The rider must stay mounted and within 1 block of the boat's y after the wrap.
        assertEquals(boat.method_23318(), player.method_23318(), 1.0);
        assertTrue(dolphin.method_23318() > top - 10, "dolphin y " + dolphin.method_23318());
    }

    // E10 rules: the top band leads to the bottom; nobody wraps while their ghast-tear cutscene runs.
    @Test
    void topBandWrapsDownButNotDuringACutscene() {
        // The stormy world is used here; the tear must end a storm for the cutscene below to
        // start.
        class_3218 star = stormyStarWorld();
        int minY = star.method_31607();
        int top = minY + star.method_31605() - 1;
        class_3222 player = player(star, 0.5, top - 2, 0.5);
        star.tick();
        // Starting at top - 2, one tick puts the player below minY + 10.
        assertTrue(player.method_23318() < minY + 10, "player y " + player.method_23318());
        // The watcher floats over star water in the top band and drops a ghast tear into it: the cutscene starts.
        fill(star, 28, top - 8, -2, 32, top - 4, 2, ModBlocks.STAR_WATER.method_9564());
        fill(star, 28, top - 3, -2, 32, top, 2, class_2246.field_10124.method_9564());
        class_3222 watcher = player(star, 30.5, top - 2, 0.5);
        watcher.method_36457(90.0F);
        watcher.setItemInHand(class_1268.field_5808, new class_1799(net.minecraft.class_1802.field_8070));
        watcher.useItem(class_1268.field_5808);
        assertTrue(StarGhastTearCutscene.isActive(watcher));
        star.tick();
        // While the cutscene runs, the watcher is still above top - 5 after the tick, so no wrap
        // happened.
        assertTrue(watcher.method_23318() > top - 5, "watcher y " + watcher.method_23318());
    }

    // E11 (LevelMixin, LivingEntityMixin, PlayerMixin): the star world's server-side rules.
    @Test
    void starWorldWaterloggingGhastsAndUnderwaterMining() {
        class_3218 star = starWorld();
        class_3218 overworld = TestHost.overworld(star.method_8503());
        // The same waterlogged coral state is placed at (0, 80, 0) in both levels; the star level
        // reports STAR_WATER as its fluid, the overworld plain water.
        class_2680 coral = class_2246.field_10125.method_9564().method_11657(class_2741.field_12508, true);
        class_2338 pos = new class_2338(0, 80, 0);
        star.method_8652(pos, coral, 3);
        overworld.method_8652(pos, coral, 3);
        assertSame(ModFluids.STAR_WATER, star.method_8316(pos).method_15772());
        assertSame(class_3612.field_15910, overworld.method_8316(pos).method_15772());

        class_1308 ghast = TestHost.spawn(star, class_1299.field_6107, 0.5, 120, 0.5);
        // In the star world attack returns false and the mob keeps full health; the same mob type
        // in the overworld takes damage.
        assertFalse(player(star, 2.5, 120, 0.5).attack(ghast));
        assertEquals(ghast.getMaxHealth(), ghast.getHealth());
        class_1308 home = TestHost.spawn(overworld, class_1299.field_6107, 0.5, 120, 0.5);
        assertTrue(player(overworld, 2.5, 120, 0.5).attack(home));
        assertTrue(home.getHealth() < home.getMaxHealth());

        // Both levels get the same stone floor at y 59 and 4 layers of water above it: star water
        // in one, plain water in the other.
        fill(star, -3, 59, -3, 3, 59, 3, class_2246.field_10340.method_9564());
        fill(star, -3, 60, -3, 3, 63, 3, ModBlocks.STAR_WATER.method_9564());
        fill(overworld, -3, 59, -3, 3, 59, 3, class_2246.field_10340.method_9564());
        fill(overworld, -3, 60, -3, 3, 63, 3, class_2246.field_10382.method_9564());
        class_3222 diver = player(star, 0.5, 60, 0.5);
        class_3222 swimmer = player(overworld, 0.5, 60, 0.5);
        class_2680 stone = class_2246.field_10340.method_9564();
        float vanilla = swimmer.method_7351(stone);
        // The diver's dig speed must be the swimmer's divided by 0.2, five times as fast: a
        // swimmer speed of 0.3 means the diver must reach 1.5.
        assertEquals(vanilla / 0.2F, diver.method_7351(stone), 1e-5);
    }

    /** A player at the position joins in single player (the client beside the server); returns the client's level. */
    private static class_638 join(class_3218 level, double x, double y, double z) {
        class_310.method_1551().joinSinglePlayer(level.method_8503(), player(level, x, y, z));
        return class_310.method_1551().field_1687;
    }

    /** The player goes home to the overworld at the position; after a game tick the client is there too. */
    private static class_638 goHome(class_3218 star, double y) {
        // The first player in the star level is sent to (0.5, y, 0.5) in the overworld; one server
        // tick moves the client's level there too.
        class_3222 player = star.method_18456().get(0);
        player.method_48105(TestHost.overworld(star.method_8503()), 0.5, y, 0.5, java.util.Set.of(), 0.0F, 0.0F, false);
        star.method_8503().tick();
        return class_310.method_1551().field_1687;
    }

    private static float[] fog(class_638 level, double y, class_5636 type) {
        // A camera at (0.5, y, 0.5) tied to the client's player, with the chosen fog type, feeds
        // one fog computation; the index order is given by the comment on the return.
        class_4184 camera = new class_4184(new class_243(0.5, y, 0.5), class_310.method_1551().field_1724);
        camera.setFogType(type);
        class_758 renderer = new class_758();
        renderer.method_3211(camera, 1, new class_9779(0.0F), 0.0F, level);
        return renderer.getWrittenFog(); // r, g, b, a, environment start/end, render start/end, sky end, cloud end
    }

    // E11 (FogRendererMixin, DolphinRendererMixin): star-water fog, warm fog, amethyst dolphins.
    @Test
    void starWorldFogAndAmethystDolphins() {
        class_3218 star = starWorld();
        class_638 level = join(star, 0.5, 100, 0.5);
        int minY = level.method_31607();
        level.method_8652(new class_2338(0, minY, 0), ModBlocks.STAR_WATER.method_9564(), 2 | 16);
        // Water fog with the camera at minY + 0.5, inside the star-water block placed at minY.
        float[] deep = fog(level, minY + 0.5, class_5636.WATER);
        assertEquals(0.55F, deep[0], 1e-5);
        assertEquals(0.10F, deep[1], 1e-5);
        assertEquals(0.78F, deep[2], 1e-5);
        assertEquals(0.40F, deep[4], 1e-5);
        assertEquals(14.0F, deep[5], 1e-5);
        assertEquals(14.0F, deep[7], 1e-5);
        float[] air = fog(level, 100.5, class_5636.field_60563); // render distance 1: 16 blocks
        // With a 16-block render distance, both fog ends reach 24, 1.5 times that distance.
        assertEquals(24.0F, air[5], 1e-5);
        assertEquals(24.0F, air[7], 1e-5);
        // The red channel is not 0.75 and green stays under 0.85; the overworld fog later checks
        // red at 0.75.
        assertTrue(air[0] != 0.75F && air[1] < 0.85F, "no warm tint");
        // After this weather change on the client level, the fog end drops from 24 to 16.
        level.method_27910(0, 100, true, false);
        assertEquals(16.0F, fog(level, 100.5, class_5636.field_60563)[5], 1e-5);

        class_888 renderer = new class_888(new class_5617.class_5618(new class_5599()));
        // The same renderer draws one dolphin made in the star level and one made in the overworld
        // level; only the level changes the texture.
        class_1433 dolphin = class_1299.field_6087.method_5883(level, class_3730.field_16467);
        assertEquals("tawkytheradio:textures/entity/dolphin_amethyst.png", drawnTexture(renderer, dolphin));
        class_638 home = goHome(star, 100);
        float[] homeFog = fog(home, 100.5, class_5636.field_60563);
        assertEquals(0.75F, homeFog[0], 1e-5);
        assertEquals("minecraft:textures/entity/dolphin.png", drawnTexture(renderer, class_1299.field_6087.method_5883(home, class_3730.field_16467)));
        assertTrue(class_310.method_1551().getResourceManager().method_14486(
                net.minecraft.class_2960.method_60655("tawkytheradio", "textures/entity/dolphin_amethyst.png")).isPresent());
    }

    private static String drawnTexture(class_888 renderer, class_1433 dolphin) {
        class_11659 collector = new class_11659();
        // A render state at partial tick 0 is submitted with a fresh pose stack into the
        // collector; the texture comes from the first model submission.
        renderer.method_3936((class_10012) renderer.createState(dolphin, 0.0F), new class_4587(), collector, new class_12075());
        return collector.getSubmissions(class_11659.Model.class).get(0).renderType().getTexture().toString();
    }

    private static long roofParticles(class_638 level) {
        // roof is 52 layers below the build limit (minY + height - 52); only particles of one type
        // at or above it are counted.
        int roof = level.method_31607() + level.method_31605() - 52;
        return level.particles.stream().filter(p -> p.particle() == class_2398.field_11207 && p.y() >= roof).count();
    }

    private static List<class_1937.PlayedSound> chimes(class_638 level) {
        // Only sounds of the single chime event played in the client level.
        return level.sounds.stream().filter(s -> s.sound() == class_3417.field_26980).toList();
    }

    private static List<class_1144.Record> plays(String eventId) {
        // Only PLAY records from the client's sound manager whose event id string matches; records
        // with a null id are skipped.
        return class_310.method_1551().method_1483().getRecords().stream()
                .filter(r -> r.action() == class_1144.Action.PLAY && r.eventId() != null && r.eventId().toString().equals(eventId)).toList();
    }

    // E12: star-water drizzle and roof particles, the swim trail and its chime, the ambient loop by storm state, calm chimes.
    @Test
    void starWaterClientEffectsFollowTheStorm() {
        class_3218 star = stormyStarWorld();
        class_638 level = join(star, 0.5, 60, 0.5);
        class_310 client = class_310.method_1551();
        for (int x = 0; x < 3; x++) {
            // A row of three star-water blocks at y 60 from x 0 to 2, set on the client level.
            level.method_8652(new class_2338(x, 60, 0), ModBlocks.STAR_WATER.method_9564(), 2 | 16);
        }
        star.method_8503().tick(); // the server's storm, then the client's tick
        // During the storm one tick gives 2 roof particles and one thunder loop at volume 0.45.
        assertEquals(2, roofParticles(level));
        List<class_1144.Record> storm = plays("tawkytheradio:ambient_thunder");
        assertEquals(1, storm.size());
        assertEquals(0.45F, storm.get(0).volume(), 1e-6);
        // Moving to x 1.5 keeps the player in the water row; a client tick then must leave a dust
        // trail of the given colour and one chime at 0.35, without starting the loop again.
        client.field_1724.method_5814(1.5, 60, 0.5);
        client.tick();
        assertTrue(level.particles.stream().anyMatch(p -> p.particle() instanceof class_2390 dust && dust.getColor() == 0x73BFFF), "no trail");
        assertEquals(1, chimes(level).size());
        assertEquals(0.35F, chimes(level).get(0).volume());
        assertEquals(1, plays("tawkytheradio:ambient_thunder").size(), "the loop restarted");

        StarWorldData.get(star).setStormEnded(true);
        // The storm is ended and one server tick passes; the player rises to y 80, and the
        // recorded sounds and particles are cleared so the checks count only later ticks.
        star.method_8503().tick();
        client.field_1724.method_5814(0.5, 80, 0.5);
        level.sounds.clear();
        level.particles.clear();
        client.tick();
        // Calm weather doubles the roof particles to 4 in one tick.
        assertEquals(4, roofParticles(level));
        // Up to 3000 client ticks are allowed for the first calm chime to play.
        for (int i = 0; i < 3000 && chimes(level).isEmpty(); i++) {
            client.tick();
        }
        List<class_1144.Record> calm = plays("tawkytheradio:waves_of_shadow");
        assertEquals(1, calm.size());
        assertEquals(0.28F, calm.get(0).volume(), 1e-6);
        // The calm loop plays once at 0.28, the storm loop instance has stopped, and the chime
        // plays at y 80.5, half a block above the player.
        assertFalse(client.method_1483().method_4877(storm.get(0).instance()));
        assertEquals(80.5, chimes(level).get(0).y(), 1e-9);

        goHome(star, 80);
        // After going home, the calm loop instance is no longer playing.
        assertFalse(client.method_1483().method_4877(calm.get(0).instance()));
    }
}
