/*
 * Tests voidstone dust, sugar and resin in a test overworld built with the StarBlocksTest helpers.
 * Each test lays a stone floor or line with fill and places the item through use. Some tests then
 * step a block's mode by clicking it with class_1799.field_8037 via cycle. Each lights one block
 * with flint and steel, a torch or a shard and checks the resulting blocks, along y with
 * assertColumn or along z with assertColumnZ.
 */
package TRT.TawkyTheRadio;

import static TRT.TawkyTheRadio.StarBlocksTest.dropped;
import static TRT.TawkyTheRadio.StarBlocksTest.fill;
import static TRT.TawkyTheRadio.StarBlocksTest.overworld;
import static TRT.TawkyTheRadio.StarBlocksTest.p;
import static TRT.TawkyTheRadio.StarBlocksTest.set;
import static TRT.TawkyTheRadio.StarBlocksTest.use;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2350;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;

import org.junit.jupiter.api.Test;

/** Jobs F9-F11: voidstone dust, sugar and resin, set by use and ignited with flint and steel, torch or shard. */
class VoidstoneTest {
    /**
     * The clicked face passed with every placement and cycling click in these tests.
     */
    private static final class_2350 UP = class_2350.field_11036;

    /**
     * Checks each y from y0 to y1 inclusive, so 64 to 66 covers three blocks; assertSame needs the
     * exact block instance, and the message names the failing coordinates.
     */
    static void assertColumn(class_1937 level, int x, int y0, int y1, int z, class_2248 block) {
        for (int y = y0; y <= y1; y++) {
            assertSame(block, level.method_8320(p(x, y, z)).method_26204(), x + "," + y + "," + z);
        }
    }

    /**
     * Each click steps the block's MODE once: four plain clicks take a tile from 0 to 4, and one
     * click while sneaking takes it from 0 to 5.
     */
    static void cycle(class_3222 player, int x, int y, int z, int times) {
        for (int i = 0; i < times; i++) {
            use(player, class_1799.field_8037, p(x, y, z), UP);
        }
    }

    /** Dust placed by the player on each (x, z) of the floor at y 63, in mode 0. */
    static void dust(class_3222 player, int[][] tiles) {
        // Asserting consumesAction on every tile makes a refused placement fail here, at its own
        // tile, rather than later as a wrong wall.
        for (int[] t : tiles) {
            assertTrue(use(player, ModBlocks.VOIDSTONE_DUST, p(t[0], 63, t[1]), UP).consumesAction());
        }
    }

