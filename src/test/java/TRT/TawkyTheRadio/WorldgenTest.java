/*
 * Tests the star dimension's chunk generator and per-level data. Some tests take the star level
 * from a TestHost server and scan fixed chunks whose features depend on the seed. Others decode
 * generator JSON through the registered codec, or fill loose class_2791 chunks directly and
 * decorate them over a 3x3 class_3233 region. The scans rely on the same seed always giving the
 * same blocks. StarWorldData is saved to a temporary directory by one server and read back by a
 * second one.
 */
package TRT.TawkyTheRadio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_2794;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3233;
import net.minecraft.class_4966;
import net.minecraft.class_5819;
import net.minecraft.class_7138;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WorldgenTest {
    /**
     * Scans cover MIN_Y inclusive to TOP exclusive, 384 rows, the height the first test asserts.
     */
    private static final int MIN_Y = -64;
    private static final int TOP = 320;

    /**
     * Looks the star level up on the server by the key StarDimensionEvents.STAR_DIMENSION.
     */
    private static class_3218 starWorld(MinecraftServer server) {
        return server.method_3847(StarDimensionEvents.STAR_DIMENSION);
    }

    /**
     * Takes the codec registered under the JSON's "type" id and parses the whole object with it;
     * getOrThrow makes malformed input throw, so the error cases below call parse and check
     * isError instead.
     */
    private static class_2794 decode(String json) {
        JsonElement input = JsonParser.parseString(json);
        String type = input.getAsJsonObject().get("type").getAsString();
        return class_7923.field_41157.get(class_2960.method_60654(type)).codec().parse(JsonOps.INSTANCE, input).getOrThrow();
    }

    /** Every block state of the chunk's 16x16 columns, bottom to top. */
    private static class_2680[] blocks(class_3218 level, int cx, int cz) {
        // Holds 16 * 16 * 384 = 98304 states with y innermost, then z, then x, so i % 384 gives a
        // row's offset from MIN_Y and entry i - 1 is the block below unless i starts a column.
        class_2680[] out = new class_2680[16 * 16 * (TOP - MIN_Y)];
        int i = 0;
        for (int x = cx * 16; x < cx * 16 + 16; x++) {
            for (int z = cz * 16; z < cz * 16 + 16; z++) {
                for (int y = MIN_Y; y < TOP; y++) {
                    out[i++] = level.method_8320(new class_2338(x, y, z));
                }
            }
        }
        return out;
    }

    /** How many blocks of the kind stand in the chunk between rows y0 and y1 (inclusive). */
    private static int count(class_3218 level, int cx, int cz, class_2248 block, int y0, int y1) {
        int n = 0;
        for (int x = cx * 16; x < cx * 16 + 16; x++) {
            for (int z = cz * 16; z < cz * 16 + 16; z++) {
                for (int y = y0; y <= y1; y++) {
                    n += level.method_8320(new class_2338(x, y, z)).method_27852(block) ? 1 : 0;
                }
            }
        }
        return n;
    }

    @Test
    void starWorldIsMadeFromItsDimensionJsonThroughTheRegisteredCodec() {
        class_3218 star = starWorld(TestHost.server());
        StarChunkGenerator generator = assertInstanceOf(StarChunkGenerator.class, star.getGenerator());
        assertEquals(MIN_Y, star.method_31607());
        assertEquals(384, star.method_31605());
        assertEquals(class_2960.method_60655("minecraft", "the_void"), generator.method_12098().biome());
        // The height queries answer from the JSON's depths: sea level 52, generation depth 320, water surface minY + 52.
        assertEquals(52, generator.method_16398());
        assertEquals(320, generator.method_12104());
        assertEquals(0, generator.method_33730());
        // The surface query ignores the column and returns MIN_Y + 52 = -12.
        assertEquals(-12, generator.method_16397(5, 7, class_2902.class_2903.field_13200, star, new class_7138(1L)));
        // The generator the world uses encodes back to the JSON's fields.
        JsonObject encoded = StarChunkGenerator.CODEC.codec().encodeStart(JsonOps.INSTANCE, generator).getOrThrow().getAsJsonObject();
        assertEquals(52, encoded.get("ocean_depth").getAsInt());
        assertEquals(320, encoded.get("generation_depth").getAsInt());
        assertEquals("minecraft:the_void", encoded.getAsJsonObject("biome_source").get("biome").getAsString());
    }

    @Test
    void generatorCodecDefaultsDepthsAndRejectsMalformedOnes() {
        TestHost.start();
        String source = "\"type\":\"tawkytheradio:star_chunk_generator\",\"biome_source\":{\"type\":\"minecraft:fixed\",\"biome\":\"minecraft:the_void\"}";
        // With no ocean_depth or generation_depth keys, the codec fills in 52 and 320.
        class_2794 defaults = decode("{" + source + "}");
        assertEquals(52, defaults.method_16398());
        assertEquals(320, defaults.method_12104());
        assertEquals(10, decode("{" + source + ",\"ocean_depth\":10}").method_16398());
        assertTrue(class_7923.field_41157.get(class_2960.method_60654("tawkytheradio:star_chunk_generator")).codec()
                .parse(JsonOps.INSTANCE, JsonParser.parseString("{" + source + ",\"ocean_depth\":\"deep\"}")).isError());
        assertTrue(class_7923.field_41157.get(class_2960.method_60654("tawkytheradio:star_chunk_generator")).codec()
                .parse(JsonOps.INSTANCE, JsonParser.parseString("{\"ocean_depth\":10}")).isError(), "biome_source is required");
    }

    @Test
    void fillMakesWaterBandsOfTheOceanDepthAroundAnAirGapAndTheColumnQueryAgrees() {
        TestHost.start();
        // The biome_source gives only a biome and no type, and still decodes.
        class_2794 generator = decode("{\"type\":\"tawkytheradio:star_chunk_generator\",\"biome_source\":{\"biome\":\"minecraft:the_void\"},\"ocean_depth\":10}");
        // Chunk (3, -2) spans x 48..63 and z -32..-17, so column (50, -20) lies inside it.
        class_2791 chunk = new class_2791(new class_1923(3, -2), MIN_Y, 384);
        generator.method_12088(null, new class_7138(5L), null, chunk).join();
        class_4966 column = generator.method_26261(50, -20, chunk, new class_7138(5L));
        for (int y = MIN_Y; y < TOP; y++) {
            // With ocean_depth 10, water fills rows -64..-55 and 310..319, and every row between
            // is field_10124.
            boolean water = y < MIN_Y + 10 || y >= TOP - 10;
            class_2680 expected = water ? ModBlocks.STAR_WATER.method_9564() : class_2246.field_10124.method_9564();
            assertEquals(expected, chunk.method_8320(new class_2338(50, y, -20)), "row " + y);
            assertEquals(expected, column.method_32892(y), "column row " + y);
        }
        // The surface is MIN_Y + 10 = -54, the row just above the bottom water band.
        assertEquals(MIN_Y + 10, generator.method_16397(50, -20, class_2902.class_2903.field_13200, chunk, new class_7138(5L)));
    }

    @Test
    void starChunkHoldsTheGeneratorsSeasIslandAndVegetationTheSameForTheSameSeed() {
        MinecraftServer server = TestHost.server();
        class_3218 star = starWorld(server);
        // The player stands at z 408, inside chunk (0, 25), the chunk scanned next.
        TestHost.player(star, 8, -10, 408);
        class_2680[] blocks = blocks(star, 0, 25);
        int water = 0, airGapWater = 0, sand = 0, plantsOnLowSand = 0;
        for (int i = 0; i < blocks.length; i++) {
            // Recovers the row from the index, since y runs innermost in blocks.
            int y = MIN_Y + i % (TOP - MIN_Y);
            boolean isWater = blocks[i].method_26227().method_15772() == ModFluids.STAR_WATER;
            // Rows below -12 are the 52 rows -64..-13, so the check below asks for more than 256 *
            // 52 / 2 = 6656 water cells, over half of them.
            if (y < -12 && isWater) {
                water++;
            }
            // The gap between the seas is rows -12 to 267, since TOP - 52 = 268 is the first row
            // of the top water.
            if (y >= -12 && y < TOP - 52 && isWater) {
                airGapWater++;
            }
            if (blocks[i].method_27852(ModBlocks.STAR_SAND)) {
                sand++;
            }
            // Requiring y > -12 keeps i off the start of a column, so blocks[i - 1] is the same
            // column's row below.
            if (y > -12 && y < 0 && blocks[i - 1].method_27852(ModBlocks.STAR_SAND)
                    && (blocks[i].method_27852(ModBlocks.STAR_GRASS) || blocks[i].method_27852(ModBlocks.STAR_GRASS_PATCH))) {
                plantsOnLowSand++;
            }
        }
        assertTrue(water > 256 * 52 / 2, "the bottom 52 rows are mostly star water: " + water);
        assertEquals(0, airGapWater, "no star water between the seas");
        // More than 256 means more sand than one block per column.
        assertTrue(sand > 256, "an island of star sand: " + sand);
        // Islands sit at sea level (-12), so their dry sand is at negative heights and must still carry grass.
        assertTrue(plantsOnLowSand > 0, "star grass on the island's dry sand");
        // Same seed, same chunk; another seed, another chunk.
        assertTrue(java.util.Arrays.equals(blocks, blocks(starWorld(TestHost.server()), 0, 25)));
        // A second server with seed 99 and no save path, whose chunk (0, 25) must differ.
        MinecraftServer other = new MinecraftServer(99L, null);
        other.method_3735();
        assertFalse(java.util.Arrays.equals(blocks, blocks(starWorld(other), 0, 25)));
    }

    @Test
    void floorIslandsCarryGeodesAndSpiresOnTheirTerracesAboveSeaLevel() {
        // Two island chunks of seed 1234 whose geode patch and island spire stand on a terrace one row above sea level (-12).
        class_3218 star = starWorld(TestHost.server());
        // Island rock turns to star amethyst only from four rows under the sand; geode patches reach the rows just under it.
        assertTrue(count(star, -27, 20, ModBlocks.STAR_AMETHYST, -14, -13) > 0, "a geode patch under the island's sand");
        // Rows 0 to 40 are checked for the spire's blocks.
        assertTrue(count(star, -27, 20, class_2246.field_27159, 0, 40) > 0, "an amethyst spire rises from the island");
        assertTrue(count(star, 27, -18, ModBlocks.STAR_AMETHYST, 0, 40) > 0, "a star amethyst spire rises from the island");
    }

    @Test
    void floorVeinsAndCrystalsFindRockAboveSeaLevel() {
        class_3218 star = starWorld(TestHost.server());
        // The 3x3 chunks around (5, -6) are filled first, because the decoration step works on a
        // region of radius 1 around the centre chunk.
        Map<class_1923, class_2791> chunks = new HashMap<>();
        for (int cx = 4; cx <= 6; cx++) {
            for (int cz = -7; cz <= -5; cz++) {
                class_2791 chunk = new class_2791(new class_1923(cx, cz), MIN_Y, 384);
                star.getGenerator().method_12088(null, new class_7138(1234L), null, chunk).join();
                chunks.put(chunk.method_12004(), chunk);
            }
        }
        // A blackrock shelf in the air gap of an open-sea chunk, as the top of a spire or outcrop would be.
        class_2791 center = chunks.get(new class_1923(5, -6));
        // Blocks x 80..95 and z -96..-81 are exactly chunk (5, -6), and row 0 lies in the air gap.
        for (int x = 80; x < 96; x++) {
            for (int z = -96; z < -80; z++) {
                center.method_12010(new class_2338(x, 0, z), class_2246.field_23869.method_9564(), 3);
            }
        }
        // Decorates only the centre chunk, reading and writing it through the region built from
        // the nine filled chunks.
        star.getGenerator().method_12110(new class_3233(chunks, new class_1923(5, -6), 1, MIN_Y, 384), null, new class_7138(1234L), center);
        int veins = 0, crystals = 0;
        for (int x = 80; x < 96; x++) {
            for (int z = -96; z < -80; z++) {
                veins += center.method_8320(new class_2338(x, 0, z)).method_27852(ModBlocks.STAR_AMETHYST) ? 1 : 0;
                // Crystals are looked for one row above the shelf, on its top face.
                crystals += center.method_8320(new class_2338(x, 1, z)).method_27852(ModBlocks.STAR_CRYSTAL) ? 1 : 0;
            }
        }
        assertTrue(veins > 0, "star amethyst veins in the shelf");
        assertTrue(crystals > 0, "star crystals on the shelf");
    }

    @Test
    void ceilingIslandsHangFromTheTopWaterWithTheirSandFacingDown() {
        class_3218 star = starWorld(TestHost.server());
        // Chunk (-16, -18) holds only a ceiling island: each column's lowest block above the air gap is its sand.
        int sandBelow = 0, hanging = 0;
        for (int x = -256; x < -240; x++) {
            for (int z = -288; z < -272; z++) {
                // Each column is scanned upward from row 200 past empty blocks; the first block
                // that is not empty is treated as the island's underside.
                int y = 200;
                while (star.method_8320(new class_2338(x, y, z)).method_26215()) {
                    y++;
                }
                sandBelow += star.method_8320(new class_2338(x, y, z)).method_27852(ModBlocks.STAR_SAND) ? 1 : 0;
                // A first block below row 266 counts as rock hanging into the gap.
                hanging += y < 266 ? 1 : 0;
            }
        }
        // More than 128 means the sand underside covers over half of the 256 columns.
        assertTrue(sandBelow > 128, "the island's underside is star sand: " + sandBelow);
        assertEquals(0, hanging, "no island rock hangs into the air gap");
    }

    @Test
    void pillarCrystalsRestOnThePillar() {
        // Chunk (-1064, 560) holds part of a pillar-fields cell's central pillar, decorated with star crystals.
        class_3218 star = starWorld(TestHost.server());
        int crystals = 0;
        for (int x = -17024; x < -17008; x++) {
            for (int z = 8960; z < 8976; z++) {
                // Covers the gap rows -12 to 267, where the pillar stands.
                for (int y = -12; y <= 267; y++) {
                    class_2338 pos = new class_2338(x, y, z);
                    class_2680 state = star.method_8320(pos);
                    if (state.method_27852(ModBlocks.STAR_CRYSTAL)) {
                        crystals++;
                        // Each crystal must pass method_26184 for the level at its own position.
                        assertTrue(state.method_26184(star, pos), "crystal at " + pos.method_10263() + "," + y + "," + pos.method_10260() + " has its support");
                    }
                }
            }
        }
        assertTrue(crystals > 0, "crystals on the central pillar");
    }

    @Test
    void kelpAndWetGrassGrowOnlyFromStarSand() {
        class_3218 star = starWorld(TestHost.server());
        Map<class_1923, class_2791> chunks = new HashMap<>();
        for (int cx = -1; cx <= 1; cx++) {
            for (int cz = -1; cz <= 1; cz++) {
                class_2791 chunk = new class_2791(new class_1923(cx, cz), MIN_Y, 384);
                // All nine chunks are filled with seed 1 so the region has its neighbours.
                star.getGenerator().method_12088(null, new class_7138(1L), null, chunk).join();
                chunks.put(chunk.method_12004(), chunk);
            }
        }
        // A pool of star water on blackrock, in the air gap, with no star sand anywhere.
        class_2791 center = chunks.get(new class_1923(0, 0));
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                // field_23869 at row -1 forms a floor under four rows, 0 to 3, of star water,
                // across the whole centre chunk.
                center.method_12010(new class_2338(x, -1, z), class_2246.field_23869.method_9564(), 3);
                for (int y = 0; y < 4; y++) {
                    center.method_12010(new class_2338(x, y, z), ModBlocks.STAR_WATER.method_9564(), 3);
                }
            }
        }
        class_3233 region = new class_3233(chunks, new class_1923(0, 0), 1, MIN_Y, 384);
        // Both passes run on the same region with fresh generators seeded 7, so the result repeats
        // from run to run.
        StarVegetationGenerator.populate(region, class_5819.method_43049(7L), new class_1923(0, 0), MIN_Y, TOP, -12, 267, 1.0);
        StarVegetationGenerator.populateCoralForest(region, class_5819.method_43049(7L), new class_1923(0, 0), MIN_Y, TOP, -12, 267, 1.0, 1.0f);
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                // Every row of the centre chunk is checked, not only the pool.
                for (int y = MIN_Y; y < TOP; y++) {
                    class_2680 state = center.method_8320(new class_2338(x, y, z));
                    assertFalse(state.method_27852(ModBlocks.STAR_KELP) || state.method_27852(ModBlocks.STAR_KELP_PLANT), "kelp at " + x + "," + y + "," + z);
                    assertFalse(state.method_27852(ModBlocks.STAR_GRASS) || state.method_27852(ModBlocks.STAR_GRASS_PATCH), "grass at " + x + "," + y + "," + z);
                }
            }
        }
    }

    @Test
    void stormFlagAndTimeAreSavedThroughTheCodecAndReadBack(@TempDir Path save) {
        TestHost.start();
        // The server saves under the JUnit temporary directory, which the reloaded server reads.
        MinecraftServer server = new MinecraftServer(1234L, save);
        server.method_3735();
        StarWorldData data = StarWorldData.get(starWorld(server));
        assertFalse(data.isStormEnded());
        data.markStormEnded(600L);
        // The second call keeps the first end time, 600, as asserted after reload.
        data.markStormEnded(900L);
        server.save();

        MinecraftServer reloaded = new MinecraftServer(1234L, save);
        reloaded.method_3735();
        StarWorldData back = StarWorldData.get(starWorld(reloaded));
        assertTrue(back.isStormEnded());
        assertEquals(600L, back.getStormEndedAt(), "the first end time is kept");
        assertEquals(0L, StarWorldData.get(TestHost.overworld(reloaded)).getStormEndedAt(), "data is per level");
        // Clearing the flag also resets the end time to 0.
        back.setStormEnded(false);
        assertEquals(0L, back.getStormEndedAt());
        // Missing keys decode to the defaults.
        StarWorldData empty = StarWorldData.CODEC.parse(JsonOps.INSTANCE, new JsonObject()).getOrThrow();
        assertFalse(empty.isStormEnded());
        assertEquals(0L, empty.getStormEndedAt());
    }
}
