/*
 * Tests that star blocks and fluids behave as they should in play: they are placed by player
 * clicks, stepped on, ticked, broken, and their particles and entity effects are checked. Each
 * test builds its scene by hand with the static helpers. It then places things through use, which
 * sends a click to the block centre with the stack in the hand that use sets. Next it advances
 * time with tick, or with server ticks for the client view. It ends by reading block states, fluid
 * states, counts from count or item drops from dropped. Scenes are built either in a new star
 * world from starWorld or in TestHost's overworld.
 */
package TRT.TawkyTheRadio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1299;
import net.minecraft.class_1428;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1935;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2390;
import net.minecraft.class_2404;
import net.minecraft.class_243;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_638;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

/** Jobs F1-F8: star blocks and fluids, placed, stepped on and ticked as in play. */
class StarBlocksTest {
    /**
     * Used as the clicked face for most placements, so the new block lands on top of the clicked
     * one.
     */
    private static final class_2350 UP = class_2350.field_11036;

    /** A started server whose star world is an empty (void) level, so each scene is built by hand. */
    static class_3218 starWorld() {
        // Each call builds a new server with a fixed seed, so star world scenes start from empty
        // space and share no blocks between calls.
        TestHost.start();
        MinecraftServer server = new MinecraftServer(1234L, null);
        server.addDimension(new MinecraftServer.Dimension(StarDimensionEvents.STAR_DIMENSION, null, -64, 384));
        server.method_3735();
        new class_310();
        return server.method_3847(StarDimensionEvents.STAR_DIMENSION);
    }

    static class_3218 overworld() {
        return TestHost.overworld(TestHost.server());
    }

    /**
     * Short form for block positions, used to keep scene coordinates readable.
     */
    static class_2338 p(int x, int y, int z) {
        return new class_2338(x, y, z);
    }

    /**
     * Places the block's method_9564 state with flag 3; tests that need a state with properties
     * changed call method_8652 themselves with the same flag.
     */
    static void set(class_1937 level, class_2338 pos, class_2248 block) {
        level.method_8652(pos, block.method_9564(), 3);
    }

    /**
     * Both bounds are inclusive and each axis runs from the first corner to the second, so a first
     * bound above the second places nothing; for example -3..3 on x and z at one height fills 7 ×
     * 7 = 49 positions.
     */
    static void fill(class_1937 level, int x0, int y0, int z0, int x1, int y1, int z1, class_2248 block) {
        for (int x = x0; x <= x1; x++) {
            for (int y = y0; y <= y1; y++) {
                for (int z = z0; z <= z1; z++) {
                    set(level, p(x, y, z), block);
                }
            }
        }
    }

    /** The player right-clicks the given face of the block at pos holding the stack. */
    static class_1269 use(class_3222 player, class_1799 stack, class_2338 pos, class_2350 side) {
        // The same hand constant is used for the held stack and for the click, so the click always
        // uses the stack just set.
        player.setItemInHand(class_1268.field_5808, stack);
        // The hit point is the block's centre, not a point on the face; the face comes only from
        // the side argument.
        class_243 hit = new class_243(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5);
        return player.useItemOn(class_1268.field_5808, new class_3965(hit, side, pos, false));
    }

    /**
     * Builds a new stack for each call, so a stack used up by one placement never affects a later
     * one.
     */
    static class_1269 use(class_3222 player, class_1935 item, class_2338 pos, class_2350 side) {
        return use(player, new class_1799(item), pos, side);
    }

    /**
     * Advances only this level, one call per step; n of zero or less does nothing. f1 ticks the
     * whole server instead.
     */
    static void tick(class_1937 level, int n) {
        for (int i = 0; i < n; i++) {
            level.tick();
        }
    }