    @Test
    void f9DustRingCycledToModesIgnitesIntoWallsWindowDoorwayAndRoof() {
        class_3218 level = overworld();
        class_3222 player = TestHost.player(level, 4.5, 64, 4.5);
        fill(level, -3, 63, -3, 3, 63, 3, class_2246.field_10340);
        // Eight tiles ring the centre (0, 0), which stays bare; the loop still has to roof that
        // centre cell.
        dust(player, new int[][] {{-1, -1}, {0, -1}, {1, -1}, {1, 0}, {1, 1}, {0, 1}, {-1, 1}, {-1, 0}});
        // Dust at (0, 64, -1) has its east neighbour (1, 64, -1) in the ring, so EAST must be
        // true.
        assertTrue(level.method_8320(p(0, 64, -1)).method_11654(VoidstoneDustBlock.EAST));
        // Sneaking is switched on for only this one click, so the later cycle steps forward again.
        player.setShiftKeyDown(true);
        cycle(player, 1, 64, 0, 1);
        player.setShiftKeyDown(false);
        assertEquals(5, level.method_8320(p(1, 64, 0)).method_11654(VoidstoneDustBlock.MODE), "sneaking steps back, 0 -> 5");
        // Four plain clicks take the tile at (0, 1) from mode 0 to 4.
        cycle(player, 0, 64, 1, 4);
        assertEquals(4, level.method_8320(p(0, 64, 1)).method_11654(VoidstoneDustBlock.MODE));
        assertTrue(level.sounds.stream().anyMatch(s -> s.volume() == 0.6F));

        class_1799 flint = new class_1799(class_1802.field_8884);
        use(player, flint, p(0, 64, -1), UP);
        // One ignition costs the flint and steel one point of damage.
        assertEquals(1, flint.getDamage());
        // Mode 0 tile (-1, -1) gives class_2246.field_23869 for rows 64 to 66, mode 5 tile (1, 0)
        // gives field_9997, and mode 4 tile (0, 1) gives field_10124.
        assertColumn(level, -1, 64, 66, -1, class_2246.field_23869);
        assertColumn(level, 1, 64, 66, 0, class_2246.field_9997);
        assertColumn(level, 0, 64, 66, 1, class_2246.field_10124);
        // Row 67, one above the walls' top row 66, is roofed over all nine cells, the bare centre
        // included.
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                assertSame(class_2246.field_23869, level.method_8320(p(x, 67, z)).method_26204(), "roof over the loop and inside it");
            }
        }
    }

    @Test
    void anLShapedLoopGetsNoRoofGlassOutsideItsInnerCorner() {
        class_3218 level = overworld();
        class_3222 player = TestHost.player(level, 8.5, 64, 8.5);
        fill(level, -1, 63, -1, 5, 63, 5, class_2246.field_10340);
        // Sixteen tiles outline the 5x5 square from (0, 0) to (4, 4) with its corner block x 3..4,
        // z 3..4 cut out, giving inner tiles (2, 2), (3, 2) and (2, 3).
        dust(player, new int[][] {{0, 0}, {1, 0}, {2, 0}, {3, 0}, {4, 0}, {0, 1}, {4, 1}, {0, 2}, {2, 2}, {3, 2}, {4, 2},
                {0, 3}, {2, 3}, {0, 4}, {1, 4}, {2, 4}});
        use(player, new class_1799(class_1802.field_8884), p(0, 64, 0), UP);
        // The enclosed cell (1, 1) is roofed at row 67, while the three cells of the cut-out
        // corner stay empty.
        assertSame(class_2246.field_23869, level.method_8320(p(1, 67, 1)).method_26204());
        for (int[] c : new int[][] {{4, 3}, {3, 4}, {4, 4}}) {
            assertTrue(level.method_8320(p(c[0], 67, c[1])).method_26215(), c[0] + "," + c[1]);
        }
    }

    @Test
    void ignitionWindowsTakeTheTallestWallOpenLinesHaveNoRoofTorchAndShardScale() {
        class_3218 level = overworld();
        class_3222 player = TestHost.player(level, 0.5, 64, 8.5);
        fill(level, -3, 63, -3, 8, 63, 3, class_2246.field_10340);
        // An open line of three tiles, not a loop: tile 0 stays in mode 0, tile 1 is stepped to 5
        // and tile 2 to 3.
        dust(player, new int[][] {{0, 0}, {1, 0}, {2, 0}});
        cycle(player, 1, 64, 0, 5);
        cycle(player, 2, 64, 0, 3);
        use(player, new class_1799(class_1802.field_8884), p(0, 64, 0), UP);
        // The mode 3 tile stands six rows (64 to 69); the mode 0 tile keeps its three rows of
        // field_23869 and is topped up to row 69 with field_9997, like the mode 5 tile.
        assertColumn(level, 0, 64, 66, 0, class_2246.field_23869);
        assertColumn(level, 0, 67, 69, 0, class_2246.field_9997);
        assertColumn(level, 1, 64, 69, 0, class_2246.field_9997);
        assertColumn(level, 2, 64, 69, 0, class_2246.field_23869);
        // Row 70 over the open line stays field_10124, with no roof.
        assertColumn(level, 1, 70, 70, 0, class_2246.field_10124);

        // A 2x2 loop lit with a torch: walls four times as tall, then the roof; the torch is kept.
        dust(player, new int[][] {{5, 0}, {6, 0}, {5, 1}, {6, 1}});
        class_1799 torch = new class_1799(class_1802.field_8530);
        use(player, torch, p(5, 64, 0), UP);
        // A 3-row wall times four gives 12 rows, 64 to 75, and the roof takes row 76, so (6, 1)
        // holds field_23869 from 64 to 76 and nothing at 77.
        assertColumn(level, 6, 64, 76, 1, class_2246.field_23869);
        assertColumn(level, 6, 77, 77, 1, class_2246.field_10124);
        assertEquals(1, torch.method_7947());

        // The shard rings out when it lights a footprint.
        dust(player, new int[][] {{0, 2}});
        use(player, new class_1799(class_1802.field_27063), p(0, 64, 2), UP);
        // A single tile lit by the shard still gets a wall up to row 66.
        assertSame(class_2246.field_23869, level.method_8320(p(0, 66, 2)).method_26204());
        assertTrue(level.sounds.stream().anyMatch(s -> s.sound() == class_3417.field_26980 && s.volume() == 0.8F));
    }

    @Test
    void f10VoidstoneSugarExcavatesFloorsByMode() {
        class_3218 level = overworld();
        class_3222 player = TestHost.player(level, 4.5, 64, 4.5);
        // Stone fills y 30 to 63, so the dig below stays inside stone and row 46 is still stone
        // afterwards.
        fill(level, -1, 30, -1, 2, 63, 1, class_2246.field_10340);
        assertTrue(use(player, ModBlocks.VOIDSTONE_SUGAR, p(0, 63, 0), UP).consumesAction());
        assertTrue(use(player, ModBlocks.VOIDSTONE_SUGAR, p(1, 63, 0), UP).consumesAction());
        // Two clicks put the sugar at (1, 0) in mode 2.
        cycle(player, 1, 64, 0, 2);
        class_1799 flint = new class_1799(class_1802.field_8884);
        use(player, flint, p(0, 64, 0), UP);
        assertTrue(level.method_8320(p(0, 64, 0)).method_26215() && flint.getDamage() == 1);
        // The mode 0 sugar turns the floor under it into field_23869, and the mode 2 sugar turns
        // its floor into field_27159.
        assertSame(class_2246.field_23869, level.method_8320(p(0, 63, 0)).method_26204());
        assertSame(class_2246.field_27159, level.method_8320(p(1, 63, 0)).method_26204());

        // A torch digs four levels down: floors every 4 blocks, the rows between cleared.
        use(player, ModBlocks.VOIDSTONE_SUGAR, p(0, 63, 0), UP);
        use(player, new class_1799(class_1802.field_8530), p(0, 64, 0), UP);
        // Floors at 63, 59, 55, 51 and 47 make five rows of field_23869, four steps of 4 below the
        // top.
        for (int floor = 63; floor >= 47; floor -= 4) {
            assertSame(class_2246.field_23869, level.method_8320(p(0, floor, 0)).method_26204(), "floor " + floor);
        }
        assertColumn(level, 0, 48, 50, 0, class_2246.field_10124);
        assertColumn(level, 0, 60, 62, 0, class_2246.field_10124);
        assertSame(class_2246.field_10340, level.method_8320(p(0, 46, 0)).method_26204());
    }

    @Test
    void f11VoidstoneResinDigsAndBuildsALineAwayFromItsFace() {
        class_3218 level = overworld();
        class_3222 player = TestHost.player(level, 4.5, 64, -4.5);
        // A line of stone at x 0, y 64 runs from z 0 to z 12.
        fill(level, 0, 64, 0, 0, 64, 12, class_2246.field_10340);
        assertTrue(use(player, ModBlocks.VOIDSTONE_RESIN, p(0, 64, 0), class_2350.field_11043).consumesAction());
        // Resin placed on the clicked face of (0, 64, 0) lands at z -1 with FACING field_11035,
        // and its effect runs toward growing z.
        assertEquals(class_2350.field_11035, level.method_8320(p(0, 64, -1)).method_11654(VoidstoneResinBlock.FACING));
        class_1799 flint = new class_1799(class_1802.field_8884);
        use(player, flint, p(0, 64, -1), UP);
        assertTrue(level.method_8320(p(0, 64, -1)).method_26215(), "the resin is used up");
        // Flint clears ten blocks, z 0 through 9, and leaves the stone at z 10.
        assertColumnZ(level, 0, 9, class_2246.field_10124);
        assertSame(class_2246.field_10340, level.method_8320(p(0, 64, 10)).method_26204());
        assertEquals(1, flint.getDamage());

        set(level, p(0, 64, 0), class_2246.field_10340);
        use(player, ModBlocks.VOIDSTONE_RESIN, p(0, 64, 0), class_2350.field_11043);
        use(player, new class_1799(class_1802.field_27063), p(0, 64, -1), UP);
        // The shard builds field_23869 over the same ten positions.
        assertColumnZ(level, 0, 9, class_2246.field_23869);
    }

    @Test
    void resinCrossModeDropsWhatItClearsSparesBedrockAndTorchReachesThirty() {
        class_3218 level = overworld();
        class_3222 player = TestHost.player(level, 4.5, 64, -4.5);
        fill(level, 0, 64, 0, 0, 64, 31, ModBlocks.STAR_SAND);
        set(level, p(0, 64, 3), class_2246.field_9987);
        use(player, ModBlocks.VOIDSTONE_RESIN, p(0, 64, 0), class_2350.field_11043);
        // Two clicks step the resin's mode before the torch lights it.
        cycle(player, 0, 64, -1, 2);
        use(player, new class_1799(class_1802.field_8530), p(0, 64, -1), UP);
        assertSame(class_2246.field_9987, level.method_8320(p(0, 64, 3)).method_26204());
        // The torch reaches z -1 + 30 = 29, so z 0 to 29 is 30 positions, and the spared
        // field_9987 leaves 29 dropped star sand.
        assertEquals(29, dropped(level, ModBlocks.STAR_SAND));
        assertTrue(level.method_8320(p(0, 64, 29)).method_26215());
        assertFalse(level.method_8320(p(0, 64, 30)).method_26215(), "torch reach is 30 from the resin");
    }

    /**
     * Walks z from z0 to z1 inclusive along the fixed row x 0, y 64, which is where the resin
     * tests lay their lines.
     */
    static void assertColumnZ(class_1937 level, int z0, int z1, class_2248 block) {
        for (int z = z0; z <= z1; z++) {
            assertSame(block, level.method_8320(p(0, 64, z)).method_26204(), "z " + z);
        }
    }
}