    /**
     * Uses the same inclusive bounds as fill. Tests compare counts over two boxes to show where
     * blocks ended up, not just how many there are.
     */
    static int count(class_1937 level, class_2248 block, int x0, int y0, int z0, int x1, int y1, int z1) {
        int n = 0;
        for (int x = x0; x <= x1; x++) {
            for (int y = y0; y <= y1; y++) {
                for (int z = z0; z <= z1; z++) {
                    n += level.method_8320(p(x, y, z)).method_27852(block) ? 1 : 0;
                }
            }
        }
        return n;
    }

    static int dropped(class_1937 level, class_1935 item) {
        int n = 0;
        // Only item entities inside this fixed box are seen; drops outside -64..64 horizontally or
        // -64..320 vertically are not counted.
        for (class_1542 e : level.method_8390(class_1542.class, new class_238(-64, -64, -64, 64, 320, 64), x -> true)) {
            // Stack sizes are summed rather than entities, so one stack of four and four stacks of
            // one both give 4.
            n += e.method_6983().method_31574(item.method_8389()) ? e.method_6983().method_7947() : 0;
        }
        return n;
    }

    @Test
    void f1StarCoralHoldsStarWaterAndSparklesInItsColour() {
        class_3218 level = overworld();
        class_3222 player = TestHost.player(level, 3.5, 64, 0.5);
        // The stone row runs to x=3, so the player created at x=3.5 has ground beneath, and the
        // coral can be placed on the block at x=0.
        fill(level, 0, 63, 0, 3, 63, 0, class_2246.field_10340);
        set(level, p(0, 64, 0), ModBlocks.STAR_WATER);
        // The click is on the stone's top, so the coral lands at y=64, inside the star water set
        // there a line earlier.
        assertTrue(use(player, ModBlocks.STAR_TUBE_CORAL, p(0, 63, 0), UP).consumesAction());
        class_2680 coral = level.method_8320(p(0, 64, 0));
        assertSame(ModBlocks.STAR_TUBE_CORAL, coral.method_26204());
        assertSame(ModFluids.STAR_WATER, level.method_8316(p(0, 64, 0)).method_15772());

        // In single player the client's copy of the spot: display ticks around the client player give dust in the coral's colour.
        class_310.method_1551().joinSinglePlayer(level.method_8503(), player);
        class_638 view = class_310.method_1551().field_1687;
        // The server is ticked rather than the level, so the client view joined above is updated
        // along with the world.
        for (int i = 0; i < 600; i++) {
            level.method_8503().tick();
        }
        List<class_1937.SpawnedParticle> dust = view.particles.stream().filter(s -> s.particle() instanceof class_2390).toList();
        assertFalse(dust.isEmpty());
        for (class_1937.SpawnedParticle s : dust) {
            // Every dust particle must carry this exact colour; a particle of any other kind is
            // filtered out above and not checked.
            assertEquals(0x5DA5FF, ((class_2390) s.particle()).getColor());
            // Only x and y are bounded: dust must stay within 0.2..0.8 of the coral block on both
            // axes, and z is not tested.
            assertTrue(s.x() >= 0.2 && s.x() <= 0.8 && s.y() >= 64.2 && s.y() <= 64.8, s.toString());
        }
    }

    @Test
    void f2StarCrystalGrowsOffAFaceSizedHitboxAndBreaksIntoFourDust() {
        class_3218 level = overworld();
        class_3222 player = TestHost.player(level, 3.5, 64, 0.5);
        set(level, p(0, 64, 0), class_2246.field_10340);
        // Clicking the stone's field_11043 face puts the crystal one block toward negative z, at
        // (0,64,-1).
        assertTrue(use(player, ModBlocks.STAR_CRYSTAL, p(0, 64, 0), class_2350.field_11043).consumesAction());
        class_2680 crystal = level.method_8320(p(0, 64, -1));
        assertEquals(class_2350.field_11043, crystal.method_11654(StarCrystalBlock.FACING));
        // Depth in sixteenths of a block for each size.
        double depth = switch (crystal.method_11654(StarCrystalBlock.SIZE)) {
            case SMALL -> 6;
            case MEDIUM -> 9;
            case LARGE -> 13;
        };
        class_265.Box box = crystal.getOutlineShape(level, p(0, 64, -1)).getBoxes().get(0);
        assertEquals(1.0, box.maxZ(), 1e-9, "touches its support's north face");
        // For example MEDIUM has depth 9, so the box must start at (16 - 9) / 16 = 0.4375 and
        // reach 1.0 on z.
        assertEquals((16 - depth) / 16, box.minZ(), 1e-9);
        assertTrue(player.breakBlock(p(0, 64, -1)));
        // Breaking one crystal must leave exactly four dust items across all dropped stacks.
        assertEquals(4, dropped(level, ModBlocks.VOIDSTONE_DUST));
    }

    @Test
    void f3StarSandGlowsForEachStepThenGoesDarkAfter140Ticks() {
        class_3218 level = overworld();
        set(level, p(0, 63, 0), ModBlocks.STAR_SAND);
        set(level, p(5, 63, 0), class_2246.field_10340);
        // The player is created standing on the sand, which starts the glow.
        class_3222 player = TestHost.player(level, 0.5, 64.5, 0.5);
        int t = 0;
        // The post-increment gives at most 20 ticks of waiting. If the sand is still not LIT after
        // that, the loop ends and the luminance check below fails.
        while (!level.method_8320(p(0, 63, 0)).method_11654(StarSandBlock.LIT) && t++ < 20) {
            level.tick();
        }
        assertEquals(10, level.method_8320(p(0, 63, 0)).getLuminance());
        // Moving onto the stone at x=5 stops further steps, so the timer runs from the last step.
        player.method_5814(5.5, 64, 0.5);
        // Still lit after 139 ticks and dark after one more, which pins the glow to exactly 140
        // ticks.
        tick(level, 139);
        assertTrue(level.method_8320(p(0, 63, 0)).method_11654(StarSandBlock.LIT));
        tick(level, 1);
        assertEquals(0, level.method_8320(p(0, 63, 0)).getLuminance());
    }

    @Test
    void f4StarGrassSitsOnStarSandAndPatchesSpreadInTheStarWorld() {
        class_3218 level = starWorld();
        // The player stands far from the sand at x=20.5, so its presence does not touch the scene.
        class_3222 player = TestHost.player(level, 20.5, 64, 0.5);
        fill(level, -3, 63, -3, 3, 63, 3, ModBlocks.STAR_SAND);
        set(level, p(5, 63, 0), class_2246.field_10340);
        assertTrue(use(player, ModBlocks.STAR_GRASS, p(3, 63, 3), UP).consumesAction());
        // The stone at (5,63,0) is a valid floor in every other respect, so a refusal here comes
        // from the block below not being star sand.
        assertFalse(use(player, ModBlocks.STAR_GRASS, p(5, 63, 0), UP).consumesAction(), "not on stone");
        assertTrue(use(player, ModBlocks.STAR_GRASS_PATCH, p(0, 63, 0), UP).consumesAction());
        // A random tick speed of 300 makes spreading frequent enough to show within 400 ticks.
        level.setRandomTickSpeed(300);
        tick(level, 400);
        int patches = count(level, ModBlocks.STAR_GRASS_PATCH, -5, 60, -5, 5, 68, 5);
        assertTrue(patches > 5, "spread to " + patches);
        // The wider box spans y 60..68 and x, z -5..5. Equal counts show that every patch sits at
        // y=64, directly over the 7×7 sand.
        assertEquals(patches, count(level, ModBlocks.STAR_GRASS_PATCH, -3, 64, -3, 3, 64, 3), "only onto star sand");
        player.breakBlock(p(3, 63, 3));
        player.breakBlock(p(0, 63, 0));
        // Both the grass and the first patch must vanish when their sand is broken.
        assertTrue(level.method_8320(p(3, 64, 3)).method_26215() && level.method_8320(p(0, 64, 0)).method_26215(), "none floats");
    }

    @Test
    void f5StarReedNeedsStarWaterNearAndGrowsOneBlockTaller() {
        class_3218 level = starWorld();
        class_3222 player = TestHost.player(level, 20.5, 64, 0.5);
        // Two layers of sand; the star water then replaces one sand block two steps from the reed
        // spot.
        fill(level, -3, 62, -3, 3, 63, 3, ModBlocks.STAR_SAND);
        set(level, p(2, 63, 0), ModBlocks.STAR_WATER);
        assertTrue(use(player, ModBlocks.STAR_REED, p(0, 63, 0), UP).consumesAction());
        assertSame(ModBlocks.STAR_REED, level.method_8320(p(0, 64, 0)).method_26204());
        level.setRandomTickSpeed(200);
        tick(level, 600);
        assertSame(ModBlocks.STAR_REED, level.method_8320(p(0, 65, 0)).method_26204());
        // Growth stops at two blocks: y=65 gets a reed and y=66 stays empty.
        assertTrue(level.method_8320(p(0, 66, 0)).method_26215(), "two blocks at most");
        assertTrue(use(player, ModBlocks.STAR_REED, p(0, 65, 0), UP).consumesAction());
        // The height limit applies only to growth; a player can still stack a third reed.
        assertSame(ModBlocks.STAR_REED, level.method_8320(p(0, 66, 0)).method_26204(), "stacked by hand");
        player.breakBlock(p(0, 63, 0));
        // Breaking the sand under the base removes both reed blocks above it.
        assertTrue(level.method_8320(p(0, 64, 0)).method_26215() && level.method_8320(p(0, 65, 0)).method_26215());
    }

    @Test
    void f6StarKelpAndSeagrassLiveInStarWaterOnStarSand() {
        class_3218 level = starWorld();
        class_3222 player = TestHost.player(level, 20.5, 64, 0.5);
        // A stone block with sand and water set inside it forms a basin, 3×3 wide and two blocks
        // deep, enclosed by stone on four sides and beneath.
        fill(level, -2, 62, -2, 2, 65, 2, class_2246.field_10340);
        fill(level, -1, 63, -1, 1, 63, 1, ModBlocks.STAR_SAND);
        fill(level, -1, 64, -1, 1, 65, 1, ModBlocks.STAR_WATER);
        assertTrue(use(player, ModBlocks.STAR_KELP, p(0, 63, 0), UP).consumesAction());
        assertSame(ModFluids.STAR_WATER, level.method_8316(p(0, 64, 0)).method_15772());
        assertTrue(use(player, ModBlocks.STAR_SEAGRASS, p(1, 63, 1), UP).consumesAction());
        class_2680 grass = level.method_8320(p(1, 64, 1));
        // A seagrass placed from the top click must hold this FACING value.
        assertEquals(class_2350.field_11033, grass.method_11654(StarSeagrassBlock.FACING));
        assertSame(ModFluids.STAR_WATER, level.method_8316(p(1, 64, 1)).method_15772());
        set(level, p(0, 65, 0), ModBlocks.STAR_KELP_PLANT);
        assertSame(ModFluids.STAR_WATER, level.method_8316(p(0, 65, 0)).method_15772());
        // Kelp out of the water and a floor coral fan with nothing under it are refused.
        assertFalse(use(player, ModBlocks.STAR_KELP, p(2, 65, 2), UP).consumesAction());
        assertFalse(use(player, ModBlocks.STAR_TUBE_CORAL_FAN, p(2, 65, 2), class_2350.field_11034).consumesAction());
        player.breakBlock(p(1, 63, 1));
        // Breaking the sand must remove the seagrass but leave a star water block where it stood.
        assertSame(ModBlocks.STAR_WATER, level.method_8320(p(1, 64, 1)).method_26204(), "seagrass loses its star sand, its star water stays");
    }

    @Test
    void waterloggedBlocksLetTheirStarWaterIntoAFreedSide() {
        class_3218 level = starWorld();
        class_3222 player = TestHost.player(level, 20.5, 64, 0.5);
        fill(level, -1, 63, -1, 11, 63, 1, ModBlocks.STAR_SAND);
        // The stone row at y=64 surrounds each test block on every side, so only the side broken
        // below is opened.
        fill(level, -1, 64, -1, 11, 64, 1, class_2246.field_10340);
        List<class_2680> held = List.of(ModBlocks.STAR_KELP.method_9564(), ModBlocks.STAR_KELP_PLANT.method_9564(),
                ModBlocks.STAR_SEAGRASS.method_9564(), ModBlocks.STAR_GRASS.method_9564().method_11657(StarGrassBlock.WATERLOGGED, true),
                ModBlocks.STAR_GRASS_PATCH.method_9564().method_11657(StarGrassPatchBlock.WATERLOGGED, true),
                ModBlocks.STAR_CRYSTAL.method_9564().method_11657(StarCrystalBlock.WATERLOGGED, true));
        for (int i = 0; i < held.size(); i++) {
            // Blocks go two apart, at x = 0, 2, ..., 10, so each has its own stone neighbour at
            // z=1 and none touch.
            level.method_8652(p(2 * i, 64, 0), held.get(i), 3);
            player.breakBlock(p(2 * i, 64, 1));
        }
        // Six ticks is all the time the water gets to enter each freed neighbour.
        tick(level, 6);
        for (int i = 0; i < held.size(); i++) {
            // The state's own text names which of the six blocks failed.
            assertSame(ModFluids.STAR_WATER, level.method_8316(p(2 * i, 64, 1)).method_15772(), held.get(i).toString());
        }
    }

    @Test
    void f7StarWaterRefillsAirAndSpreadsOnlySideways() {
        class_3218 level = overworld();
        set(level, p(0, 63, 0), class_2246.field_10340);
        set(level, p(0, 64, 0), ModBlocks.STAR_WATER);
        class_1428 chicken = new class_1428(class_1299.field_6132, level);
        chicken.method_5814(0.5, 64.0, 0.5);
        level.method_8649(chicken);
        // The chicken's value is lowered to 10. After one tick in star water, getAirSupply must be
        // back at method_5748.
        chicken.method_5855(10);
        level.tick();
        assertEquals(chicken.method_5748(), chicken.getAirSupply());
        tick(level, 10);
        // After 11 ticks the water must fill all four neighbours and also reach x=2, two steps
        // out.
        for (class_2338 pos : List.of(p(1, 64, 0), p(-1, 64, 0), p(0, 64, 1), p(0, 64, -1), p(2, 64, 0))) {
            assertSame(ModFluids.STAR_WATER, level.method_8316(pos).method_15772(), pos.toString());
        }
        // Nothing was placed under (1,64,0), so water there had room to fall; the space staying
        // empty shows it did not.
        assertTrue(level.method_8320(p(1, 63, 0)).method_26215(), "never down");
        // For example, at one block per 5 ticks, x=2 is reached by about tick 10, and x=4 would
        // need about 20.
        assertTrue(level.method_8320(p(4, 64, 0)).method_26215(), "one block per 5 ticks");
    }

    @Test
    void f8VoidAscensionLiftsWhatIsInsideAndGrowsAsAVein() {
        class_3218 level = overworld();
        set(level, p(0, 63, 0), class_2246.field_10340);
        set(level, p(0, 64, 0), ModBlocks.VOID_ASCENSION);
        class_1428 chicken = new class_1428(class_1299.field_6132, level);
        // The chicken starts inside the fluid block, 0.2 above its floor.
        chicken.method_5814(0.5, 64.2, 0.5);
        level.method_8649(chicken);
        tick(level, 20);
        assertTrue(chicken.method_23318() > 65.0, "lifted to " + chicken.method_23318());
        tick(level, 600);
        // After 600 ticks, the block above the source must report 4 from method_15761.
        assertEquals(4, level.method_8316(p(0, 65, 0)).method_15761());
        int vein = count(level, ModBlocks.VOID_ASCENSION, -40, 60, -40, 40, 120, 40);
        assertTrue(vein > 7, "vein of " + vein);
        tick(level, 200);
        // 200 more ticks must add no blocks anywhere in the box, so growth has ended.
        assertEquals(vein, count(level, ModBlocks.VOID_ASCENSION, -40, 60, -40, 40, 120, 40), "the vein stops");
        // A straight step keeps its energy: the column's first block still sees its child and spreads once.
        assertEquals(1, count(level, ModBlocks.VOID_ASCENSION, -1, 65, -1, 1, 65, 1), "no side branch off the column");
    }

    @Test
    void placementRefusals() {
        class_3218 star = starWorld();
        class_3222 player = TestHost.player(star, 20.5, 64, 0.5);
        fill(star, -3, 63, -3, 3, 63, 3, ModBlocks.STAR_SAND);
        set(star, p(5, 63, 0), class_2246.field_10340);
        // The sand here has no star water anywhere near, so the reed is refused.
        assertFalse(use(player, ModBlocks.STAR_REED, p(0, 63, 0), UP).consumesAction(), "reed: no star water near");
        assertFalse(use(player, ModBlocks.STAR_SEAGRASS, p(0, 63, 0), UP).consumesAction(), "seagrass: dry");
        set(star, p(5, 64, 0), ModBlocks.STAR_WATER);
        // The water at (5,64,0) sits over stone, which separates the floor rule from the water
        // rule.
        assertFalse(use(player, ModBlocks.STAR_SEAGRASS, p(5, 63, 0), UP).consumesAction(), "seagrass: on stone");
        // The same wet spot refuses the reed because it is in water, not because water is missing.
        assertFalse(use(player, ModBlocks.STAR_REED, p(5, 63, 0), UP).consumesAction(), "reed: in water");
        assertTrue(use(player, ModBlocks.VOIDSTONE_DUST, p(-3, 63, -3), UP).consumesAction());
        player.setShiftKeyDown(true);
        assertFalse(use(player, ModBlocks.STAR_CRYSTAL, p(-3, 64, -3), UP).consumesAction(), "crystal: on a dust layer");
        // The corner block (3,63,3) has no sand beyond it, so a side click would put the dust over
        // empty space.
        assertFalse(use(player, ModBlocks.VOIDSTONE_DUST, p(3, 63, 3), class_2350.field_11035).consumesAction(), "dust: over air");

        class_3218 overworld = overworld();
        class_3222 other = TestHost.player(overworld, 20.5, 64, 0.5);
        set(overworld, p(0, 63, 0), ModBlocks.STAR_SAND);
        set(overworld, p(1, 64, 0), ModBlocks.STAR_WATER);
        set(overworld, p(1, 63, 0), ModBlocks.STAR_SAND);
        // Star water next to star sand is not enough in the overworld; the same placements are
        // refused there.
        assertFalse(use(other, ModBlocks.STAR_REED, p(0, 63, 0), UP).consumesAction(), "reed: outside the star world");
        assertFalse(use(other, ModBlocks.STAR_SEAGRASS, p(1, 63, 0), UP).consumesAction(), "seagrass: outside the star world");
    }

    @Test
    void patchesSpreadOnlyDryAndOnlyInTheStarWorld() {
        for (class_3218 level : List.of(overworld(), starWorld())) {
            fill(level, -3, 63, -3, 3, 63, 3, ModBlocks.STAR_SAND);
            // Patches are waterlogged only in the star world and dry in the overworld, so each
            // world tests the other condition.
            boolean star = level.method_27983().equals(StarDimensionEvents.STAR_DIMENSION);
            level.method_8652(p(0, 64, 0), ModBlocks.STAR_GRASS_PATCH.method_9564().method_11657(StarGrassPatchBlock.WATERLOGGED, star), 3);
            level.setRandomTickSpeed(300);
            tick(level, 300);
            // Exactly one patch in each world means no spread happened: a wet patch does not
            // spread in the star world and a dry one does not spread in the overworld.
            assertEquals(1, count(level, ModBlocks.STAR_GRASS_PATCH, -4, 62, -4, 4, 66, 4), level.method_27983().toString());
        }
    }

    @Test
    void voidAscensionEnergyLimits() {
        class_3218 level = overworld();
        set(level, p(0, 63, 0), class_2246.field_10340);
        set(level, p(0, 64, 0), ModBlocks.VOID_ASCENSION);
        // These two blocks are given different values of the field_11278 property, 1 at x=20 and 7
        // at x=-20, to test the limits from each starting value.
        level.method_8652(p(20, 64, 0), ModBlocks.VOID_ASCENSION.method_9564().method_11657(class_2404.field_11278, 1), 3);
        level.method_8652(p(-20, 64, 0), ModBlocks.VOID_ASCENSION.method_9564().method_11657(class_2404.field_11278, 7), 3);
        tick(level, 600);
        // After 600 ticks, the block at x=20 must report 4 from method_15761.
        assertEquals(4, level.method_8316(p(20, 64, 0)).method_15761(), "flowing level 7 is cut to 4");
        // Around x=-20, only the block set there may exist after 600 ticks.
        assertEquals(1, count(level, ModBlocks.VOID_ASCENSION, -25, 60, -5, -15, 70, 5), "a tip at 1 never spreads");
        for (int x = -12; x <= 12; x++) {
            for (int z = -12; z <= 12; z++) {
                int run = 0;
                for (int y = 64; y < 110; y++) {
                    var fluid = level.method_8316(p(x, y, z));
                    // run counts non-empty fluid blocks stacked in a row upward and resets at each
                    // empty one, so it measures a single column's height.
                    run = fluid.method_15769() ? 0 : run + 1;
                    assertTrue(run <= VoidAscensionFluid.MAX_RISE + 1, "column at " + x + "," + y + "," + z);
                    // Every non-empty block that is not a source must report 4 or less.
                    assertTrue(fluid.method_15769() || fluid.method_15771() || fluid.method_15761() <= 4);
                }
            }
        }
        // The source at the origin must still be there after all the spreading.
        assertTrue(level.method_8316(p(0, 64, 0)).method_15771(), "the source stays");
        class_1428 sneaking = new class_1428(class_1299.field_6132, level);
        sneaking.method_5814(20.5, 64.1, 0.5);
        sneaking.setShiftKeyDown(true);
        level.method_8649(sneaking);
        tick(level, 5);
        // A chicken with the shift key held must have a field_1351 velocity component of zero or
        // less after five ticks.
        assertTrue(sneaking.method_18798().field_1351 <= 0.0, "sneaking is not lifted");
    }

    @Test
    void starWaterLeavesFlyingPlayersToHoldTheirBreath() {
        class_3218 level = overworld();
        set(level, p(0, 64, 0), ModBlocks.STAR_WATER);
        set(level, p(0, 65, 0), ModBlocks.STAR_WATER);
        set(level, p(0, 63, 0), class_2246.field_10340);
        class_3222 player = TestHost.player(level, 0.5, 64, 0.5);
        // The field_7479 flag is set on the player's method_31549 object before the check.
        player.method_31549().field_7479 = true;
        // Two stacked star water blocks cover the player. Starting from 100, the value must drop
        // within three ticks instead of being refilled.
        player.method_5855(100);
        tick(level, 3);
        assertTrue(player.getAirSupply() < 100);
    }
}
