/*
 * Builds a world of two water bands: method_12088 fills each chunk with oceanDepth rows of star
 * water at the bottom and the top with air between, and method_12110 then adds islands, spires,
 * ore pockets, reefs, dunes and pillars to both bands. Ceiling features are built off topSeaLevel
 * as mirrors of the floor ones. Decisions come from two sources: a base seed shared by all chunks,
 * which feeds the coordinate-based valueNoise2D, and a per-chunk random drawn in a fixed call
 * order. Every block placed after the fill goes through setBlock, which drops writes outside the
 * current chunk. Later passes find ground by scanning blocks that earlier passes placed.
 */
package TRT.TawkyTheRadio;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.class_1923;
import net.minecraft.class_1966;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2791;
import net.minecraft.class_2794;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3233;
import net.minecraft.class_3532;
import net.minecraft.class_3610;
import net.minecraft.class_3612;
import net.minecraft.class_4543;
import net.minecraft.class_4966;
import net.minecraft.class_5138;
import net.minecraft.class_5539;
import net.minecraft.class_5819;
import net.minecraft.class_6089;
import net.minecraft.class_6574;
import net.minecraft.class_6748;
import net.minecraft.class_7138;

/**
 * Overrides the generation hooks of class_2794. The carving and entity hooks are left empty, so
 * all terrain comes from the fill pass and the surface pass.
 */
public class StarChunkGenerator extends class_2794 {
    /**
     * Reads biome_source plus two optional integers: a missing ocean_depth becomes 52 and a
     * missing generation_depth becomes 320. The group order matches the constructor's parameter
     * order, which apply relies on, and the getters let the same codec write the values back.
     */
    public static final MapCodec<StarChunkGenerator> CODEC = RecordCodecBuilder.mapCodec((instance) ->
            instance.group(
                    class_1966.field_24713.fieldOf("biome_source").forGetter(class_2794::method_12098),
                    Codec.INT.optionalFieldOf("ocean_depth", 52).forGetter(generator -> generator.oceanDepth),
                    Codec.INT.optionalFieldOf("generation_depth", 320).forGetter(generator -> generator.generationDepth)
            ).apply(instance, StarChunkGenerator::new));

    /**
     * Key used in method_12110 to fetch the random factory from the world's random state, so every
     * seed in this class follows from the world seed.
     */
    private static final class_2960 NOISE_ID = class_2960.method_60655(TawkyTheRadio.MOD_ID, "star_worldgen");

    /**
     * Noise scales multiply block coordinates before sampling, so one lattice cell spans 1/scale
     * blocks. At 0.00022 a cell is about 4545 blocks wide; OPEN_OCEAN_SCALE below gives about
     * 1333.
     */
    private static final double SPIRE_REGION_SCALE = 0.00022;
    private static final double OPEN_OCEAN_SCALE = 0.00075;
    private static final double SAND_SHEET_SCALE = 0.00055;
    /**
     * Sand sheet radius runs from 24 to 44 and thickness from 2 to 4 rows, both drawn inclusive in
     * generateSandSheet and applyDiscFieldsBiome.
     */
    private static final int SAND_SHEET_MIN_RADIUS = 24;
    private static final int SAND_SHEET_MAX_RADIUS = 44;
    private static final int SAND_SHEET_MIN_THICK = 2;
    private static final int SAND_SHEET_MAX_THICK = 4;
    private static final int SPIRE_HEIGHT_BOOST = 55;
    private static final double TERRACE_NOISE_SCALE_WIDE = 0.028;
    private static final double REGION_NOISE_SCALE = 0.00075;
    private static final double CLUSTER_NOISE_SCALE = 0.0026;
    private static final double TERRACE_NOISE_SCALE = 0.028;
    private static final double CRYSTAL_FIELD_SCALE = 0.0022;
    private static final double CRYSTAL_RIPPLE_SCALE = 0.22;
    private static final double RING_NOISE_SCALE = 0.015;
    private static final double RING_WARP_SCALE = 0.09;
    private static final double SPIRE_NOISE_SCALE = 0.01;
    private static final double RIDGE_NOISE_SCALE = 0.08;
    /**
     * Base cut points for the cluster noise. method_12110 moves both of them by up to 0.09 toward
     * zero as regional density rises.
     */
    private static final double ISLAND_CLUSTER_THRESHOLD = 0.35;
    private static final double SPIRE_ONLY_THRESHOLD = -0.35;
    /**
     * At 0.001 the micro biome noise changes over about 1000 blocks, so neighbouring chunks mostly
     * share a biome.
     */
    private static final double MICRO_BIOME_SCALE = 0.001;
    /**
     * Half-width of the blend zone. A biome weight within 0.012 of any threshold gives the chunk a
     * second biome with its own weight.
     */
    private static final double MICRO_BIOME_BLEND_WIDTH = 0.012;
    /**
     * Ascending cut points on the biome weight. Below 0.48 the biome is BASE, then DISC_FIELDS,
     * KELP_FIELDS, DUNE_FLATS from 0.60, BASE again from 0.72, SPIRE_FIELDS from 0.80,
     * CRYSTAL_FIELDS from 0.86, CORAL_FOREST from 0.92 and PILLAR_FIELDS from 0.975.
     * pickMicroBiomeFromWeight and pickMicroBiomeBlend both depend on this order.
     */
    private static final double DISC_FIELDS_BIOME_THRESHOLD = 0.48;
    private static final double KELP_FIELDS_BIOME_THRESHOLD = 0.54;
    private static final double DUNE_FLATS_BIOME_THRESHOLD = 0.60;
    private static final double BASE_TO_SPIRE_THRESHOLD = 0.72;
    private static final double SPIRE_FIELDS_BIOME_THRESHOLD = 0.80;
    private static final double CRYSTAL_FIELDS_BIOME_THRESHOLD = 0.86;
    private static final double CORAL_FOREST_BIOME_THRESHOLD = 0.92;
    private static final double PILLAR_FIELDS_BIOME_THRESHOLD = 0.975;
    /**
     * Multipliers for feature counts and chances. Each is scaled again by the biome's blend weight
     * before use, and pass counts are rounded to whole numbers.
     */
    private static final float CORAL_FOREST_DENSITY_BOOST = 1.4f;
    private static final int CORAL_FOREST_EXTRA_FORESTS = 0;
    private static final float SPIRE_FIELDS_SPIRE_CHANCE_MULT = 1.6f;
    private static final float CORAL_FOREST_SPIRE_CHANCE_MULT = 0.35f;
    private static final int SPIRE_FIELDS_EXTRA_SPIRE_ATTEMPTS = 1;
    private static final float SPIRE_FIELDS_EXTRA_SPIRE_CHANCE = 0.45f;
    private static final float BASE_CRYSTAL_DENSITY_MULT = 0.35f;
    private static final float BASE_KELP_DENSITY_MULT = 0.6f;
    private static final float KELP_FIELDS_KELP_DENSITY_MULT = 1.8f;
    private static final int KELP_FIELDS_EXTRA_KELP_PASSES = 2;
    private static final float CRYSTAL_FIELDS_CRYSTAL_DENSITY_MULT = 2.1f;
    private static final int CRYSTAL_FIELDS_EXTRA_VEIN_PASSES = 1;
    private static final int CRYSTAL_FIELDS_EXTRA_CRYSTAL_PASSES = 1;
    private static final double DUNE_BASE_NOISE_SCALE = 0.08;
    private static final double DUNE_RIDGE_NOISE_SCALE = 0.045;
    private static final int DUNE_BASE_HEIGHT = 6;
    private static final int DUNE_RIDGE_HEIGHT = 4;
    private static final int DUNE_MAX_HEIGHT = 8;
    private static final int DUNE_SURFACE_MIN_OFFSET = -2;
    private static final int DUNE_SURFACE_MAX_OFFSET = 10;
    private static final int DUNE_WATER_CHECK_RADIUS = 4;
    private static final int DUNE_OUTCROP_ATTEMPTS = 3;
    private static final float DUNE_OUTCROP_CHANCE = 0.5f;
    private static final int DUNE_OUTCROP_MIN_HEIGHT = 4;
    private static final int DUNE_OUTCROP_MAX_HEIGHT = 10;
    private static final int DUNE_OUTCROP_MIN_RADIUS = 2;
    private static final int DUNE_OUTCROP_MAX_RADIUS = 4;
    private static final float DUNE_OUTCROP_AMETHYST_CHANCE = 0.35f;
    /**
     * Disc fields draw rings only when the ring gate noise reaches 0.32 or crystal density reaches
     * 0.7.
     */
    private static final double DISC_FIELDS_RING_GATE_THRESHOLD = 0.32;
    private static final int DISC_FIELDS_EXTRA_RINGS = 0;
    private static final float DISC_FIELDS_DOUBLE_RING_CHANCE = 0.25f;
    private static final double DISC_FIELDS_SHEET_NOISE_THRESHOLD = 0.40;
    private static final float DISC_FIELDS_SHEET_EXTRA_CHANCE = 0.25f;
    /**
     * Pillar fields use a 96-block grid, six chunks per side. Each cell's centre sits 48 blocks in
     * and is moved by up to 16 blocks either way.
     */
    private static final int PILLAR_FIELDS_CELL_SIZE = 96;
    private static final int PILLAR_FIELDS_CENTER_JITTER = 16;
    private static final int PILLAR_FIELDS_CENTER_RADIUS = 16;
    /**
     * Radius of the CENTERIUM octahedron placed inside the central pillar, measured as the x, y
     * and z distances summed.
     */
    private static final int PILLAR_FIELDS_CENTERIUM_RADIUS = 6;
    private static final int PILLAR_FIELDS_SMALL_PILLAR_RADIUS = 3;
    private static final int PILLAR_FIELDS_SMALL_PILLAR_COUNT = 14;
    /**
     * Small pillars land 26 to 78 blocks from the cell centre, so some reach past the cell's own
     * 96-block square.
     */
    private static final int PILLAR_FIELDS_SMALL_PILLAR_MIN_DISTANCE = 26;
    private static final int PILLAR_FIELDS_SMALL_PILLAR_MAX_DISTANCE = 78;
    private static final int PILLAR_FIELDS_CENTER_CRYSTAL_ATTEMPTS = 160;
    private static final float PILLAR_FIELDS_CENTER_CRYSTAL_CHANCE = 0.45f;
    private static final double PILLAR_FIELDS_CENTER_MIX_SCALE = 0.08;
    private static final double PILLAR_FIELDS_CENTER_AMETHYST_THRESHOLD = 0.10;
    /**
     * Island radius runs from 16 to 24 blocks, drawn inclusive in generateSandTerraceIslands.
     */
    private static final int ISLAND_MIN_RADIUS = 16;
    private static final int ISLAND_MAX_RADIUS = 24;
    private static final int ISLAND_MAX_HEIGHT = 28;
    private static final int ISLAND_SUBMERGE = 8;
    private static final int GEODE_PATCH_MIN = 4;
    private static final int GEODE_PATCH_MAX = 6;
    private static final int GEODE_RADIUS_MIN = 4;
    private static final int GEODE_RADIUS_MAX = 7;
    /**
     * Amethyst spire heights before the regional boost. The spire builders add (int)(weight ×
     * SPIRE_HEIGHT_BOOST) on top.
     */
    private static final int AMETHYST_SPIRE_MIN = 30;
    private static final int AMETHYST_SPIRE_MAX = 160;
    /**
     * Base spire chance per chunk. method_12110 scales it by 0.6 to 1.4 with regional density,
     * giving 0.027 to 0.063, then clamps it to at least 0.05.
     */
    private static final float SPIRE_CHANCE = 0.045f;
    /**
     * The spire type roll splits at these values: below 0.50 gives amethyst, below 0.70 gives star
     * amethyst, and the remaining 30% gives blackrock.
     */
    private static final float AMETHYST_SPIRE_CHANCE = 0.50f;
    private static final float STAR_AMETHYST_SPIRE_CHANCE = 0.20f;
    private static final int BLACKROCK_SPIRE_MIN = 20;
    private static final int BLACKROCK_SPIRE_MAX = 120;
    /**
     * Ring radius runs from 18 to 24 and base depth from 6 to 20 rows. generateSandRingTerraces
     * adds up to 6 more rows from crystal density.
     */
    private static final int RING_MIN_RADIUS = 18;
    private static final int RING_MAX_RADIUS = 24;
    private static final int RING_MIN_DEPTH = 6;
    private static final int RING_MAX_DEPTH = 20;
    /**
     * Coral forest radius runs from 5 to 10 and trunk height from 3 to 12, each drawn inclusive.
     */
    private static final int CORAL_FOREST_MIN_RADIUS = 5;
    private static final int CORAL_FOREST_MAX_RADIUS = 10;
    private static final int CORAL_TRUNK_MIN = 3;
    private static final int CORAL_TRUNK_MAX = 12;

    /**
     * Default states created once when the class loads and shared by every pass.
     */
    private static final class_2680 AIR = class_2246.field_10124.method_9564();
    private static final class_2680 BLACKROCK = class_2246.field_23869.method_9564();
    private static final class_2680 AMETHYST_BLOCK = class_2246.field_27159.method_9564();
    private static final class_2680 STAR_AMETHYST = ModBlocks.STAR_AMETHYST.method_9564();
    private static final class_2680 STAR_SAND = ModBlocks.STAR_SAND.method_9564();
    private static final class_2680 CENTERIUM = ModBlocks.CENTERIUM.method_9564();
    private static final class_2680 DEEPSLATE = class_2246.field_28888.method_9564();
    private static final class_2680 DEEPSLATE_REDSTONE = class_2246.field_29030.method_9564();
    private static final class_2680 DEEPSLATE_DIAMOND = class_2246.field_29029.method_9564();
    private static final class_2680 DEEPSLATE_LAPIS = class_2246.field_29028.method_9564();
    /**
     * Four coral families. randomCoralBlock, randomCoralPlant, randomCoralFan and
     * randomCoralWallFan each pick their own index, so a tree's plants need not match its blocks.
     * isCoralBlock checks only this first array.
     */
    private static final class_2680[] CORAL_BLOCKS = new class_2680[] {
            ModBlocks.STAR_TUBE_CORAL_BLOCK.method_9564(),
            ModBlocks.STAR_BRAIN_CORAL_BLOCK.method_9564(),
            ModBlocks.STAR_BUBBLE_CORAL_BLOCK.method_9564(),
            ModBlocks.STAR_FIRE_CORAL_BLOCK.method_9564()
    };
    private static final class_2680[] CORAL_PLANTS = new class_2680[] {
            ModBlocks.STAR_TUBE_CORAL.method_9564(),
            ModBlocks.STAR_BRAIN_CORAL.method_9564(),
            ModBlocks.STAR_BUBBLE_CORAL.method_9564(),
            ModBlocks.STAR_FIRE_CORAL.method_9564()
    };
    private static final class_2680[] CORAL_FANS = new class_2680[] {
            ModBlocks.STAR_TUBE_CORAL_FAN.method_9564(),
            ModBlocks.STAR_BRAIN_CORAL_FAN.method_9564(),
            ModBlocks.STAR_BUBBLE_CORAL_FAN.method_9564(),
            ModBlocks.STAR_FIRE_CORAL_FAN.method_9564()
    };
    private static final class_2680[] CORAL_WALL_FANS = new class_2680[] {
            ModBlocks.STAR_TUBE_CORAL_WALL_FAN.method_9564(),
            ModBlocks.STAR_BRAIN_CORAL_WALL_FAN.method_9564(),
            ModBlocks.STAR_BUBBLE_CORAL_WALL_FAN.method_9564(),
            ModBlocks.STAR_FIRE_CORAL_WALL_FAN.method_9564()
    };
    /**
     * STAR_LIGHT is built with level 8 set on class_6089.field_31187, and tryPlaceStarlight places
     * this one state everywhere.
     */
    private static final int STAR_LIGHT_LEVEL = 8;
    private static final class_2680 STAR_LIGHT = class_2246.field_31037.method_9564()
            .method_11657(class_6089.field_31187, STAR_LIGHT_LEVEL);
    private static final class_2680 SLIME_BLOCK = class_2246.field_10030.method_9564();
    /**
     * Slime nests get two tries per chunk at a base 8.5% each, a radius up to 4, and 4 to 6 mound
     * columns per nest.
     */
    private static final float SLIME_NEST_CHANCE = 0.085f;
    private static final int SLIME_NEST_ATTEMPTS = 2;
    private static final int SLIME_NEST_MAX_RADIUS = 4;
    private static final int SLIME_NEST_MOUND_ATTEMPTS = 4;

    /**
     * Rows of water in each band. The floor band spans minY to minY + oceanDepth - 1, and the top
     * band spans the last oceanDepth rows of the world.
     */
    private final int oceanDepth;
    /**
     * Only method_12104 returns this value; it does not shape the bands or any feature.
     */
    private final int generationDepth;

    /**
     * Local biome chosen per chunk from a noise weight. It selects which feature passes run, and
     * how strongly, and does not touch the biome source.
     */
    private enum MicroBiome {
        BASE,
        CORAL_FOREST,
        SPIRE_FIELDS,
        DISC_FIELDS,
        PILLAR_FIELDS,
        DUNE_FLATS,
        KELP_FIELDS,
        CRYSTAL_FIELDS
    }

    /**
     * Result of pickMicroBiomeBlend. The two weights always add up to 1, and a secondary weight of
     * 0 with secondary equal to primary means there is no blend.
     */
    private static final class BiomeBlend {
        private final MicroBiome primary;
        private final MicroBiome secondary;
        private final float secondaryWeight;

        private BiomeBlend(MicroBiome primary, MicroBiome secondary, float secondaryWeight) {
            this.primary = primary;
            this.secondary = secondary;
            this.secondaryWeight = secondaryWeight;
        }

        /**
         * Weight for the primary biome's pass, for example 0.917 when the secondary holds 0.083.
         */
        private float primaryWeight() {
            return 1.0f - this.secondaryWeight;
        }
    }

    /**
     * Parameter order matches the codec group: biome source, ocean depth, generation depth.
     */
    public StarChunkGenerator(class_1966 biomeSource, int oceanDepth, int generationDepth) {
        super(biomeSource);
        this.oceanDepth = oceanDepth;
        this.generationDepth = generationDepth;
    }

    /**
     * Returning CODEC lets the game save and load this generator with the same three fields.
     */
    @Override
    protected MapCodec<? extends class_2794> method_28506() {
        return CODEC;
    }

    /**
     * Fill pass: every block of the chunk is written, water in both bands and air in the gap,
     * before any feature runs. With minY -64, 384 rows and oceanDepth 52, water fills -64 to -13
     * and 268 to 319, and air fills -12 to 267. The fill is finished before the already-completed
     * future is returned.
     */
    @Override
    public CompletableFuture<class_2791> method_12088(class_6748 blender, class_7138 randomState, class_5138 structureManager, class_2791 chunk) {
        class_5539 heightAccessor = chunk.method_39460();
        int minY = heightAccessor.method_31607();
        int maxY = minY + heightAccessor.method_31605();
        // seaLevel is the first air row above the floor water, not the top water row.
        int seaLevel = minY + this.oceanDepth;

        class_2338.class_2339 pos = new class_2338.class_2339();
        class_2680 starWater = ModBlocks.STAR_WATER.method_9564();
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                for (int y = minY; y < maxY; y++) {
                    pos.method_10103(chunk.method_12004().method_8326() + x, y, chunk.method_12004().method_8328() + z);
                    // The upper bound maxY - oceanDepth is the first row of the top water band.
                    if (y >= seaLevel && y < maxY - this.oceanDepth) {
                        chunk.method_12010(pos, AIR, 260);
                    } else {
                        chunk.method_12010(pos, starWater, 260);
                    }
                }
            }
        }

        return CompletableFuture.completedFuture(chunk);
    }

    /**
     * Surface pass: works out the chunk's noise values once, then runs the island, spire, pocket,
     * biome, ripple and slime passes in a fixed order.
     */
    @Override
    public void method_12110(class_3233 region, class_5138 structureManager, class_7138 randomState, class_2791 chunk) {
        class_1923 chunkPos = chunk.method_12004();
        int minY = region.method_31607();
        int maxY = minY + region.method_31605();
        int seaLevel = minY + this.oceanDepth;
        // Highest air row under the top water band, used by every ceiling pass as its sea level;
        // 267 in the example above.
        int topSeaLevel = maxY - this.oceanDepth - 1;

        // The factory comes from the world random state by NOISE_ID, so the same world seed gives
        // the same terrain.
        class_6574 randomFactory = randomState.method_41560(NOISE_ID);
        // Keyed on the chunk's coordinates, so a chunk rolls the same sequence every time it is
        // generated. All passes below share this one random in call order, so adding or reordering
        // a draw changes every later feature in the chunk.
        class_5819 chunkRandom = randomFactory.method_38418(chunkPos.field_9181, 0, chunkPos.field_9180);
        // Takes no chunk arguments, so every chunk gets the same baseSeed. This is why
        // valueNoise2D results agree across chunk borders.
        long baseSeed = randomFactory.method_38995("base_seed").method_43055();
        BiomeBlend microBiomeBlend = pickMicroBiomeBlend(baseSeed, chunkPos);
        MicroBiome microBiome = microBiomeBlend.primary;
        // Sampled at the chunk's start corner and mapped from [-1, 1) to [0, 1). Spire builders
        // multiply it by SPIRE_HEIGHT_BOOST and truncate, adding at most 54 rows.
        double spireRegionNoise = valueNoise2D(baseSeed ^ 0xdeadbeefL, chunkPos.method_8326() * SPIRE_REGION_SCALE, chunkPos.method_8328() * SPIRE_REGION_SCALE);
        double spireRegionWeight = (spireRegionNoise + 1.0) * 0.5;
        double openOceanNoise = valueNoise2D(baseSeed ^ 0xcea7feeeL, chunkPos.method_8326() * OPEN_OCEAN_SCALE, chunkPos.method_8328() * OPEN_OCEAN_SCALE);
        // Read only by the coral forest and kelp field passes, which both weaken in open ocean.
        boolean isOpenOcean = openOceanNoise > 0.35;

        double regionNoise = valueNoise2D(baseSeed ^ 0x5f3759dfL, chunkPos.method_8326() * REGION_NOISE_SCALE, chunkPos.method_8328() * REGION_NOISE_SCALE);
        double regionDensity = (regionNoise + 1.0) * 0.5;
        // Density moves both thresholds toward zero. Near density 1 the island threshold is 0.26
        // and the spire threshold -0.26; at density 0 they are 0.44 and -0.44. Dense regions
        // therefore get more island chunks and more spire-only chunks.
        double islandThreshold = ISLAND_CLUSTER_THRESHOLD - (regionDensity - 0.5) * 0.18;
        double spireThreshold = SPIRE_ONLY_THRESHOLD + (regionDensity - 0.5) * 0.18;

        double clusterNoise = valueNoise2D(baseSeed, chunkPos.method_8326() * CLUSTER_NOISE_SCALE, chunkPos.method_8328() * CLUSTER_NOISE_SCALE);
        // The island threshold stays at or above 0.26 and the spire threshold at or below -0.26,
        // so a chunk is never both. Chunks between the two get neither.
        boolean islandChunk = clusterNoise > islandThreshold;
        boolean spireOnly = clusterNoise < spireThreshold;

        // At density 0.5 this gives 0.045 × 1.0 = 0.045, which the lower clamp raises to 0.05.
        float spireChance = class_3532.method_15363(SPIRE_CHANCE * (0.6f + (float) regionDensity * 0.8f), 0.05f, 0.9f);
        float biomeSpireScale = switch (microBiome) {
            case BASE, DISC_FIELDS, PILLAR_FIELDS, KELP_FIELDS, CRYSTAL_FIELDS -> 1.0f;
            case CORAL_FOREST -> CORAL_FOREST_SPIRE_CHANCE_MULT;
            case SPIRE_FIELDS -> SPIRE_FIELDS_SPIRE_CHANCE_MULT;
            case DUNE_FLATS -> 0.40f;
        };
        // The second clamp lets biome scaling go below the first floor. Coral forest gives 0.05 ×
        // 0.35 = 0.0175, which is raised to 0.03, while spire fields give 0.05 × 1.6 = 0.08.
        spireChance = class_3532.method_15363(spireChance * biomeSpireScale, 0.03f, 0.95f);
        // The island is built first so that the geode patches and an island-based spire find its
        // rock when they scan for a surface above seaLevel.
        if (islandChunk) {
            generateIslandCluster(region, chunkRandom, baseSeed, chunkPos, minY, maxY, seaLevel);
            generateGeodeFields(region, chunkRandom, chunkPos, minY, maxY, seaLevel);
            if (chunkRandom.method_43057() < spireChance) {
                generateRandomSpire(region, chunkRandom, baseSeed, chunkPos, minY, maxY, seaLevel, true, spireRegionWeight);
            }
        } else if (spireOnly) {
            if (chunkRandom.method_43057() < spireChance) {
                generateRandomSpire(region, chunkRandom, baseSeed, chunkPos, minY, maxY, seaLevel, false, spireRegionWeight);
            }
        }

        // A separate noise seed makes the ceiling layout independent of the floor, although both
        // use the same density-shifted thresholds. Ceiling spires roll at 90% of the floor chance.
        double topClusterNoise = valueNoise2D(baseSeed ^ 0xc0ffee0dL, chunkPos.method_8326() * CLUSTER_NOISE_SCALE, chunkPos.method_8328() * CLUSTER_NOISE_SCALE);
        boolean topIslandChunk = topClusterNoise > islandThreshold;
        boolean topSpireOnly = topClusterNoise < spireThreshold;
        if (topIslandChunk) {
            generateCeilingIslandCluster(region, chunkRandom, baseSeed, chunkPos, minY, maxY, topSeaLevel);
            generateCeilingGeodeFields(region, chunkRandom, chunkPos, minY, maxY, topSeaLevel);
            if (chunkRandom.method_43057() < spireChance * 0.9f) {
                generateRandomCeilingSpire(region, chunkRandom, baseSeed, chunkPos, minY, maxY, topSeaLevel, true, spireRegionWeight);
            }
        } else if (topSpireOnly) {
            if (chunkRandom.method_43057() < spireChance * 0.9f) {
                generateRandomCeilingSpire(region, chunkRandom, baseSeed, chunkPos, minY, maxY, topSeaLevel, false, spireRegionWeight);
            }
        }

        // One density in [0, 1) per chunk, sampled at its start corner. It scales pockets, veins,
        // crystals, vegetation, ripples and nests.
        double crystalNoise = valueNoise2D(baseSeed ^ 0xc1a551e5L, chunkPos.method_8326() * CRYSTAL_FIELD_SCALE, chunkPos.method_8328() * CRYSTAL_FIELD_SCALE);
        double crystalDensity = (crystalNoise + 1.0) * 0.5;

        // Pockets for the floor band, then for the top band using topSeaLevel.
        generateDeepslatePockets(region, chunkRandom, chunkPos, minY, maxY, seaLevel, false, crystalDensity);
        generateDeepslatePockets(region, chunkRandom, chunkPos, minY, maxY, topSeaLevel, true, crystalDensity);
        // Floor band only; the top band gets no diamond clusters.
        generateUnderwaterDiamondClusters(region, chunkRandom, chunkPos, minY, maxY, seaLevel);
        applyMicroBiomeFeatures(microBiomeBlend, region, chunkRandom, baseSeed, spireRegionWeight, chunkPos, minY, maxY, seaLevel, topSeaLevel, crystalDensity, isOpenOcean);

        // Ripples and nests come last. Ripples turn surface blocks near the waterline into star
        // sand, and nests need a star sand surface to start on.
        applyStarSandRipples(region, chunkPos, baseSeed, minY, maxY, seaLevel, crystalDensity);
        generateSlimeNests(region, chunkRandom, chunkPos, minY, maxY, seaLevel, crystalDensity);
    }

    /**
     * Each of the two attempts passes with chance 0.085 × (0.75 + 0.5 × density): 0.064 at density
     * 0 and 0.106 near density 1. A nest turns part of a dry star sand surface into slime and
     * stacks small slime mounds on top.
     */
    private void generateSlimeNests(class_3233 region, class_5819 random, class_1923 chunkPos, int minY, int maxY, int seaLevel, double crystalDensity) {
        float chance = SLIME_NEST_CHANCE * (0.75f + (float) crystalDensity * 0.5f);
        for (int attempt = 0; attempt < SLIME_NEST_ATTEMPTS; attempt++) {
            if (random.method_43057() > chance) {
                continue;
            }

            int x = chunkPos.method_8326() + random.method_43048(16);
            int z = chunkPos.method_8328() + random.method_43048(16);
            // The scan starts at seaLevel + 12, so an accepted surface lies between seaLevel - 2
            // and seaLevel + 12.
            int y = findSurface(region, x, z, seaLevel + 12, maxY, minY);
            if (y <= seaLevel - 3 || y > seaLevel + 16) {
                continue;
            }
            class_2338 surfacePos = new class_2338(x, y, z);
            class_2680 surfaceState = region.method_8320(surfacePos);
            // The centre must be star sand holding no fluid, with an empty, fluid-free block above
            // it, so nests form only on exposed ground.
            if (!surfaceState.method_27852(ModBlocks.STAR_SAND) || !surfaceState.method_26227().method_15769()) {
                continue;
            }
            class_2338 above = surfacePos.method_10084();
            if (!region.method_8320(above).method_26215() || !region.method_8316(above).method_15769()) {
                continue;
            }

            // Radius runs from 2 to 4, because the draw bound is max(1, 3) = 3.
            int radius = 2 + random.method_43048(Math.max(1, SLIME_NEST_MAX_RADIUS - 1));
            int radiusSq = radius * radius;
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    // Adding 0 or 1 roughens the rim: with radius 3, a cell at squared distance 10
                    // joins only on a draw of 1. The draw happens for every cell of the square,
                    // including cells clipped afterwards.
                    if (dx * dx + dz * dz <= radiusSq + random.method_43048(2)) {
                        int px = x + dx;
                        int pz = z + dz;
                        class_2338 checkPos = new class_2338(px, y, pz);
                        if (!isInChunk(chunkPos, checkPos, minY, maxY)) {
                            continue;
                        }
                        class_2680 state = region.method_8320(checkPos);
                        if (!state.method_27852(ModBlocks.STAR_SAND) || !state.method_26227().method_15769()) {
                            continue;
                        }
                        setBlock(region, chunkPos, px, y, pz, SLIME_BLOCK, minY, maxY);
                    }
                }
            }

            // Mounds start one row above the nest centre's surface row. Each column stops at the
            // first cell that is occupied, holds fluid, or lies outside the chunk.
            int moundAttempts = SLIME_NEST_MOUND_ATTEMPTS + random.method_43048(3);
            for (int i = 0; i < moundAttempts; i++) {
                // Offsets come from the full square, so a mound can stand on a corner outside the
                // disk.
                int mx = x + random.method_43048(radius * 2 + 1) - radius;
                int mz = z + random.method_43048(radius * 2 + 1) - radius;
                int height = 1 + random.method_43048(3);
                for (int dy = 1; dy <= height; dy++) {
                    class_2338 mpos = new class_2338(mx, y + dy, mz);
                    if (!isInChunk(chunkPos, mpos, minY, maxY)) {
                        break;
                    }
                    class_2680 mstate = region.method_8320(mpos);
                    if (!mstate.method_26215() || !mstate.method_26227().method_15769()) {
                        break;
                    }
                    setBlock(region, chunkPos, mx, y + dy, mz, SLIME_BLOCK, minY, maxY);
                }
            }
        }
    }

    /**
     * Nothing is carved in this pass.
     */
    @Override
    public void method_12108(class_3233 region, long seed, class_7138 randomState, class_4543 biomeManager, class_5138 structureManager, class_2791 chunk) {
    }

    @Override
    public void method_12107(class_3233 region) {
    }

    /**
     * Returns the oceanDepth field itself, 52 by default.
     */
    @Override
    public int method_16398() {
        return this.oceanDepth;
    }

    /**
     * Fixed at 0 whatever the world's bottom is.
     */
    @Override
    public int method_33730() {
        return 0;
    }

    @Override
    public int method_12104() {
        return this.generationDepth;
    }

    /**
     * Gives the same answer for every column and heightmap type: seaLevel, the first air row above
     * the floor water. Terrain placed by method_12110 is not reflected.
     */
    @Override
    public int method_16397(int x, int z, class_2902.class_2903 type, class_5539 heightAccessor, class_7138 randomState) {
        return heightAccessor.method_31607() + this.oceanDepth;
    }

    /**
     * Mirrors the bands of method_12088 in an array indexed from minY, so index 0 is minY. It
     * ignores x and z.
     */
    @Override
    public class_4966 method_26261(int x, int z, class_5539 heightAccessor, class_7138 randomState) {
        int minY = heightAccessor.method_31607();
        int height = heightAccessor.method_31605();
        class_2680[] states = new class_2680[height];
        for (int i = 0; i < height; i++) {
            int y = minY + i;
            if (y >= minY + this.oceanDepth && y < minY + height - this.oceanDepth) {
                states[i] = AIR;
            } else {
                states[i] = ModBlocks.STAR_WATER.method_9564();
            }
        }
        return new class_4966(minY, states);
    }

    /**
     * Adds no debug lines.
     */
    @Override
    public void method_40450(List<String> info, class_7138 randomState, class_2338 pos) {
    }

    // Blends toward the neighbouring micro biome when the weight lies close to a threshold.
    private BiomeBlend pickMicroBiomeBlend(long baseSeed, class_1923 chunkPos) {
        // Weight in [0, 1), sampled at the chunk's start corner.
        double biomeNoise = valueNoise2D(baseSeed ^ 0xb10b10L, chunkPos.method_8326() * MICRO_BIOME_SCALE, chunkPos.method_8328() * MICRO_BIOME_SCALE);
        double biomeWeight = (biomeNoise + 1.0) * 0.5;
        MicroBiome primary = pickMicroBiomeFromWeight(biomeWeight);

        // Finds the threshold nearest the weight; because the comparisons are strict, the earlier
        // threshold wins a tie. Each threshold records the biome just below and just above it,
        // matching the bands of pickMicroBiomeFromWeight.
        double nearestDistance = Double.MAX_VALUE;
        double nearestThreshold = 0.0;
        MicroBiome lowerBiome = primary;
        MicroBiome upperBiome = primary;

        double dist = Math.abs(biomeWeight - DISC_FIELDS_BIOME_THRESHOLD);
        if (dist < nearestDistance) {
            nearestDistance = dist;
            nearestThreshold = DISC_FIELDS_BIOME_THRESHOLD;
            lowerBiome = MicroBiome.BASE;
            upperBiome = MicroBiome.DISC_FIELDS;
        }
        dist = Math.abs(biomeWeight - KELP_FIELDS_BIOME_THRESHOLD);
        if (dist < nearestDistance) {
            nearestDistance = dist;
            nearestThreshold = KELP_FIELDS_BIOME_THRESHOLD;
            lowerBiome = MicroBiome.DISC_FIELDS;
            upperBiome = MicroBiome.KELP_FIELDS;
        }
        dist = Math.abs(biomeWeight - DUNE_FLATS_BIOME_THRESHOLD);
        if (dist < nearestDistance) {
            nearestDistance = dist;
            nearestThreshold = DUNE_FLATS_BIOME_THRESHOLD;
            lowerBiome = MicroBiome.KELP_FIELDS;
            upperBiome = MicroBiome.DUNE_FLATS;
        }
        dist = Math.abs(biomeWeight - BASE_TO_SPIRE_THRESHOLD);
        if (dist < nearestDistance) {
            nearestDistance = dist;
            nearestThreshold = BASE_TO_SPIRE_THRESHOLD;
            lowerBiome = MicroBiome.DUNE_FLATS;
            upperBiome = MicroBiome.BASE;
        }
        dist = Math.abs(biomeWeight - SPIRE_FIELDS_BIOME_THRESHOLD);
        if (dist < nearestDistance) {
            nearestDistance = dist;
            nearestThreshold = SPIRE_FIELDS_BIOME_THRESHOLD;
            lowerBiome = MicroBiome.BASE;
            upperBiome = MicroBiome.SPIRE_FIELDS;
        }
        dist = Math.abs(biomeWeight - CRYSTAL_FIELDS_BIOME_THRESHOLD);
        if (dist < nearestDistance) {
            nearestDistance = dist;
            nearestThreshold = CRYSTAL_FIELDS_BIOME_THRESHOLD;
            lowerBiome = MicroBiome.SPIRE_FIELDS;
            upperBiome = MicroBiome.CRYSTAL_FIELDS;
        }
        dist = Math.abs(biomeWeight - CORAL_FOREST_BIOME_THRESHOLD);
        if (dist < nearestDistance) {
            nearestDistance = dist;
            nearestThreshold = CORAL_FOREST_BIOME_THRESHOLD;
            lowerBiome = MicroBiome.CRYSTAL_FIELDS;
            upperBiome = MicroBiome.CORAL_FOREST;
        }
        dist = Math.abs(biomeWeight - PILLAR_FIELDS_BIOME_THRESHOLD);
        if (dist < nearestDistance) {
            nearestDistance = dist;
            nearestThreshold = PILLAR_FIELDS_BIOME_THRESHOLD;
            lowerBiome = MicroBiome.CORAL_FOREST;
            upperBiome = MicroBiome.PILLAR_FIELDS;
        }

        // t runs from 0 at threshold - 0.012 to 1 at threshold + 0.012. A weight of 0.53 near 0.54
        // gives t = 0.002 / 0.024 = 0.083, so DISC_FIELDS leads and KELP_FIELDS gets 0.083. A
        // weight of 0.55 gives t = 0.917, so KELP_FIELDS leads and DISC_FIELDS gets 1 - 0.917 =
        // 0.083.
        if (nearestDistance <= MICRO_BIOME_BLEND_WIDTH) {
            float t = (float) ((biomeWeight - (nearestThreshold - MICRO_BIOME_BLEND_WIDTH)) / (MICRO_BIOME_BLEND_WIDTH * 2.0));
            t = class_3532.method_15363(t, 0.0f, 1.0f);
            // Below the threshold the lower biome leads, and the secondary weight rises toward 0.5
            // as the weight nears the threshold.
            if (biomeWeight < nearestThreshold) {
                primary = lowerBiome;
                MicroBiome secondary = upperBiome;
                float secondaryWeight = t;
                if (secondaryWeight > 0.0f && secondary != primary) {
                    return new BiomeBlend(primary, secondary, secondaryWeight);
                }
            } else {
                // At or above the threshold the upper biome leads, so a weight exactly on a
                // threshold makes the upper biome primary with both weights at 0.5.
                primary = upperBiome;
                MicroBiome secondary = lowerBiome;
                float secondaryWeight = 1.0f - t;
                if (secondaryWeight > 0.0f && secondary != primary) {
                    return new BiomeBlend(primary, secondary, secondaryWeight);
                }
            }
        }

        // Outside every blend zone, or when the secondary weight comes out as 0, the chunk has one
        // biome at full weight.
        return new BiomeBlend(primary, primary, 0.0f);
    }

    /**
     * Tests from the highest threshold down, so the first match is the band the weight falls in.
     * For example, 0.83 gives SPIRE_FIELDS, 0.75 gives BASE and 0.30 gives BASE.
     */
    private MicroBiome pickMicroBiomeFromWeight(double biomeWeight) {
        if (biomeWeight >= PILLAR_FIELDS_BIOME_THRESHOLD) {
            return MicroBiome.PILLAR_FIELDS;
        }
        if (biomeWeight >= CORAL_FOREST_BIOME_THRESHOLD) {
            return MicroBiome.CORAL_FOREST;
        }
        if (biomeWeight >= CRYSTAL_FIELDS_BIOME_THRESHOLD) {
            return MicroBiome.CRYSTAL_FIELDS;
        }
        if (biomeWeight >= SPIRE_FIELDS_BIOME_THRESHOLD) {
            return MicroBiome.SPIRE_FIELDS;
        }
        if (biomeWeight >= BASE_TO_SPIRE_THRESHOLD) {
            return MicroBiome.BASE;
        }
        if (biomeWeight >= DUNE_FLATS_BIOME_THRESHOLD) {
            return MicroBiome.DUNE_FLATS;
        }
        if (biomeWeight >= KELP_FIELDS_BIOME_THRESHOLD) {
            return MicroBiome.KELP_FIELDS;
        }
        if (biomeWeight >= DISC_FIELDS_BIOME_THRESHOLD) {
            return MicroBiome.DISC_FIELDS;
        }
        return MicroBiome.BASE;
    }

    /**
     * Baseline crystals and vegetation run for every chunk before any biome pass. The biome passes
     * then add on top, primary first, all drawing from the one shared random.
     */
    private void applyMicroBiomeFeatures(BiomeBlend biomeBlend, class_3233 region, class_5819 random, long baseSeed, double spireRegionWeight, class_1923 chunkPos, int minY, int maxY, int seaLevel, int topSeaLevel, double crystalDensity, boolean isOpenOcean) {
        applyBaselineCrystalFeatures(region, random, baseSeed, chunkPos, minY, maxY, seaLevel, topSeaLevel, crystalDensity);
        applyBaselineVegetation(region, random, chunkPos, minY, maxY, seaLevel, topSeaLevel, crystalDensity);
        // The primary weight is at least 0.5 in a blend and 1 otherwise.
        applyBiomeFeaturesScaled(biomeBlend.primary, biomeBlend.primaryWeight(), region, random, baseSeed, spireRegionWeight, chunkPos, minY, maxY, seaLevel, topSeaLevel, crystalDensity, isOpenOcean);
        if (biomeBlend.secondaryWeight > 0.0f && biomeBlend.secondary != biomeBlend.primary) {
            applyBiomeFeaturesScaled(biomeBlend.secondary, biomeBlend.secondaryWeight, region, random, baseSeed, spireRegionWeight, chunkPos, minY, maxY, seaLevel, topSeaLevel, crystalDensity, isOpenOcean);
        }
    }

    /**
     * Sends the chunk to its biome's pass, with biomeScale as the strength; BASE adds nothing
     * beyond the baseline.
     */
    private void applyBiomeFeaturesScaled(MicroBiome biome, float biomeScale, class_3233 region, class_5819 random, long baseSeed, double spireRegionWeight, class_1923 chunkPos, int minY, int maxY, int seaLevel, int topSeaLevel, double crystalDensity, boolean isOpenOcean) {
        if (biomeScale <= 0.0f) {
            return;
        }
        switch (biome) {
            case CORAL_FOREST -> applyCoralForestBiome(region, random, chunkPos, minY, maxY, seaLevel, topSeaLevel, crystalDensity, isOpenOcean, biomeScale);
            case SPIRE_FIELDS -> applySpireFieldsBiome(region, random, baseSeed, spireRegionWeight, chunkPos, minY, maxY, seaLevel, topSeaLevel, biomeScale);
            case DISC_FIELDS -> applyDiscFieldsBiome(region, random, baseSeed, chunkPos, minY, maxY, seaLevel, crystalDensity, biomeScale);
            case DUNE_FLATS -> applyDuneFlatsBiome(region, random, baseSeed, chunkPos, minY, maxY, seaLevel, biomeScale);
            case KELP_FIELDS -> applyKelpFieldsBiome(region, random, chunkPos, minY, maxY, seaLevel, topSeaLevel, crystalDensity, isOpenOcean, biomeScale);
            case CRYSTAL_FIELDS -> applyCrystalFieldsBiome(region, random, baseSeed, chunkPos, minY, maxY, seaLevel, topSeaLevel, crystalDensity, biomeScale);
            case PILLAR_FIELDS -> applyPillarFieldsBiome(region, random, baseSeed, chunkPos, minY, maxY, seaLevel, topSeaLevel, biomeScale);
            case BASE -> {
            }
        }
    }

    /**
     * Density here is at most 0.35, so the vein pass never gets its extra vein, which needs more
     * than 0.6, and crystal attempts stay between 6 and 8. Only a density of exactly 0 skips the
     * pass.
     */
    private void applyBaselineCrystalFeatures(class_3233 region, class_5819 random, long baseSeed, class_1923 chunkPos, int minY, int maxY, int seaLevel, int topSeaLevel, double crystalDensity) {
        double baselineDensity = class_3532.method_15350(crystalDensity * BASE_CRYSTAL_DENSITY_MULT, 0.0, 1.0);
        if (baselineDensity <= 0.0) {
            return;
        }
        generateStarAmethystVeins(region, random, baseSeed, chunkPos, minY, maxY, seaLevel, false, baselineDensity);
        generateStarAmethystVeins(region, random, baseSeed, chunkPos, minY, maxY, topSeaLevel, true, baselineDensity);
        placeStarCrystals(region, random, chunkPos, minY, maxY, seaLevel, false, baselineDensity);
        placeStarCrystals(region, random, chunkPos, minY, maxY, topSeaLevel, true, baselineDensity);
    }

    /**
     * Kelp density is capped at 0.6 of crystal density before it reaches
     * StarVegetationGenerator.populate.
     */
    private void applyBaselineVegetation(class_3233 region, class_5819 random, class_1923 chunkPos, int minY, int maxY, int seaLevel, int topSeaLevel, double crystalDensity) {
        double kelpDensity = class_3532.method_15350(crystalDensity * BASE_KELP_DENSITY_MULT, 0.0, 1.0);
        StarVegetationGenerator.populate(region, random, chunkPos, minY, maxY, seaLevel, topSeaLevel, kelpDensity);
    }

    /**
     * Boost and extra forest count scale with the weight: a weight of 1 gives a boost of 1.4, or
     * 0.84 in open ocean. Floor and ceiling forests share the same boost.
     */
    private void applyCoralForestBiome(class_3233 region, class_5819 random, class_1923 chunkPos, int minY, int maxY, int seaLevel, int topSeaLevel, double crystalDensity, boolean isOpenOcean, float biomeScale) {
        float densityBoost = CORAL_FOREST_DENSITY_BOOST * biomeScale;
        int extraForests = Math.max(0, Math.round(CORAL_FOREST_EXTRA_FORESTS * biomeScale));
        // Open ocean cuts the boost to 60% and removes one extra forest, never going below zero.
        if (isOpenOcean) {
            densityBoost *= 0.6f;
            extraForests = Math.max(0, extraForests - 1);
        }
        generateCoralForests(region, random, chunkPos, minY, maxY, seaLevel, false, crystalDensity, densityBoost, extraForests);
        generateCoralForests(region, random, chunkPos, minY, maxY, topSeaLevel, true, crystalDensity, densityBoost, extraForests);
        StarVegetationGenerator.populateCoralForest(region, random, chunkPos, minY, maxY, seaLevel, topSeaLevel, crystalDensity, biomeScale);
    }

    /**
     * Kelp density is crystal density × 1.8 × weight, capped at 1. Open ocean then multiplies it
     * by 0.7, after the cap.
     */
    private void applyKelpFieldsBiome(class_3233 region, class_5819 random, class_1923 chunkPos, int minY, int maxY, int seaLevel, int topSeaLevel, double crystalDensity, boolean isOpenOcean, float biomeScale) {
        double kelpDensity = class_3532.method_15350(crystalDensity * KELP_FIELDS_KELP_DENSITY_MULT * biomeScale, 0.0, 1.0);
        // A weight of 1 gives 2 extra passes, 0.6 gives round(1.2) = 1, and anything under 0.25
        // gives 0.
        int extraPasses = Math.max(0, Math.round(KELP_FIELDS_EXTRA_KELP_PASSES * biomeScale));
        if (isOpenOcean) {
            kelpDensity *= 0.7;
            extraPasses = Math.max(0, extraPasses - 1);
        }
        if (kelpDensity <= 0.0 && extraPasses <= 0) {
            return;
        }
        StarVegetationGenerator.addExtraKelpColumns(region, random, chunkPos, minY, maxY, seaLevel, topSeaLevel, kelpDensity, extraPasses);
    }

    /**
     * Extra spire attempts on top of method_12110's own spire roll.
     */
    private void applySpireFieldsBiome(class_3233 region, class_5819 random, long baseSeed, double spireRegionWeight, class_1923 chunkPos, int minY, int maxY, int seaLevel, int topSeaLevel, float biomeScale) {
        // Rounding 1 × weight gives 0 attempts below a weight of 0.5, so a weak secondary
        // SPIRE_FIELDS blend adds nothing.
        int attempts = Math.max(0, Math.round(SPIRE_FIELDS_EXTRA_SPIRE_ATTEMPTS * biomeScale));
        float chance = SPIRE_FIELDS_EXTRA_SPIRE_CHANCE * biomeScale;
        if (attempts <= 0 || chance <= 0.0f) {
            return;
        }
        for (int i = 0; i < attempts; i++) {
            if (random.method_43057() < chance) {
                // 35% of these spires try to stand on island ground. Amethyst and star amethyst
                // spires return without building when no surface above seaLevel is found;
                // blackrock spires ignore this flag.
                boolean fromIslands = random.method_43057() < 0.35f;
                generateRandomSpire(region, random, baseSeed, chunkPos, minY, maxY, seaLevel, fromIslands, spireRegionWeight);
            }
            if (random.method_43057() < chance * 0.85f) {
                boolean fromIslands = random.method_43057() < 0.35f;
                generateRandomCeilingSpire(region, random, baseSeed, chunkPos, minY, maxY, topSeaLevel, fromIslands, spireRegionWeight);
            }
        }
    }

    /**
     * Builds the ring terraces first, then at most one flat sand sheet.
     */
    private void applyDiscFieldsBiome(class_3233 region, class_5819 random, long baseSeed, class_1923 chunkPos, int minY, int maxY, int seaLevel, double crystalDensity, float biomeScale) {
        if (biomeScale <= 0.0f) {
            return;
        }
        generateSandRingTerraces(region, random, baseSeed, chunkPos, minY, maxY, seaLevel, crystalDensity, biomeScale);
        double sandSheetNoise = valueNoise2D(baseSeed ^ 0x51a75a7dL, chunkPos.method_8326() * SAND_SHEET_SCALE, chunkPos.method_8328() * SAND_SHEET_SCALE);
        // The sheet threshold rises as the weight falls: 0.40 at weight 1 and 0.55 at weight 0.5.
        // Because of the ||, the extra 25% × weight roll is drawn only when the noise test fails.
        double sheetThreshold = class_3532.method_15350(DISC_FIELDS_SHEET_NOISE_THRESHOLD + (1.0 - biomeScale) * 0.30, -0.9, 0.95);
        if (sandSheetNoise > sheetThreshold || random.method_43057() < DISC_FIELDS_SHEET_EXTRA_CHANCE * biomeScale) {
            // sheetY lies between minY + 20 and maxY - 21, anywhere in the world including the air
            // gap. The world must be taller than 40 rows for the draw bound to stay positive.
            int sheetY = minY + 20 + random.method_43048(maxY - minY - 40);
            // The sheet grows downward from sheetY by this many rows.
            int thickness = SAND_SHEET_MIN_THICK + random.method_43048(SAND_SHEET_MAX_THICK - SAND_SHEET_MIN_THICK + 1);
            generateSandSheet(region, chunkPos, random, sheetY, thickness, minY, maxY);
        }
    }

    /**
     * Boosted density is crystal density × 2.1 × weight, capped at 1. A density of 0.4 at weight 1
     * gives 0.84, which also earns each vein pass its extra vein.
     */
    private void applyCrystalFieldsBiome(class_3233 region, class_5819 random, long baseSeed, class_1923 chunkPos, int minY, int maxY, int seaLevel, int topSeaLevel, double crystalDensity, float biomeScale) {
        if (biomeScale <= 0.0f) {
            return;
        }
        double boostedDensity = class_3532.method_15350(crystalDensity * CRYSTAL_FIELDS_CRYSTAL_DENSITY_MULT * biomeScale, 0.0, 1.0);
        // Both pass counts round to 0 below a weight of 0.5, so the loops do nothing even when the
        // density is positive.
        int extraVeins = Math.max(0, Math.round(CRYSTAL_FIELDS_EXTRA_VEIN_PASSES * biomeScale));
        int extraCrystals = Math.max(0, Math.round(CRYSTAL_FIELDS_EXTRA_CRYSTAL_PASSES * biomeScale));
        if (boostedDensity <= 0.0 && extraVeins <= 0 && extraCrystals <= 0) {
            return;
        }
        for (int i = 0; i < extraVeins; i++) {
            generateStarAmethystVeins(region, random, baseSeed, chunkPos, minY, maxY, seaLevel, false, boostedDensity);
            generateStarAmethystVeins(region, random, baseSeed, chunkPos, minY, maxY, topSeaLevel, true, boostedDensity);
        }
        for (int i = 0; i < extraCrystals; i++) {
            placeStarCrystals(region, random, chunkPos, minY, maxY, seaLevel, false, boostedDensity);
            placeStarCrystals(region, random, chunkPos, minY, maxY, topSeaLevel, true, boostedDensity);
        }
    }

    /**
     * Raises the dunes first so the outcrops can sit on the raised sand.
     */
    private void applyDuneFlatsBiome(class_3233 region, class_5819 random, long baseSeed, class_1923 chunkPos, int minY, int maxY, int seaLevel, float biomeScale) {
        if (biomeScale <= 0.0f) {
            return;
        }
        applyDuneFlatsSurface(region, baseSeed, chunkPos, minY, maxY, seaLevel, biomeScale);
        applyDuneFlatsOutcrops(region, random, chunkPos, minY, maxY, seaLevel, biomeScale);
    }

    /**
     * For each column, piles extra star sand on shoreline sand near seaLevel. Columns are handled
     * x first, then z. Raising one column can cover water that a later column needs for its water
     * test, so the order changes the result.
     */
    private void applyDuneFlatsSurface(class_3233 region, long baseSeed, class_1923 chunkPos, int minY, int maxY, int seaLevel, float biomeScale) {
        for (int dx = 0; dx < 16; dx++) {
            for (int dz = 0; dz < 16; dz++) {
                int x = chunkPos.method_8326() + dx;
                int z = chunkPos.method_8328() + dz;
                // The scan starts at seaLevel + 18, the highest a dune can reach, and accepts
                // surfaces from seaLevel - 2 to seaLevel + 10.
                int y = findSurface(region, x, z, seaLevel + DUNE_SURFACE_MAX_OFFSET + DUNE_MAX_HEIGHT, maxY, minY);
                if (y < seaLevel + DUNE_SURFACE_MIN_OFFSET || y > seaLevel + DUNE_SURFACE_MAX_OFFSET) {
                    continue;
                }
                class_2338 surfacePos = new class_2338(x, y, z);
                class_2680 surfaceState = region.method_8320(surfacePos);
                // The sand must have star water somewhere in the 9 × 9 square around it, on its
                // own row or the row below.
                if (!surfaceState.method_27852(ModBlocks.STAR_SAND) || !touchesStarWater(region, x, y, z, DUNE_WATER_CHECK_RADIUS)) {
                    continue;
                }
                double baseNoise = valueNoise2D(baseSeed ^ 0x7a6b4c01L, x * DUNE_BASE_NOISE_SCALE, z * DUNE_BASE_NOISE_SCALE);
                double ridgeNoise = valueNoise2D(baseSeed ^ 0x1b54c2d9L, x * DUNE_RIDGE_NOISE_SCALE, z * DUNE_RIDGE_NOISE_SCALE);
                double base = (baseNoise + 1.0) * 0.5;
                double ridge = Math.abs(ridgeNoise);
                double height = base * DUNE_BASE_HEIGHT * biomeScale + ridge * DUNE_RIDGE_HEIGHT * biomeScale;
                // Height is base × 6 × weight plus |ridge| × 4 × weight, floored and capped at 8.
                // Base 0.5 and ridge 0.5 at weight 1 give 3 + 2 = 5 rows.
                int duneHeight = class_3532.method_15340((int) Math.floor(height), 0, DUNE_MAX_HEIGHT);
                for (int i = 1; i <= duneHeight; i++) {
                    class_2338 target = surfacePos.method_10086(i);
                    class_2680 targetState = region.method_8320(target);
                    // Sand fills air or water and stops at the first solid block above.
                    if (!targetState.method_26215() && !isStarWater(targetState.method_26227())) {
                        break;
                    }
                    setBlock(region, chunkPos, target.method_10263(), target.method_10264(), target.method_10260(), STAR_SAND, minY, maxY);
                }
            }
        }
    }

    /**
     * Builds rock stacks on star sand near the shore, in round layers that narrow with height.
     */
    private void applyDuneFlatsOutcrops(class_3233 region, class_5819 random, class_1923 chunkPos, int minY, int maxY, int seaLevel, float biomeScale) {
        int attempts = Math.max(0, Math.round(DUNE_OUTCROP_ATTEMPTS * biomeScale));
        float chance = DUNE_OUTCROP_CHANCE * biomeScale;
        for (int i = 0; i < attempts; i++) {
            if (random.method_43057() > chance) {
                continue;
            }
            int x = chunkPos.method_8326() + random.method_43048(16);
            int z = chunkPos.method_8328() + random.method_43048(16);
            int y = findSurface(region, x, z, seaLevel + DUNE_SURFACE_MAX_OFFSET + DUNE_MAX_HEIGHT, maxY, minY);
            // Unlike the dune surface pass, this accepts surfaces up to seaLevel + 18, so outcrops
            // can sit on top of raised dunes.
            if (y < seaLevel + DUNE_SURFACE_MIN_OFFSET || y > seaLevel + DUNE_SURFACE_MAX_OFFSET + DUNE_MAX_HEIGHT) {
                continue;
            }
            class_2338 surfacePos = new class_2338(x, y, z);
            class_2680 surfaceState = region.method_8320(surfacePos);
            if (!surfaceState.method_27852(ModBlocks.STAR_SAND)) {
                continue;
            }

            // Each outcrop is amethyst block 35% of the time and blackrock otherwise.
            class_2680 outcropState = random.method_43057() < DUNE_OUTCROP_AMETHYST_CHANCE ? AMETHYST_BLOCK : BLACKROCK;
            int height = DUNE_OUTCROP_MIN_HEIGHT + random.method_43048(DUNE_OUTCROP_MAX_HEIGHT - DUNE_OUTCROP_MIN_HEIGHT + 1);
            int radius = DUNE_OUTCROP_MIN_RADIUS + random.method_43048(DUNE_OUTCROP_MAX_RADIUS - DUNE_OUTCROP_MIN_RADIUS + 1);
            height = Math.max(1, Math.round(height * biomeScale));
            radius = Math.max(1, Math.round(radius * biomeScale));

            for (int dy = 0; dy < height; dy++) {
                // The radius drops by 1 every 2 rows and never goes below 1, so radius 4 gives
                // layers of 4, 4, 3, 3, 2, 2, 1, 1. The first layer replaces the surface row
                // itself, and placeCircle overwrites whatever it covers.
                int layerRadius = Math.max(1, radius - (dy / 2));
                placeCircle(region, chunkPos, x, y + dy, z, layerRadius, outcropState, minY, maxY);
            }
        }
    }

    /**
     * Builds one pillar field per 96-block cell: a full-height central pillar with a CENTERIUM
     * core and crystal decoration, ringed by 14 blackrock pillars. The layout comes from a cell
     * seed rather than the chunk random, so every chunk in the cell computes the same positions
     * and writes only its own part.
     */
    private void applyPillarFieldsBiome(class_3233 region, class_5819 random, long baseSeed, class_1923 chunkPos, int minY, int maxY, int seaLevel, int topSeaLevel, float biomeScale) {
        if (biomeScale <= 0.0f) {
            return;
        }
        // Below a weight of 0.85 the field appears with chance equal to the weight squared, for
        // example 25% at 0.5. This draw is taken from the chunk random only in that case.
        if (biomeScale < 0.85f && random.method_43057() > (biomeScale * biomeScale)) {
            return;
        }

        // floorDiv keeps negative coordinates in the right cell: a chunk starting at x = -16 lies
        // in cell -1, not cell 0.
        int cellX = Math.floorDiv(chunkPos.method_8326(), PILLAR_FIELDS_CELL_SIZE);
        int cellZ = Math.floorDiv(chunkPos.method_8328(), PILLAR_FIELDS_CELL_SIZE);
        // crystalSeed below comes from this seed, so the crystal anchors are also shared across
        // the cell.
        long cellSeed = baseSeed ^ 0x5c2f1d17L ^ (cellX * 341873128712L) ^ (cellZ * 132897987541L);
        long crystalSeed = cellSeed ^ 0xa13f0b23L;
        class_5819 layoutRandom = class_5819.method_43049(cellSeed);
        // Cell 0's centre x falls between 32 and 64.
        int centerX = cellX * PILLAR_FIELDS_CELL_SIZE + PILLAR_FIELDS_CELL_SIZE / 2
                + layoutRandom.method_43048(PILLAR_FIELDS_CENTER_JITTER * 2 + 1) - PILLAR_FIELDS_CENTER_JITTER;
        int centerZ = cellZ * PILLAR_FIELDS_CELL_SIZE + PILLAR_FIELDS_CELL_SIZE / 2
                + layoutRandom.method_43048(PILLAR_FIELDS_CENTER_JITTER * 2 + 1) - PILLAR_FIELDS_CENTER_JITTER;

        // The pillars span the air gap from seaLevel to topSeaLevel, -12 to 267 in the example. If
        // the gap has no rows, the pass ends.
        int pillarBottom = Math.max(minY, seaLevel);
        int pillarTop = Math.min(maxY - 1, topSeaLevel);
        if (pillarTop <= pillarBottom) {
            return;
        }

        placePillarFieldsCentralPillar(region, chunkPos, baseSeed, centerX, centerZ, pillarBottom, pillarTop, minY, maxY);
        // Takes the midpoint of the span and clamps it so the radius-6 diamond stays at least one
        // row inside. -12 and 267 give 127, well inside the allowed range of -5 to 260.
        int centerY = (pillarBottom + pillarTop) / 2;
        int minCenterY = pillarBottom + PILLAR_FIELDS_CENTERIUM_RADIUS + 1;
        int maxCenterY = pillarTop - PILLAR_FIELDS_CENTERIUM_RADIUS - 1;
        if (minCenterY <= maxCenterY) {
            centerY = class_3532.method_15340(centerY, minCenterY, maxCenterY);
        }
        // Placed after the pillar, so CENTERIUM replaces the pillar blocks at its core.
        placeCenteriumDiamond(region, chunkPos, centerX, centerY, centerZ, PILLAR_FIELDS_CENTERIUM_RADIUS, minY, maxY);
        decoratePillarFieldsCentralPillar(region, chunkPos, crystalSeed, centerX, centerZ, pillarBottom, pillarTop, minY, maxY);

        // Angles and distances come from layoutRandom after the two centre draws, so every chunk
        // in the cell gets the same 14 positions.
        for (int i = 0; i < PILLAR_FIELDS_SMALL_PILLAR_COUNT; i++) {
            double angle = layoutRandom.method_43058() * Math.PI * 2.0;
            double distance = PILLAR_FIELDS_SMALL_PILLAR_MIN_DISTANCE
                    + layoutRandom.method_43058() * (PILLAR_FIELDS_SMALL_PILLAR_MAX_DISTANCE - PILLAR_FIELDS_SMALL_PILLAR_MIN_DISTANCE);
            int x = centerX + (int) Math.round(Math.cos(angle) * distance);
            int z = centerZ + (int) Math.round(Math.sin(angle) * distance);
            // Each small pillar is a blackrock diamond column of radius 3, spanning the same rows
            // as the central pillar.
            placeDiamondPillar(region, chunkPos, x, z, pillarBottom, pillarTop, PILLAR_FIELDS_SMALL_PILLAR_RADIUS, BLACKROCK, minY, maxY);
        }
    }

    /**
     * A column with a radius-16 disc cross-section, built of star amethyst where the mix noise
     * exceeds 0.10 and of blackrock elsewhere.
     */
    private void placePillarFieldsCentralPillar(class_3233 region, class_1923 chunkPos, long baseSeed, int centerX, int centerZ, int startY, int endY, int minY, int maxY) {
        int radius = PILLAR_FIELDS_CENTER_RADIUS;
        // The bounding-box test lets chunks that cannot touch the pillar skip the 33 × 33 scan.
        if (!intersectsChunk(chunkPos, centerX - radius, centerX + radius, centerZ - radius, centerZ + radius)) {
            return;
        }

        double radiusSq = radius * radius;
        long mixSeed = baseSeed ^ 0x3e6d9c17L;
        for (int x = centerX - radius; x <= centerX + radius; x++) {
            for (int z = centerZ - radius; z <= centerZ + radius; z++) {
                double dx = x - centerX;
                double dz = z - centerZ;
                if (dx * dx + dz * dz > radiusSq) {
                    continue;
                }
                for (int y = startY; y <= endY; y++) {
                    if (y < minY || y >= maxY) {
                        continue;
                    }
                    // Height enters through the z argument, so the amethyst veins drift sideways
                    // as y rises instead of running straight up.
                    double mixNoise = valueNoise2D(mixSeed, x * PILLAR_FIELDS_CENTER_MIX_SCALE, (z * PILLAR_FIELDS_CENTER_MIX_SCALE) + (y * 0.04));
                    class_2680 state = mixNoise > PILLAR_FIELDS_CENTER_AMETHYST_THRESHOLD ? STAR_AMETHYST : BLACKROCK;
                    setBlock(region, chunkPos, x, y, z, state, minY, maxY);
                }
            }
        }
    }

    /**
     * anchorRandom is seeded from crystalSeed, so every chunk in the cell walks the same anchors
     * in the same order. placementRandom is reseeded per index i, so an attempt skipped by the
     * chance roll never shifts the face or size picked for later anchors. A radius of
     * PILLAR_FIELDS_CENTER_RADIUS - 1 = 15 keeps each rounded anchor inside the pillar, at or near
     * its rim, so a crystal placed on an open face rests on the pillar.
     */
    private void decoratePillarFieldsCentralPillar(class_3233 region, class_1923 chunkPos, long crystalSeed, int centerX, int centerZ, int startY, int endY, int minY, int maxY) {
        class_5819 anchorRandom = class_5819.method_43049(crystalSeed);
        // Rows available for anchors: 280 for the -12 to 267 span, and at least 1 so the draw
        // stays valid.
        int heightRange = Math.max(1, endY - startY + 1);
        double radius = PILLAR_FIELDS_CENTER_RADIUS - 1.0;

        // 160 attempts at 45% give about 72 anchors per cell. Each chunk writes only the crystals
        // whose target cell falls inside it.
        for (int i = 0; i < PILLAR_FIELDS_CENTER_CRYSTAL_ATTEMPTS; i++) {
            if (anchorRandom.method_43057() > PILLAR_FIELDS_CENTER_CRYSTAL_CHANCE) {
                continue;
            }
            double angle = anchorRandom.method_43058() * Math.PI * 2.0;
            int x = centerX + (int) Math.round(Math.cos(angle) * radius);
            int z = centerZ + (int) Math.round(Math.sin(angle) * radius);
            int y = startY + anchorRandom.method_43048(heightRange);
            class_5819 placementRandom = class_5819.method_43049(crystalSeed ^ 0x9e3779b97f4a7c15L ^ (i * 341873128712L));
            tryPlaceStarCrystalOnFace(region, chunkPos, placementRandom, new class_2338(x, y, z), minY, maxY);
        }
    }

    /**
     * Manhattan distance gives a diamond cross-section: radius 3 covers 2r² + 2r + 1 = 25 columns.
     * Every row from startY to endY is written, replacing whatever is there.
     */
    private void placeDiamondPillar(class_3233 region, class_1923 chunkPos, int centerX, int centerZ, int startY, int endY, int radius, class_2680 state, int minY, int maxY) {
        if (!intersectsChunk(chunkPos, centerX - radius, centerX + radius, centerZ - radius, centerZ + radius)) {
            return;
        }
        for (int x = centerX - radius; x <= centerX + radius; x++) {
            for (int z = centerZ - radius; z <= centerZ + radius; z++) {
                if (Math.abs(x - centerX) + Math.abs(z - centerZ) <= radius) {
                    for (int y = startY; y <= endY; y++) {
                        setBlock(region, chunkPos, x, y, z, state, minY, maxY);
                    }
                }
            }
        }
    }

    /**
     * Fills an octahedron where |dx| + |dy| + |dz| ≤ radius; radius 6 covers 377 blocks. The
     * bounding test checks only x and z because setBlock clips y.
     */
    private void placeCenteriumDiamond(class_3233 region, class_1923 chunkPos, int centerX, int centerY, int centerZ, int radius, int minY, int maxY) {
        if (!intersectsChunk(chunkPos, centerX - radius, centerX + radius, centerZ - radius, centerZ + radius)) {
            return;
        }
        for (int x = centerX - radius; x <= centerX + radius; x++) {
            for (int z = centerZ - radius; z <= centerZ + radius; z++) {
                int dx = Math.abs(x - centerX);
                int dz = Math.abs(z - centerZ);
                for (int y = centerY - radius; y <= centerY + radius; y++) {
                    int dy = Math.abs(y - centerY);
                    if (dx + dy + dz <= radius) {
                        setBlock(region, chunkPos, x, y, z, CENTERIUM, minY, maxY);
                    }
                }
            }
        }
    }

    /**
     * Floor islands are the non-mirrored case of generateSandTerraceIslands.
     */
    private void generateIslandCluster(class_3233 region, class_5819 random, long baseSeed, class_1923 chunkPos, int minY, int maxY, int seaLevel) {
        generateSandTerraceIslands(region, random, baseSeed, chunkPos, minY, maxY, seaLevel, false);
    }

    /**
     * Places 4 to 6 patches, each turning blackrock near a surface into star amethyst. A patch is
     * placed only where the scan down from the highest air row finds ground above seaLevel.
     */
    private void generateGeodeFields(class_3233 region, class_5819 random, class_1923 chunkPos, int minY, int maxY, int seaLevel) {
        int patches = GEODE_PATCH_MIN + random.method_43048(GEODE_PATCH_MAX - GEODE_PATCH_MIN + 1);
        for (int i = 0; i < patches; i++) {
            int x = chunkPos.method_8326() + random.method_43048(16);
            int z = chunkPos.method_8328() + random.method_43048(16);
            // When the surface is not above seaLevel, the radius is never drawn, so a miss uses
            // two draws instead of three.
            int y = findSurface(region, x, z, maxY - this.oceanDepth - 1, maxY, minY);
            if (y > seaLevel) {
                int radius = GEODE_RADIUS_MIN + random.method_43048(GEODE_RADIUS_MAX - GEODE_RADIUS_MIN + 1);
                paintAmethystPatch(region, chunkPos, random, x, y, z, radius, minY, maxY);
            }
        }
    }

    /**
     * One roll picks the spire type. Only the amethyst and star amethyst kinds honour fromIslands.
     */
    private void generateRandomSpire(class_3233 region, class_5819 random, long baseSeed, class_1923 chunkPos, int minY, int maxY, int seaLevel, boolean fromIslands, double spireRegionWeight) {
        float roll = random.method_43057();
        if (roll < AMETHYST_SPIRE_CHANCE) {
            generateAmethystSpire(region, random, baseSeed, chunkPos, minY, maxY, seaLevel, fromIslands, spireRegionWeight);
        } else if (roll < AMETHYST_SPIRE_CHANCE + STAR_AMETHYST_SPIRE_CHANCE) {
            generateStarAmethystSpire(region, random, baseSeed, chunkPos, minY, maxY, seaLevel, fromIslands, spireRegionWeight);
        } else {
            generateBlackrockSpire(region, random, baseSeed, chunkPos, minY, maxY, seaLevel, spireRegionWeight);
        }
    }

    /**
     * The base column is random inside the chunk. With fromIslands it stands on the first ground
     * above seaLevel; otherwise it stands at seaLevel, the first air row.
     */
    private void generateAmethystSpire(class_3233 region, class_5819 random, long baseSeed, class_1923 chunkPos, int minY, int maxY, int seaLevel, boolean fromIslands, double spireRegionWeight) {
        int baseX = chunkPos.method_8326() + random.method_43048(16);
        int baseZ = chunkPos.method_8328() + random.method_43048(16);
        int baseY;
        if (fromIslands) {
            baseY = findSurface(region, baseX, baseZ, maxY - this.oceanDepth - 1, maxY, minY);
            // A failed island search returns after only the two position draws, so later draws
            // from the shared random shift.
            if (baseY <= seaLevel) {
                return;
            }
        } else {
            baseY = seaLevel;
        }

        // Height is 30 to 160, plus at most 54 rows from the region weight.
        int height = AMETHYST_SPIRE_MIN + random.method_43048(AMETHYST_SPIRE_MAX - AMETHYST_SPIRE_MIN + 1)
                + (int) (spireRegionWeight * SPIRE_HEIGHT_BOOST);
        float rootScale = 0.25f + random.method_43057() * 0.15f;
        // Root depth below the base is 10 to 23 rows plus height × 0.25 to 0.40. A height of 100,
        // a draw of 5 and a scale of 0.30 give 10 + 5 + 30 = 45 rows, reaching down into the floor
        // water.
        int rootDepth = 10 + random.method_43048(14) + (int) Math.floor(height * rootScale);
        float baseRadius = 3.0f + random.method_43057() * 2.5f;

        generateJaggedSpire(region, chunkPos, random, baseSeed, baseX, baseY, baseZ, rootDepth, height, baseRadius, AMETHYST_BLOCK, true, minY, maxY);
    }

    /**
     * Builds a star amethyst spire like generateAmethystSpire but with slightly deeper roots, then
     * turns parts of it into rock.
     */
    private void generateStarAmethystSpire(class_3233 region, class_5819 random, long baseSeed, class_1923 chunkPos, int minY, int maxY, int seaLevel, boolean fromIslands, double spireRegionWeight) {
        int baseX = chunkPos.method_8326() + random.method_43048(16);
        int baseZ = chunkPos.method_8328() + random.method_43048(16);
        int baseY;
        if (fromIslands) {
            baseY = findSurface(region, baseX, baseZ, maxY - this.oceanDepth - 1, maxY, minY);
            if (baseY <= seaLevel) {
                return;
            }
        } else {
            baseY = seaLevel;
        }

        int height = AMETHYST_SPIRE_MIN + random.method_43048(AMETHYST_SPIRE_MAX - AMETHYST_SPIRE_MIN + 1)
                + (int) (spireRegionWeight * SPIRE_HEIGHT_BOOST);
        float rootScale = 0.28f + random.method_43057() * 0.16f;
        int rootDepth = 12 + random.method_43048(16) + (int) Math.floor(height * rootScale);
        float baseRadius = 3.0f + random.method_43057() * 2.5f;

        generateJaggedSpire(region, chunkPos, random, baseSeed, baseX, baseY, baseZ, rootDepth, height, baseRadius, STAR_AMETHYST, true, minY, maxY);

        int startY = baseY - rootDepth;
        int endY = baseY + height;
        // The scan radius reaches 6.5 past the base radius and rounds up: a base radius of 4.2
        // gives 11.
        int maxRadius = (int) Math.ceil(baseRadius + 6.5);
        mixStarAmethystSpireMaterials(region, chunkPos, baseSeed, baseX, baseY, baseZ, startY, endY, maxRadius, minY, maxY);
    }

    /**
     * Blackrock spires stand on seaLevel - 1, the top water row. They are thinner, with a radius
     * of 2.1 to 3.9, and their roots reach 12 to 29 rows plus height × 0.30 to 0.48 below the
     * base.
     */
    private void generateBlackrockSpire(class_3233 region, class_5819 random, long baseSeed, class_1923 chunkPos, int minY, int maxY, int seaLevel, double spireRegionWeight) {
        int baseX = chunkPos.method_8326() + random.method_43048(16);
        int baseZ = chunkPos.method_8328() + random.method_43048(16);
        int baseY = seaLevel - 1;

        int height = BLACKROCK_SPIRE_MIN + random.method_43048(BLACKROCK_SPIRE_MAX - BLACKROCK_SPIRE_MIN + 1)
                + (int) (spireRegionWeight * SPIRE_HEIGHT_BOOST);
        float rootScale = 0.30f + random.method_43057() * 0.18f;
        int depth = 12 + random.method_43048(18) + (int) Math.floor(height * rootScale);
        float baseRadius = 2.1f + random.method_43057() * 1.8f;

        generateJaggedSpire(region, chunkPos, random, baseSeed, baseX, baseY, baseZ, depth, height, baseRadius, BLACKROCK, true, minY, maxY);
    }

    /**
     * Replaces STAR_AMETHYST within a cylinder around the spire: far below the base mostly with
     * deepslate and blackrock, just below it partly with blackrock, and above it only where the
     * noise exceeds 0.72. Any star amethyst in range is affected, not only the spire's own.
     */
    private void mixStarAmethystSpireMaterials(class_3233 region, class_1923 chunkPos, long baseSeed, int baseX, int baseY, int baseZ, int startY, int endY, int maxRadius, int minY, int maxY) {
        // Clips the scan box to the chunk up front, so only local columns are visited.
        int minX = Math.max(chunkPos.method_8326(), baseX - maxRadius);
        int maxX = Math.min(chunkPos.method_8327(), baseX + maxRadius);
        int minZ = Math.max(chunkPos.method_8328(), baseZ - maxRadius);
        int maxZ = Math.min(chunkPos.method_8329(), baseZ + maxRadius);
        int minScanY = Math.max(minY, startY);
        int maxScanY = Math.min(maxY - 1, endY);
        if (minScanY > maxScanY) {
            return;
        }

        long mixSeed = baseSeed ^ 0x51ac1d55L;
        for (int x = minX; x <= maxX; x++) {
            for (int z = minZ; z <= maxZ; z++) {
                int dx = x - baseX;
                int dz = z - baseZ;
                if (dx * dx + dz * dz > maxRadius * maxRadius) {
                    continue;
                }
                for (int y = minScanY; y <= maxScanY; y++) {
                    class_2338 pos = new class_2338(x, y, z);
                    class_2680 current = region.method_8320(pos);
                    if (!current.method_27852(ModBlocks.STAR_AMETHYST)) {
                        continue;
                    }
                    double mix = valueNoise2D(mixSeed, x * 0.18, (z * 0.18) + (y * 0.09));
                    // More than 8 rows below the base, noise above 0.12 gives deepslate, noise
                    // from 0.02 to 0.12 gives blackrock, and lower noise keeps the block. From 8
                    // rows below up to the base, noise above 0.18 gives blackrock. At and above
                    // the base, only noise above 0.72 does.
                    if (y < baseY - 8) {
                        if (mix > 0.12) {
                            setBlock(region, chunkPos, x, y, z, DEEPSLATE, minY, maxY);
                        } else if (mix > 0.02) {
                            setBlock(region, chunkPos, x, y, z, BLACKROCK, minY, maxY);
                        }
                    } else if (y < baseY) {
                        if (mix > 0.18) {
                            setBlock(region, chunkPos, x, y, z, BLACKROCK, minY, maxY);
                        }
                    } else if (mix > 0.72) {
                        setBlock(region, chunkPos, x, y, z, BLACKROCK, minY, maxY);
                    }
                }
            }
        }
    }

    /**
     * Ceiling islands are mirrored about topSeaLevel.
     */
    private void generateCeilingIslandCluster(class_3233 region, class_5819 random, long baseSeed, class_1923 chunkPos, int minY, int maxY, int ceilingSeaLevel) {
        generateSandTerraceIslands(region, random, baseSeed, chunkPos, minY, maxY, ceilingSeaLevel, true);
    }

    /**
     * Ceiling version of generateGeodeFields: it scans upward from the ceiling sea level and skips
     * columns where nothing solid lies below the top row.
     */
    private void generateCeilingGeodeFields(class_3233 region, class_5819 random, class_1923 chunkPos, int minY, int maxY, int ceilingSeaLevel) {
        int patches = GEODE_PATCH_MIN + random.method_43048(GEODE_PATCH_MAX - GEODE_PATCH_MIN + 1);
        for (int i = 0; i < patches; i++) {
            int x = chunkPos.method_8326() + random.method_43048(16);
            int z = chunkPos.method_8328() + random.method_43048(16);
            // findCeilingSurface returns maxY on a miss, which the ≥ maxY - 1 test catches. The
            // radius is drawn only after a hit.
            int y = findCeilingSurface(region, x, z, ceilingSeaLevel, maxY);
            if (y >= maxY - 1) {
                continue;
            }
            int radius = GEODE_RADIUS_MIN + random.method_43048(GEODE_RADIUS_MAX - GEODE_RADIUS_MIN + 1);
            paintAmethystPatch(region, chunkPos, random, x, y, z, radius, minY, maxY);
        }
    }

    /**
     * Same 50/20/30 split as generateRandomSpire, applied to hanging spires.
     */
    private void generateRandomCeilingSpire(class_3233 region, class_5819 random, long baseSeed, class_1923 chunkPos, int minY, int maxY, int ceilingSeaLevel, boolean fromIslands, double spireRegionWeight) {
        float roll = random.method_43057();
        if (roll < AMETHYST_SPIRE_CHANCE) {
            generateCeilingAmethystSpire(region, random, baseSeed, chunkPos, minY, maxY, ceilingSeaLevel, fromIslands, spireRegionWeight);
        } else if (roll < AMETHYST_SPIRE_CHANCE + STAR_AMETHYST_SPIRE_CHANCE) {
            generateCeilingStarAmethystSpire(region, random, baseSeed, chunkPos, minY, maxY, ceilingSeaLevel, fromIslands, spireRegionWeight);
        } else {
            generateCeilingBlackrockSpire(region, random, baseSeed, chunkPos, minY, maxY, ceilingSeaLevel, spireRegionWeight);
        }
    }

    /**
     * For ceiling spires the shaft hangs down: heightDown is the long part reaching into the air
     * gap, and heightUp is the 6 to 13 rows rising into the top water.
     */
    private void generateCeilingAmethystSpire(class_3233 region, class_5819 random, long baseSeed, class_1923 chunkPos, int minY, int maxY, int ceilingSeaLevel, boolean fromIslands, double spireRegionWeight) {
        int baseX = chunkPos.method_8326() + random.method_43048(16);
        int baseZ = chunkPos.method_8328() + random.method_43048(16);
        int baseY;
        if (fromIslands) {
            baseY = findCeilingSurface(region, baseX, baseZ, ceilingSeaLevel, maxY);
            if (baseY >= maxY - 1) {
                return;
            }
        } else {
            baseY = ceilingSeaLevel;
        }

        int heightDown = AMETHYST_SPIRE_MIN + random.method_43048(AMETHYST_SPIRE_MAX - AMETHYST_SPIRE_MIN + 1)
                + (int) (spireRegionWeight * SPIRE_HEIGHT_BOOST);
        int heightUp = 6 + random.method_43048(8);
        float baseRadius = 3.0f + random.method_43057() * 2.5f;

        // XOR-ing the base seed gives a ceiling spire a different shape from a floor spire built
        // on the same column.
        generateJaggedSpire(region, chunkPos, random, baseSeed ^ 0xc0114edL, baseX, baseY, baseZ, heightDown, heightUp, baseRadius, AMETHYST_BLOCK, true, minY, maxY);
    }

    private void generateCeilingStarAmethystSpire(class_3233 region, class_5819 random, long baseSeed, class_1923 chunkPos, int minY, int maxY, int ceilingSeaLevel, boolean fromIslands, double spireRegionWeight) {
        int baseX = chunkPos.method_8326() + random.method_43048(16);
        int baseZ = chunkPos.method_8328() + random.method_43048(16);
        int baseY;
        if (fromIslands) {
            baseY = findCeilingSurface(region, baseX, baseZ, ceilingSeaLevel, maxY);
            if (baseY >= maxY - 1) {
                return;
            }
        } else {
            baseY = ceilingSeaLevel;
        }

        int heightDown = AMETHYST_SPIRE_MIN + random.method_43048(AMETHYST_SPIRE_MAX - AMETHYST_SPIRE_MIN + 1)
                + (int) (spireRegionWeight * SPIRE_HEIGHT_BOOST);
        int heightUp = 6 + random.method_43048(8);
        float baseRadius = 3.0f + random.method_43057() * 2.5f;

        generateJaggedSpire(region, chunkPos, random, baseSeed ^ 0xc0114edL, baseX, baseY, baseZ, heightDown, heightUp, baseRadius, STAR_AMETHYST, true, minY, maxY);
    }

    /**
     * Blackrock ceiling spires always start at topSeaLevel, rise 8 to 19 rows into the water, have
     * a radius of 2.0 to 3.6, and carry no crystal clusters because withClusters is false.
     */
    private void generateCeilingBlackrockSpire(class_3233 region, class_5819 random, long baseSeed, class_1923 chunkPos, int minY, int maxY, int ceilingSeaLevel, double spireRegionWeight) {
        int baseX = chunkPos.method_8326() + random.method_43048(16);
        int baseZ = chunkPos.method_8328() + random.method_43048(16);
        int baseY = ceilingSeaLevel;

        int heightDown = BLACKROCK_SPIRE_MIN + random.method_43048(BLACKROCK_SPIRE_MAX - BLACKROCK_SPIRE_MIN + 1)
                + (int) (spireRegionWeight * SPIRE_HEIGHT_BOOST);
        int heightUp = 8 + random.method_43048(12);
        float baseRadius = 2.0f + random.method_43057() * 1.6f;

        generateJaggedSpire(region, chunkPos, random, baseSeed ^ 0xbadc0feeeL, baseX, baseY, baseZ, heightDown, heightUp, baseRadius, BLACKROCK, false, minY, maxY);
    }

    /**
     * Most island clusters place a single island, but one in ten places two. The square scan
     * reaches past the chunk, and setBlock drops whatever falls outside it. A ceiling island is the
     * floor island mirrored about its surface row: it hangs from the top water, sand facing down.
     */
    private void generateSandTerraceIslands(class_3233 region, class_5819 random, long baseSeed, class_1923 chunkPos, int minY, int maxY, int seaLevel, boolean ceiling) {
        int islands = random.method_43057() < 0.1f ? 2 : 1;
        for (int i = 0; i < islands; i++) {
            int centerX = chunkPos.method_8326() + random.method_43048(16);
            int centerZ = chunkPos.method_8328() + random.method_43048(16);
            int radius = ISLAND_MIN_RADIUS + random.method_43048(ISLAND_MAX_RADIUS - ISLAND_MIN_RADIUS + 1);
            // The box is padded 2 blocks beyond the radius; the distance test below drops those
            // extra columns.
            int minX = centerX - radius - 2;
            int maxX = centerX + radius + 2;
            int minZ = centerZ - radius - 2;
            int maxZ = centerZ + radius + 2;

            for (int x = minX; x <= maxX; x++) {
                for (int z = minZ; z <= maxZ; z++) {
                    double dx = x - centerX;
                    double dz = z - centerZ;
                    double dist = Math.sqrt(dx * dx + dz * dz);
                    if (dist > radius) {
                        continue;
                    }
                    // edge is 0 at the centre and 1 at the rim. mask is its complement and sets
                    // the depth.
                    double edge = dist / radius;
                    double mask = 1.0 - edge;
                    double terraceNoise = valueNoise2D(baseSeed ^ 0xa5a5a5a5L, x * TERRACE_NOISE_SCALE, z * TERRACE_NOISE_SCALE);
                    int offset;
                    // The inner 35% stays level: with radius 20, every column within 7 blocks of
                    // the centre keeps offset 0.
                    if (edge <= 0.35) {
                        offset = 0;
                    } else {
                        // Noise plus a bias of (0.5 - edge) × 1.25 steps the surface. Edge 0.5
                        // with noise 0.4 gives 0.4, so the offset is +1; edge 0.8 with noise 0.2
                        // gives -0.175, so the offset is 0. The outer 10% is forced 2 rows down.
                        double terrace = terraceNoise + (0.5 - edge) * 1.25;
                        if (edge > 0.9) {
                            offset = -2;
                        } else if (terrace > 0.35) {
                            offset = 1;
                        } else if (terrace > -0.25) {
                            offset = 0;
                        } else if (terrace > -0.65) {
                            offset = -1;
                        } else {
                            offset = -2;
                        }
                    }
                    // Offsets are negated for the ceiling, so terraces rise toward the air gap in
                    // both layers.
                    int surfaceY = ceiling ? seaLevel - offset : seaLevel + offset;
                    if (surfaceY <= minY || surfaceY >= maxY - 1) {
                        continue;
                    }
                    // Depth is 6 + floor(mask² × 14): 20 rows at the centre, 6 + 3 = 9 at edge 0.5
                    // and 6 at the rim. The loop writes depth + 1 rows and stops at minY.
                    int depth = 6 + (int) Math.floor(mask * mask * 14.0);
                    for (int y = surfaceY; y >= surfaceY - depth && y >= minY; y--) {
                        class_2680 target;
                        // The top two rows (the bottom two when mirrored) are star sand. Rock
                        // below is deepslate or blackrock chosen by noise, and from four rows down
                        // 6% of blocks become star amethyst.
                        if (y >= surfaceY - 1) {
                            target = STAR_SAND;
                        } else {
                            double rockNoise = valueNoise2D(baseSeed ^ 0xb16b00b5L, x * 0.12, z * 0.12 + (y * 0.07));
                            target = rockNoise > 0.4 ? DEEPSLATE : BLACKROCK;
                            if (y <= surfaceY - 4 && random.method_43057() < 0.06f) {
                                target = STAR_AMETHYST;
                            }
                        }
                        // Mirrored y is 2 × surfaceY - y: with surfaceY 267, row 260 maps to 274,
                        // inside the top water.
                        setBlock(region, chunkPos, x, ceiling ? 2 * surfaceY - y : y, z, target, minY, maxY);
                    }
                }
            }
        }
    }

    /**
     * Turns exposed blackrock along short straight runs into star amethyst, and sometimes the
     * block just inside it too.
     */
    private void generateStarAmethystVeins(class_3233 region, class_5819 random, long baseSeed, class_1923 chunkPos, int minY, int maxY, int seaLevel, boolean ceiling, double crystalDensity) {
        int veins = 1 + random.method_43048(2);
        if (crystalDensity > 0.6) {
            veins++;
        }
        for (int i = 0; i < veins; i++) {
            int startX = chunkPos.method_8326() + random.method_43048(16);
            int startZ = chunkPos.method_8328() + random.method_43048(16);
            // Each vein picks one horizontal direction and 4 to 9 steps. It stops at the chunk
            // edge rather than continuing clipped.
            class_2350 dir = class_2350.class_2353.field_11062.method_10183(random);
            int length = 4 + random.method_43048(6);
            for (int step = 0; step < length; step++) {
                int x = startX + dir.method_10148() * step;
                int z = startZ + dir.method_10165() * step;
                if (x < chunkPos.method_8326() || x > chunkPos.method_8327() || z < chunkPos.method_8328() || z > chunkPos.method_8329()) {
                    break;
                }
                // Floor veins scan down from the highest air row and need ground above seaLevel.
                // Ceiling veins scan up from the ceiling sea level.
                int y = ceiling
                        ? findCeilingSurface(region, x, z, seaLevel, maxY)
                        : findSurface(region, x, z, maxY - this.oceanDepth - 1, maxY, minY);
                if (ceiling) {
                    if (y >= maxY - 1) {
                        continue;
                    }
                } else if (y <= seaLevel) {
                    continue;
                }
                class_2338 pos = new class_2338(x, y, z);
                class_2680 state = region.method_8320(pos);
                // Only a blackrock surface is changed; other surfaces skip this step, but the vein
                // goes on.
                if (!state.method_27852(class_2246.field_23869)) {
                    continue;
                }
                setBlock(region, chunkPos, x, y, z, STAR_AMETHYST, minY, maxY);
                // The inner block is the one below the surface for the floor and above it for the
                // ceiling. It turns with 60% chance, and only if it is also blackrock.
                class_2338 inner = ceiling ? pos.method_10084() : pos.method_10074();
                if (inner.method_10264() >= minY && inner.method_10264() < maxY) {
                    class_2680 innerState = region.method_8320(inner);
                    if (innerState.method_27852(class_2246.field_23869) && random.method_43057() < 0.6f) {
                        setBlock(region, chunkPos, inner.method_10263(), inner.method_10264(), inner.method_10260(), STAR_AMETHYST, minY, maxY);
                    }
                }
            }
        }
    }

    /**
     * Stamps small ore-bearing spheres into rock inside the water bands: between minY + 5 and
     * seaLevel - 6 for the floor, or between seaLevel + 6 and maxY - 5 above topSeaLevel for the
     * ceiling.
     */
    private void generateDeepslatePockets(class_3233 region, class_5819 random, class_1923 chunkPos, int minY, int maxY, int seaLevel, boolean ceiling, double crystalDensity) {
        // In the example world the floor band runs from -59 to -18.
        int bandMin = ceiling ? seaLevel + 6 : minY + 5;
        int bandMax = ceiling ? maxY - 5 : seaLevel - 6;
        if (bandMin >= bandMax) {
            return;
        }

        // Places 1 or 2 pockets, or one more above density 0.7, each with a radius of 2 to 4.
        int pockets = 1 + random.method_43048(2);
        if (crystalDensity > 0.7) {
            pockets++;
        }
        for (int i = 0; i < pockets; i++) {
            int centerX = chunkPos.method_8326() + random.method_43048(16);
            int centerZ = chunkPos.method_8328() + random.method_43048(16);
            int centerY = bandMin + random.method_43048(bandMax - bandMin + 1);
            int radius = 2 + random.method_43048(3);
            // depthFactor is the distance from the sea row in units of 20, capped at 1. Diamond
            // chance is 0.08 + density × 0.08 + factor × 0.08, so a pocket 20 rows deep at density
            // 0.5 gets 0.20.
            float depthFactor = ceiling ? (centerY - seaLevel) / 20.0f : (seaLevel - centerY) / 20.0f;
            float diamondChance = 0.08f + (float) (crystalDensity * 0.08) + class_3532.method_15363(depthFactor, 0.0f, 1.0f) * 0.08f;

            for (int dx = -radius; dx <= radius; dx++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    for (int dy = -radius; dy <= radius; dy++) {
                        int x = centerX + dx;
                        int z = centerZ + dz;
                        int y = centerY + dy;
                        if (y < minY || y >= maxY) {
                            continue;
                        }
                        if (x < chunkPos.method_8326() || x > chunkPos.method_8327() || z < chunkPos.method_8328() || z > chunkPos.method_8329()) {
                            continue;
                        }
                        // distSq holds the squared distance, compared against radius squared.
                        double distSq = dx * dx + dy * dy + dz * dz;
                        if (distSq > radius * radius) {
                            continue;
                        }
                        class_2338 pos = new class_2338(x, y, z);
                        class_2680 current = region.method_8320(pos);
                        // Only blackrock, deepslate and star amethyst become pocket blocks, so a
                        // pocket shows only where earlier passes put rock.
                        if (!current.method_27852(class_2246.field_23869)
                                && !current.method_27852(class_2246.field_28888)
                                && !current.method_27852(ModBlocks.STAR_AMETHYST)) {
                            continue;
                        }
                        // With a diamond chance of 0.20, a roll below 0.20 gives diamond ore,
                        // below 0.32 lapis, below 0.47 redstone, and anything higher plain
                        // deepslate. Each eligible block takes one draw.
                        float roll = random.method_43057();
                        class_2680 target = DEEPSLATE;
                        if (roll < diamondChance) {
                            target = DEEPSLATE_DIAMOND;
                        } else if (roll < diamondChance + 0.12f) {
                            target = DEEPSLATE_LAPIS;
                        } else if (roll < diamondChance + 0.27f) {
                            target = DEEPSLATE_REDSTONE;
                        }
                        setBlock(region, chunkPos, x, y, z, target, minY, maxY);
                    }
                }
            }
        }
    }

    /**
     * Places star crystals against rock, with 6 + floor(density × 8) attempts: 8 at density 0.35
     * and 13 near density 1.
     */
    private void placeStarCrystals(class_3233 region, class_5819 random, class_1923 chunkPos, int minY, int maxY, int seaLevel, boolean ceiling, double crystalDensity) {
        int attempts = 6 + (int) Math.floor(crystalDensity * 8.0);
        for (int i = 0; i < attempts; i++) {
            int x = chunkPos.method_8326() + random.method_43048(16);
            int z = chunkPos.method_8328() + random.method_43048(16);
            // 70% of attempts use the surface. The rest test a random row anywhere in the world
            // and keep it only if that block is rock.
            boolean surfacePick = random.method_43057() < 0.7f;
            int y;
            if (surfacePick) {
                y = ceiling
                        ? findCeilingSurface(region, x, z, seaLevel, maxY)
                        : findSurface(region, x, z, maxY - this.oceanDepth - 1, maxY, minY);
                if (ceiling) {
                    if (y >= maxY - 1) {
                        continue;
                    }
                } else if (y <= seaLevel) {
                    continue;
                }
            } else {
                y = minY + random.method_43048(Math.max(1, (maxY - minY)));
            }

            class_2338 basePos = new class_2338(x, y, z);
            class_2680 baseState = region.method_8320(basePos);
            if (!isRockish(baseState)) {
                continue;
            }

            // Floor crystals point up and ceiling crystals down 55% of the time; otherwise they
            // take a random horizontal face.
            class_2350 face;
            if (ceiling) {
                face = random.method_43057() < 0.55f ? class_2350.field_11033 : class_2350.class_2353.field_11062.method_10183(random);
            } else {
                face = random.method_43057() < 0.55f ? class_2350.field_11036 : class_2350.class_2353.field_11062.method_10183(random);
            }
            class_2338 target = basePos.method_10093(face);
            if (target.method_10264() < minY || target.method_10264() >= maxY) {
                continue;
            }
            if (target.method_10263() < chunkPos.method_8326() || target.method_10263() > chunkPos.method_8327()) {
                continue;
            }
            if (target.method_10260() < chunkPos.method_8328() || target.method_10260() > chunkPos.method_8329()) {
                continue;
            }

            class_2680 targetState = region.method_8320(target);
            if (!targetState.method_26215() && !isStarWater(targetState.method_26227())) {
                continue;
            }
            // The crystal is waterlogged exactly when the target cell holds star water.
            boolean waterlogged = isStarWater(region.method_8316(target));
            class_2680 crystal = ModBlocks.STAR_CRYSTAL.method_9564()
                    .method_11657(StarCrystalBlock.FACING, face)
                    .method_11657(StarCrystalBlock.SIZE, StarCrystalSize.random(random))
                    .method_11657(StarCrystalBlock.WATERLOGGED, waterlogged);
            setBlock(region, chunkPos, target.method_10263(), target.method_10264(), target.method_10260(), crystal, minY, maxY);
        }
    }

    /**
     * Near the waterline, turns surface blocks into star sand in diagonal stripes, and sometimes
     * places a starlight above them.
     */
    private void applyStarSandRipples(class_3233 region, class_1923 chunkPos, long baseSeed, int minY, int maxY, int seaLevel, double crystalDensity) {
        double rippleGate = valueNoise2D(baseSeed ^ 0x4f1ce5a1L, chunkPos.method_8326() * 0.0015, chunkPos.method_8328() * 0.0015);
        // The pass is skipped only when the gate is below 0.35 and the density is also below 0.65.
        if (rippleGate < 0.35 && crystalDensity < 0.65) {
            return;
        }

        for (int dx = 0; dx < 16; dx++) {
            for (int dz = 0; dz < 16; dz++) {
                int x = chunkPos.method_8326() + dx;
                int z = chunkPos.method_8328() + dz;
                // Scans from seaLevel + 10 and accepts surfaces from seaLevel - 2 to seaLevel + 8.
                int y = findSurface(region, x, z, seaLevel + 10, maxY, minY);
                if (y <= seaLevel - 3 || y > seaLevel + 8) {
                    continue;
                }
                // Only blocks with star water in the 7 × 7 square on their row or the row below
                // are changed.
                if (!touchesStarWater(region, x, y, z, 3)) {
                    continue;
                }

                double terraceNoise = valueNoise2D(baseSeed ^ 0x9e3779b97f4a7c15L, x * TERRACE_NOISE_SCALE, z * TERRACE_NOISE_SCALE);
                double crystalNoise = valueNoise2D(baseSeed ^ 0xc0a1d00dL, x * CRYSTAL_FIELD_SCALE, z * CRYSTAL_FIELD_SCALE);
                double crystalField = (crystalNoise + 1.0) * 0.5;
                // Stripes run along x + z with a period of 2π / 0.22, about 28.6, bent by the
                // crystal noise.
                double ripple = Math.sin((x + z) * CRYSTAL_RIPPLE_SCALE + (crystalNoise * 6.0));
                int band = y - seaLevel;
                // step = floorDiv(band + 2, 2): band -2 gives 0, band 0 gives 1 and band 8 gives
                // 5. Each two rows up raise the threshold by 0.06, so sand thins with height.
                int step = Math.floorDiv(band + 2, 2);
                double threshold = -0.05 + (step * 0.06) - (crystalField * 0.35) - (crystalDensity * 0.08);
                // Band 0 with a crystal field of 0.5 and a density of 0.5 gives -0.05 + 0.06 -
                // 0.175 - 0.04 = -0.205. The surface block itself becomes sand; nothing is stacked
                // on it.
                if (terraceNoise + ripple * 0.25 > threshold) {
                    setBlock(region, chunkPos, x, y, z, STAR_SAND, minY, maxY);
                    // Starlight is placed only where the local crystal field exceeds 0.6 and the
                    // light noise exceeds 0.55, and only into empty, fluid-free space.
                    double lightNoise = valueNoise2D(baseSeed ^ 0x51edbeef5L, x * 0.18, z * 0.18);
                    if (crystalField > 0.6 && lightNoise > 0.55) {
                        tryPlaceStarlight(region, chunkPos, x, y + 1, z, minY, maxY);
                    }
                }
            }
        }
    }

    /**
     * Fills a flat disc of star sand with a radius of 24 to 44 at the given height, replacing air,
     * water and rock alike. The loop covers the whole disc and only in-chunk cells are written.
     */
    private void generateSandSheet(class_3233 region, class_1923 chunkPos, class_5819 random, int y, int thickness, int minY, int maxY) {
        int radius = SAND_SHEET_MIN_RADIUS + random.method_43048(SAND_SHEET_MAX_RADIUS - SAND_SHEET_MIN_RADIUS + 1);
        int cx = chunkPos.method_8326() + random.method_43048(16);
        int cz = chunkPos.method_8328() + random.method_43048(16);
        for (int x = cx - radius; x <= cx + radius; x++) {
            for (int z = cz - radius; z <= cz + radius; z++) {
                double dx = x - cx;
                double dz = z - cz;
                if (dx * dx + dz * dz > radius * radius) {
                    continue;
                }
                // Rows run from y down to y - thickness + 1.
                for (int t = 0; t < thickness; t++) {
                    int yy = y - t;
                    if (yy < minY || yy >= maxY) {
                        continue;
                    }
                    if (x < chunkPos.method_8326() || x > chunkPos.method_8327()) {
                        continue;
                    }
                    if (z < chunkPos.method_8328() || z > chunkPos.method_8329()) {
                        continue;
                    }
                    setBlock(region, chunkPos, x, yy, z, STAR_SAND, minY, maxY);
                }
            }
        }
    }

    /**
     * Cuts warped rings through land above seaLevel and rebuilds each ring column in layers: sand
     * on top, then rock and ore.
     */
    private void generateSandRingTerraces(class_3233 region, class_5819 random, long baseSeed, class_1923 chunkPos, int minY, int maxY, int seaLevel, double crystalDensity, float ringScale) {
        if (ringScale <= 0.0f) {
            return;
        }
        double ringGate = valueNoise2D(baseSeed ^ 0xd1ceb00bL, chunkPos.method_8326() * 0.0015, chunkPos.method_8328() * 0.0015);
        // Skipped only when the gate is under 0.32 and the density is also under 0.7.
        if (ringGate < DISC_FIELDS_RING_GATE_THRESHOLD && crystalDensity < 0.7) {
            return;
        }
        // A partial weight passes with chance equal to the weight; a full weight skips the draw.
        if (ringScale < 1.0f && random.method_43057() > ringScale) {
            return;
        }

        // With DISC_FIELDS_EXTRA_RINGS at 0 this gives one ring, plus a second with chance 0.25 ×
        // weight.
        int rings = 1 + Math.max(0, Math.round(DISC_FIELDS_EXTRA_RINGS * ringScale));
        if (random.method_43057() < DISC_FIELDS_DOUBLE_RING_CHANCE * ringScale) {
            rings++;
        }

        for (int ringIndex = 0; ringIndex < rings; ringIndex++) {
            int centerX = chunkPos.method_8326() + random.method_43048(16);
            int centerZ = chunkPos.method_8328() + random.method_43048(16);
            int radius = RING_MIN_RADIUS + random.method_43048(RING_MAX_RADIUS - RING_MIN_RADIUS + 1);
            // Width runs from 3 to 6; depth from 6 to 20 plus floor(density × 6).
            int width = 3 + random.method_43048(4);
            int depth = RING_MIN_DEPTH + random.method_43048(RING_MAX_DEPTH - RING_MIN_DEPTH + 1)
                    + (int) Math.floor(crystalDensity * 6.0);

            for (int dx = 0; dx < 16; dx++) {
                for (int dz = 0; dz < 16; dz++) {
                    int x = chunkPos.method_8326() + dx;
                    int z = chunkPos.method_8328() + dz;
                    // Unlike the islands, the ring loop covers only the chunk's own 16 × 16
                    // columns.
                    double dist = Math.sqrt((double) (x - centerX) * (x - centerX) + (double) (z - centerZ) * (z - centerZ));
                    double warp = valueNoise2D(baseSeed ^ 0xa5a5a5a5L, x * RING_WARP_SCALE, z * RING_WARP_SCALE) * 2.6;
                    double band = Math.abs(dist - radius);
                    double thickness = width + warp;
                    if (band > thickness) {
                        continue;
                    }

                    // A ring applies only where land already stands above seaLevel, scanning from
                    // seaLevel + 12, and only if that surface is blackrock, deepslate or star
                    // amethyst.
                    int surfaceY = findSurface(region, x, z, seaLevel + 12, maxY, minY);
                    if (surfaceY <= seaLevel) {
                        continue;
                    }
                    class_2338 surfacePos = new class_2338(x, surfaceY, z);
                    class_2680 surfaceState = region.method_8320(surfacePos);
                    if (!surfaceState.method_27852(class_2246.field_23869)
                            && !surfaceState.method_27852(class_2246.field_28888)
                            && !surfaceState.method_27852(ModBlocks.STAR_AMETHYST)) {
                        continue;
                    }

                    // Columns near the ring's centre line dig deeper. Radius 20, width 4, warp 0
                    // and distance 22 give a band of 2 and round(2 × 2.5) = 5 extra rows.
                    int extra = Math.max(0, (int) Math.round((thickness - band) * 2.5));
                    int columnDepth = depth + extra;
                    float diamondChance = 0.12f + (float) (crystalDensity * 0.08);
                    for (int i = 0; i <= columnDepth; i++) {
                        int y = surfaceY - i;
                        if (y < minY) {
                            break;
                        }
                        class_2680 target;
                        // Rows 0 and 1 are star sand and rows 2 and 3 are blackrock. From row 4
                        // on, a row is deepslate where the layer noise exceeds 0.35 and blackrock
                        // otherwise, with 8% star amethyst, and from row 5 on an ore roll may
                        // override it.
                        if (i <= 1) {
                            target = STAR_SAND;
                        } else {
                            double layerNoise = valueNoise2D(baseSeed ^ 0xb16b00b5L, x * 0.12, z * 0.12 + (y * 0.07));
                            target = layerNoise > 0.35 && i > 3 ? DEEPSLATE : BLACKROCK;
                            if (i > 3 && random.method_43057() < 0.08f) {
                                target = STAR_AMETHYST;
                            }
                            // Ore roll: diamond below 0.12 + density × 0.08, then lapis for the
                            // next 0.12 and redstone for the next 0.15. Row 4 takes one draw and
                            // each deeper row takes two.
                            if (i > 4) {
                                float roll = random.method_43057();
                                if (roll < diamondChance) {
                                    target = DEEPSLATE_DIAMOND;
                                } else if (roll < diamondChance + 0.12f) {
                                    target = DEEPSLATE_LAPIS;
                                } else if (roll < diamondChance + 0.27f) {
                                    target = DEEPSLATE_REDSTONE;
                                }
                            }
                        }
                        setBlock(region, chunkPos, x, y, z, target, minY, maxY);
                    }
                }
            }
        }
    }

    /**
     * Floor band only, with the same limits as the floor pockets. Every blackrock and deepslate
     * block within a radius of 2 or 3 becomes diamond ore.
     */
    private void generateUnderwaterDiamondClusters(class_3233 region, class_5819 random, class_1923 chunkPos, int minY, int maxY, int seaLevel) {
        int bandMin = minY + 5;
        int bandMax = seaLevel - 6;
        if (bandMin >= bandMax) {
            return;
        }

        // Places 1 or 2 clusters, plus one more on a 20% roll.
        int clusters = 1 + random.method_43048(2);
        if (random.method_43057() < 0.2f) {
            clusters++;
        }

        for (int i = 0; i < clusters; i++) {
            int centerX = chunkPos.method_8326() + random.method_43048(16);
            int centerZ = chunkPos.method_8328() + random.method_43048(16);
            int centerY = bandMin + random.method_43048(bandMax - bandMin + 1);
            int radius = 2 + random.method_43048(2);

            for (int dx = -radius; dx <= radius; dx++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    for (int dy = -radius; dy <= radius; dy++) {
                        int x = centerX + dx;
                        int z = centerZ + dz;
                        int y = centerY + dy;
                        if (y < minY || y >= maxY) {
                            continue;
                        }
                        if (x < chunkPos.method_8326() || x > chunkPos.method_8327()) {
                            continue;
                        }
                        if (z < chunkPos.method_8328() || z > chunkPos.method_8329()) {
                            continue;
                        }
                        double distSq = dx * dx + dy * dy + dz * dz;
                        if (distSq > radius * radius) {
                            continue;
                        }
                        class_2338 pos = new class_2338(x, y, z);
                        class_2680 current = region.method_8320(pos);
                        // Star amethyst is left as it is here, unlike in generateDeepslatePockets.
                        if (!current.method_27852(class_2246.field_23869)
                                && !current.method_27852(class_2246.field_28888)) {
                            continue;
                        }
                        setBlock(region, chunkPos, x, y, z, DEEPSLATE_DIAMOND, minY, maxY);
                    }
                }
            }
        }
    }

    /**
     * Plants coral trees rooted in the water band that grow toward the air gap. For the floor,
     * each forest's highest tip is capped with a sand shore.
     */
    private void generateCoralForests(class_3233 region, class_5819 random, class_1923 chunkPos, int minY, int maxY, int seaLevel, boolean ceiling, double crystalDensity, float densityBoost, int extraForests) {
        int bandMin = ceiling ? seaLevel + 6 : minY + 5;
        int bandMax = ceiling ? maxY - 5 : seaLevel - 6;
        if (bandMin >= bandMax) {
            return;
        }

        // The gate is (0.2 + density × 0.3) × boost, clamped to 0.05 to 0.95. Density 0.5 with
        // boost 1.4 gives 0.49.
        float densityGate = (float) (0.2 + crystalDensity * 0.3) * densityBoost;
        densityGate = class_3532.method_15363(densityGate, 0.05f, 0.95f);
        if (random.method_43057() > densityGate) {
            return;
        }

        // Builds 1 or 2 forests plus the extras, and one more above density 0.75.
        int forests = 1 + random.method_43048(2) + Math.max(0, extraForests);
        if (crystalDensity > 0.75) {
            forests++;
        }

        // Floor trees grow up and ceiling trees grow down.
        class_2350 growth = ceiling ? class_2350.field_11033 : class_2350.field_11036;
        for (int forest = 0; forest < forests; forest++) {
            int centerX = chunkPos.method_8326() + random.method_43048(16);
            int centerZ = chunkPos.method_8328() + random.method_43048(16);
            int radius = CORAL_FOREST_MIN_RADIUS + random.method_43048(CORAL_FOREST_MAX_RADIUS - CORAL_FOREST_MIN_RADIUS + 1);
            // Tree attempts are max(6, floor(r² × 0.28)): 7 at radius 5 and 28 at radius 10.
            int trees = Math.max(6, (int) Math.floor(radius * radius * 0.28));
            class_2338 shoreTip = null;

            for (int attempt = 0; attempt < trees; attempt++) {
                int x = centerX + random.method_43048(radius * 2 + 1) - radius;
                int z = centerZ + random.method_43048(radius * 2 + 1) - radius;
                if (x < chunkPos.method_8326() || x > chunkPos.method_8327()) {
                    continue;
                }
                if (z < chunkPos.method_8328() || z > chunkPos.method_8329()) {
                    continue;
                }
                double dist = Math.sqrt((double) (x - centerX) * (x - centerX) + (double) (z - centerZ) * (z - centerZ));
                // Up to 0.8 of random slack softens the forest's edge.
                if (dist > radius + random.method_43057() * 0.8f) {
                    continue;
                }

                // Each tree starts on a random row of the band and is skipped unless that cell
                // holds star water.
                int baseY = bandMin + random.method_43048(bandMax - bandMin + 1);
                class_2338 basePos = new class_2338(x, baseY, z);
                if (!isStarWater(region.method_8316(basePos))) {
                    continue;
                }

                // Only floor forests track the highest tip for the shore.
                class_2338 tip = placeCoralTree(region, chunkPos, random, basePos, growth, minY, maxY);
                if (!ceiling && tip != null) {
                    if (shoreTip == null || tip.method_10264() > shoreTip.method_10264()) {
                        shoreTip = tip;
                    }
                }
            }

            // The shore's top layer sits one row above the highest tip.
            if (!ceiling && shoreTip != null) {
                int shoreTopY = shoreTip.method_10264() + 1;
                placeCoralForestShore(region, chunkPos, shoreTip.method_10263(), shoreTopY, shoreTip.method_10260(), minY, maxY);
            }
        }
    }

    /**
     * Grows one trunk along growth from basePos, adding side blocks, decor, branches and crystals,
     * then a crown and sand shelves. Returns the last trunk cell, or basePos if no trunk block was
     * placed.
     */
    private class_2338 placeCoralTree(class_3233 region, class_1923 chunkPos, class_5819 random, class_2338 basePos, class_2350 growth, int minY, int maxY) {
        // One coral kind for the whole trunk; each branch picks its own.
        class_2680 coral = randomCoralBlock(random);
        int trunkHeight = CORAL_TRUNK_MIN + random.method_43048(CORAL_TRUNK_MAX - CORAL_TRUNK_MIN + 1);
        class_2338 cursor = basePos;
        class_2338 tip = null;

        // The trunk stops at the first cell that lies outside the world or the chunk, or does not
        // hold star water.
        for (int step = 0; step < trunkHeight; step++) {
            if (cursor.method_10264() < minY || cursor.method_10264() >= maxY) {
                break;
            }
            if (cursor.method_10263() < chunkPos.method_8326() || cursor.method_10263() > chunkPos.method_8327()) {
                break;
            }
            if (cursor.method_10260() < chunkPos.method_8328() || cursor.method_10260() > chunkPos.method_8329()) {
                break;
            }
            if (!isStarWater(region.method_8316(cursor))) {
                break;
            }

            class_2680 place = coral;
            // From the third step on, 14% of trunk cells become star amethyst.
            if (step > 1 && random.method_43057() < 0.14f) {
                place = STAR_AMETHYST;
            }
            setBlock(region, chunkPos, cursor.method_10263(), cursor.method_10264(), cursor.method_10260(), place, minY, maxY);
            tip = cursor;

            // From the second step on, 45% of cells try each horizontal side at 45%. Only water
            // cells are filled, 12% of them with star amethyst.
            if (step > 0 && random.method_43057() < 0.45f) {
                for (class_2350 dir : class_2350.class_2353.field_11062) {
                    if (random.method_43057() < 0.45f) {
                        class_2338 side = cursor.method_10093(dir);
                        if (isStarWater(region.method_8316(side))) {
                            class_2680 sidePlace = random.method_43057() < 0.12f ? STAR_AMETHYST : coral;
                            setBlock(region, chunkPos, side.method_10263(), side.method_10264(), side.method_10260(), sidePlace, minY, maxY);
                        }
                    }
                }
            }

            if (random.method_43057() < 0.35f) {
                tryPlaceCoralDecor(region, chunkPos, random, cursor, growth, minY, maxY);
            }

            if (step > 1 && random.method_43057() < 0.45f) {
                growCoralBranch(region, chunkPos, random, cursor, growth, minY, maxY);
            }

            if (random.method_43057() < 0.22f) {
                tryPlaceStarCrystalOnFace(region, chunkPos, random, cursor, minY, maxY);
            }

            cursor = cursor.method_10093(growth);
        }

        // 3 to 5 crown branches start one cell back from where the trunk stopped. That cell is the
        // last trunk cell whenever the trunk placed at least one block.
        int crownBranches = 3 + random.method_43048(3);
        for (int i = 0; i < crownBranches; i++) {
            growCoralBranch(region, chunkPos, random, cursor.method_10093(growth.method_10153()), growth, minY, maxY);
        }

        if (tip != null) {
            placeCoralSpineShelves(region, chunkPos, tip, growth, trunkHeight, minY, maxY);
        }

        return tip != null ? tip : basePos;
    }

    /**
     * Walks 4 to 8 cells sideways, rising one cell along growth 35% of the time and turning 30% of
     * the time. It never moves against growth.
     */
    private void growCoralBranch(class_3233 region, class_1923 chunkPos, class_5819 random, class_2338 start, class_2350 growth, int minY, int maxY) {
        class_2350 horiz = class_2350.class_2353.field_11062.method_10183(random);
        int length = 4 + random.method_43048(5);
        class_2338 cursor = start;
        class_2680 coral = randomCoralBlock(random);

        for (int i = 0; i < length; i++) {
            // The rise is drawn before the sideways move, so both can happen in the same step,
            // making a diagonal.
            if (random.method_43057() < 0.35f) {
                cursor = cursor.method_10093(growth);
            }
            cursor = cursor.method_10093(horiz);

            if (cursor.method_10264() < minY || cursor.method_10264() >= maxY) {
                break;
            }
            if (cursor.method_10263() < chunkPos.method_8326() || cursor.method_10263() > chunkPos.method_8327()) {
                break;
            }
            if (cursor.method_10260() < chunkPos.method_8328() || cursor.method_10260() > chunkPos.method_8329()) {
                break;
            }
            if (!isStarWater(region.method_8316(cursor))) {
                break;
            }

            class_2680 place = coral;
            if (random.method_43057() < 0.12f) {
                place = STAR_AMETHYST;
            }
            setBlock(region, chunkPos, cursor.method_10263(), cursor.method_10264(), cursor.method_10260(), place, minY, maxY);

            if (random.method_43057() < 0.30f) {
                tryPlaceCoralDecor(region, chunkPos, random, cursor, growth, minY, maxY);
            }
            if (random.method_43057() < 0.35f) {
                // Side blocks go perpendicular to the current heading, to the left or right on a
                // coin flip.
                class_2350 sideDir = random.method_43056() ? horiz.method_10170() : horiz.method_10160();
                class_2338 side = cursor.method_10093(sideDir);
                if (isStarWater(region.method_8316(side))) {
                    class_2680 sidePlace = random.method_43057() < 0.10f ? STAR_AMETHYST : coral;
                    setBlock(region, chunkPos, side.method_10263(), side.method_10264(), side.method_10260(), sidePlace, minY, maxY);
                }
            }
            if (random.method_43057() < 0.25f) {
                tryPlaceStarCrystalOnFace(region, chunkPos, random, cursor, minY, maxY);
            }
            if (random.method_43057() < 0.30f) {
                horiz = class_2350.class_2353.field_11062.method_10183(random);
            }
        }
    }

    /**
     * Four shrinking layers, radius 6 down to 3, stepping down from topY. These layers may replace
     * coral as well as air and water.
     */
    private void placeCoralForestShore(class_3233 region, class_1923 chunkPos, int centerX, int topY, int centerZ, int minY, int maxY) {
        int[] radii = {6, 5, 4, 3};
        placeSandShelfLayers(region, chunkPos, centerX, topY, centerZ, radii, minY, maxY, true);
    }

    /**
     * Adds sand ledges along the trunk: two on trunks of 6 or more, one on trunks of 4 or 5, and
     * none on shorter ones.
     */
    private void placeCoralSpineShelves(class_3233 region, class_1923 chunkPos, class_2338 tip, class_2350 growth, int trunkHeight, int minY, int maxY) {
        int shelfCount = trunkHeight >= 6 ? 2 : (trunkHeight >= 4 ? 1 : 0);
        if (shelfCount <= 0) {
            return;
        }

        for (int i = 1; i <= shelfCount; i++) {
            // Shelves sit 2 and 4 cells back from the tip, capped at trunkHeight - 1.
            int offset = Math.min(trunkHeight - 1, i * 2);
            class_2338 center = tip.method_10079(growth.method_10153(), offset);
            int baseRadius = Math.max(3, 5 - i);
            // Shelf 1 uses radii 4, 3, 2 and shelf 2 uses radii 3, 2, 1. Layers step down in y
            // whatever the growth direction.
            int[] radii = new int[] { baseRadius, baseRadius - 1, Math.max(1, baseRadius - 2) };
            placeSandShelfLayers(region, chunkPos, center.method_10263(), center.method_10264(), center.method_10260(), radii, minY, maxY, false);
        }
    }

    /**
     * Writes one disc of star sand per radius, with layer i at topY - i, only into replaceable
     * cells inside the chunk.
     */
    private void placeSandShelfLayers(class_3233 region, class_1923 chunkPos, int centerX, int topY, int centerZ, int[] radii, int minY, int maxY, boolean allowReplaceCoral) {
        for (int layer = 0; layer < radii.length; layer++) {
            int y = topY - layer;
            if (y < minY || y >= maxY) {
                continue;
            }
            int radius = radii[layer];
            for (int x = centerX - radius; x <= centerX + radius; x++) {
                for (int z = centerZ - radius; z <= centerZ + radius; z++) {
                    double dx = x - centerX;
                    double dz = z - centerZ;
                    if (dx * dx + dz * dz > radius * radius) {
                        continue;
                    }
                    // The centre column is skipped, so the tip or trunk cell there is never
                    // covered.
                    if (dx == 0 && dz == 0) {
                        continue;
                    }
                    class_2338 pos = new class_2338(x, y, z);
                    if (!isInChunk(chunkPos, pos, minY, maxY)) {
                        continue;
                    }
                    class_2680 current = region.method_8320(pos);
                    if (!(allowReplaceCoral ? canReplaceCoralShore(current) : isReplaceableShelf(current))) {
                        continue;
                    }
                    // A shore's top layer goes only where the block below is star water or coral,
                    // so it never rests on air.
                    if (layer == 0 && allowReplaceCoral) {
                        class_2680 below = region.method_8320(pos.method_10074());
                        if (!isStarWater(below.method_26227()) && !isCoralBlock(below)) {
                            continue;
                        }
                    }
                    setBlock(region, chunkPos, x, y, z, STAR_SAND, minY, maxY);
                }
            }
        }
    }

    /**
     * Shelves replace only air or cells that hold star water.
     */
    private boolean isReplaceableShelf(class_2680 state) {
        return state.method_26215() || isStarWater(state.method_26227());
    }

    private boolean canReplaceCoralShore(class_2680 state) {
        return state.method_26215() || isStarWater(state.method_26227()) || isCoralBlock(state);
    }

    /**
     * Compares blocks rather than states, so any state of the four coral blocks counts.
     */
    private boolean isCoralBlock(class_2680 state) {
        class_2248 block = state.method_26204();
        for (class_2680 coral : CORAL_BLOCKS) {
            if (block == coral.method_26204()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each pick takes one draw from the shared random.
     */
    private class_2680 randomCoralBlock(class_5819 random) {
        return CORAL_BLOCKS[random.method_43048(CORAL_BLOCKS.length)];
    }

    private class_2680 randomCoralPlant(class_5819 random) {
        return CORAL_PLANTS[random.method_43048(CORAL_PLANTS.length)];
    }

    private class_2680 randomCoralFan(class_5819 random) {
        return CORAL_FANS[random.method_43048(CORAL_FANS.length)];
    }

    private class_2680 randomCoralWallFan(class_5819 random) {
        return CORAL_WALL_FANS[random.method_43048(CORAL_WALL_FANS.length)];
    }

    /**
     * A coin flip chooses between a coral plant or fan on the growth-side face and a wall fan on a
     * random horizontal face, facing outward. Either way the target must be in the chunk, hold
     * star water, and be air or water-holding.
     */
    private void tryPlaceCoralDecor(class_3233 region, class_1923 chunkPos, class_5819 random, class_2338 anchor, class_2350 growth, int minY, int maxY) {
        boolean placeTop = random.method_43056();
        if (placeTop) {
            class_2338 target = anchor.method_10093(growth);
            if (!isInChunk(chunkPos, target, minY, maxY)) {
                return;
            }
            if (!isStarWater(region.method_8316(target))) {
                return;
            }
            class_2680 targetState = region.method_8320(target);
            if (!targetState.method_26215() && !isStarWater(targetState.method_26227())) {
                return;
            }

            class_2680 plant = random.method_43056() ? randomCoralPlant(random) : randomCoralFan(random);
            plant = withWaterlogged(plant);
            setBlock(region, chunkPos, target.method_10263(), target.method_10264(), target.method_10260(), plant, minY, maxY);
            return;
        }

        class_2350 face = class_2350.class_2353.field_11062.method_10183(random);
        class_2338 target = anchor.method_10093(face);
        if (!isInChunk(chunkPos, target, minY, maxY)) {
            return;
        }
        if (!isStarWater(region.method_8316(target))) {
            return;
        }
        class_2680 targetState = region.method_8320(target);
        if (!targetState.method_26215() && !isStarWater(targetState.method_26227())) {
            return;
        }

        class_2680 fan = randomCoralWallFan(random);
        fan = withFacing(fan, face);
        fan = withWaterlogged(fan);
        setBlock(region, chunkPos, target.method_10263(), target.method_10264(), target.method_10260(), fan, minY, maxY);
    }

    /**
     * States without that property pass through unchanged.
     */
    private class_2680 withWaterlogged(class_2680 state) {
        if (state.method_28498(class_2741.field_12508)) {
            return state.method_11657(class_2741.field_12508, true);
        }
        return state;
    }

    /**
     * Sets the first facing property the state has, trying field_12481 and then field_12525.
     */
    private class_2680 withFacing(class_2680 state, class_2350 face) {
        if (state.method_28498(class_2741.field_12481)) {
            return state.method_11657(class_2741.field_12481, face);
        }
        if (state.method_28498(class_2741.field_12525)) {
            return state.method_11657(class_2741.field_12525, face);
        }
        return state;
    }

    /**
     * Bounds include the chunk's end coordinates and exclude maxY.
     */
    private boolean isInChunk(class_1923 chunkPos, class_2338 pos, int minY, int maxY) {
        if (pos.method_10264() < minY || pos.method_10264() >= maxY) {
            return false;
        }
        if (pos.method_10263() < chunkPos.method_8326() || pos.method_10263() > chunkPos.method_8327()) {
            return false;
        }
        if (pos.method_10260() < chunkPos.method_8328() || pos.method_10260() > chunkPos.method_8329()) {
            return false;
        }
        return true;
    }

    /**
     * Box overlap test on x and z only; y is left to setBlock.
     */
    private boolean intersectsChunk(class_1923 chunkPos, int minX, int maxX, int minZ, int maxZ) {
        if (maxX < chunkPos.method_8326() || minX > chunkPos.method_8327()) {
            return false;
        }
        if (maxZ < chunkPos.method_8328() || minZ > chunkPos.method_8329()) {
            return false;
        }
        return true;
    }

    /**
     * Puts a star crystal on a random horizontal side of anchor if that cell is in the chunk and
     * is empty or holds water. The anchor itself is not checked.
     */
    private void tryPlaceStarCrystalOnFace(class_3233 region, class_1923 chunkPos, class_5819 random, class_2338 anchor, int minY, int maxY) {
        class_2350 face = class_2350.class_2353.field_11062.method_10183(random);
        class_2338 target = anchor.method_10093(face);
        if (target.method_10264() < minY || target.method_10264() >= maxY) {
            return;
        }
        if (target.method_10263() < chunkPos.method_8326() || target.method_10263() > chunkPos.method_8327()) {
            return;
        }
        if (target.method_10260() < chunkPos.method_8328() || target.method_10260() > chunkPos.method_8329()) {
            return;
        }
        class_2680 targetState = region.method_8320(target);
        if (!targetState.method_26215() && !isStarWater(targetState.method_26227())) {
            return;
        }
        boolean waterlogged = isStarWater(region.method_8316(target));
        class_2680 crystal = ModBlocks.STAR_CRYSTAL.method_9564()
                .method_11657(StarCrystalBlock.FACING, face)
                .method_11657(StarCrystalBlock.SIZE, StarCrystalSize.random(random))
                .method_11657(StarCrystalBlock.WATERLOGGED, waterlogged);
        setBlock(region, chunkPos, target.method_10263(), target.method_10264(), target.method_10260(), crystal, minY, maxY);
    }

    /**
     * Twelve blocks count as crystal bases: blackrock, deepslate, the three deepslate ores used
     * here, the amethyst block, field_27160, the four star coral blocks and star amethyst.
     */
    private boolean isRockish(class_2680 state) {
        return state.method_27852(class_2246.field_23869)
                || state.method_27852(class_2246.field_28888)
                || state.method_27852(class_2246.field_29030)
                || state.method_27852(class_2246.field_29029)
                || state.method_27852(class_2246.field_29028)
                || state.method_27852(class_2246.field_27159)
                || state.method_27852(class_2246.field_27160)
                || state.method_27852(ModBlocks.STAR_TUBE_CORAL_BLOCK)
                || state.method_27852(ModBlocks.STAR_BRAIN_CORAL_BLOCK)
                || state.method_27852(ModBlocks.STAR_BUBBLE_CORAL_BLOCK)
                || state.method_27852(ModBlocks.STAR_FIRE_CORAL_BLOCK)
                || state.method_27852(ModBlocks.STAR_AMETHYST);
    }

    // Builds a stepped, noise-roughened column that is widest at baseY and tapers toward both ends.
    private void generateJaggedSpire(class_3233 region, class_1923 chunkPos, class_5819 random, long baseSeed, int baseX, int baseY, int baseZ, int heightDown, int heightUp, float baseRadius, class_2680 state, boolean withClusters, int minY, int maxY) {
        if (heightDown <= 0 && heightUp <= 0) {
            return;
        }

        int startY = baseY - heightDown;
        int endY = baseY + heightUp;
        int total = heightDown + heightUp;
        // A negative part can still leave the total at zero or below, for example -5 down and 3
        // up. This guard keeps the division by total below from using such a span.
        if (total <= 0) {
            return;
        }

        // Shape parameters come from their own random, seeded by baseSeed and the base column, so
        // they do not use up the chunk random. The chunk random still drives the clusters.
        class_5819 spireRandom = class_5819.method_43049(baseSeed ^ (baseX * 341873128712L) ^ (baseZ * 132897987541L));
        // Every 5 to 8 rows the radius drops by another stepDrop × 0.35 to 0.6.
        int stepHeight = 5 + spireRandom.method_43048(4);
        double stepDrop = 0.25 + spireRandom.method_43058() * 0.35;
        int flareEvery = 5 + spireRandom.method_43048(4);
        double flareStrength = 0.35 + spireRandom.method_43058() * 0.5;
        double jaggedScale = 0.55 + spireRandom.method_43058() * 0.45;
        class_2350 seamDir = class_2350.class_2353.field_11062.method_10183(spireRandom);
        int seamStride = 4 + spireRandom.method_43048(3);
        int seamPhase = spireRandom.method_43048(seamStride);

        long shapeSeed = baseSeed ^ (baseX * 73428767L) ^ (baseZ * 91228517L);
        for (int y = startY; y <= endY; y++) {
            if (y < minY || y >= maxY) {
                continue;
            }
            // t is the row's position along the spire and center is the position of baseY, both in
            // [0, 1]. profile is 1 at baseY and falls to 0 half the spire's length away. With 40
            // rows down and 100 up, center is 0.286 and the top row has profile 0.
            double t = (double) (y - startY) / total;
            double center = (double) heightDown / total;
            double dist = Math.abs(t - center);
            double profile = Math.max(0.0, 1.0 - (dist * 2.0));
            // The radius runs from 0.35 × baseRadius at profile 0 to 1.5 × baseRadius at the base.
            double radius = baseRadius * (0.35 + profile * 1.15);
            int step = (y - startY) / stepHeight;
            // The drop adds up from startY. A step height of 6 and a drop of 0.4 give step 20 at
            // 120 rows up and a loss of 2.8 to 4.8 blocks, so tall spires thin out near the top.
            radius -= (step * stepDrop) * (0.35 + (1.0 - profile) * 0.25);

            // Both noises use the fixed base column, so they vary mainly with y and push whole
            // rows in or out.
            double ridge = valueNoise2D(shapeSeed ^ 0xbadc0ffeeL, baseX * 0.01, (baseZ * 0.01) + (y * 0.13));
            double rough = valueNoise2D(shapeSeed ^ 0xc001d00dL, baseX * 0.22 + (y * 0.06), baseZ * 0.22) * 0.8;
            double jagged = jaggedScale * (0.55 + profile * 0.45);
            radius += (ridge * 1.0 + rough * 0.5) * jagged;

            // Flares widen the spire every 5 to 8 rows, only in the thicker middle where profile
            // exceeds 0.4.
            if (((y - startY) % flareEvery) == 0 && profile > 0.4) {
                radius += flareStrength * (0.2 + profile * 0.5);
            }

            // Rows with a radius under 0.7 are skipped, which can leave gaps in a thin tip.
            if (radius < 0.7) {
                continue;
            }

            // Snaps the radius to half blocks: 2.74 becomes 2.5.
            radius = Math.floor(radius * 2.0) / 2.0;
            placeJaggedCircle(region, chunkPos, shapeSeed, baseX, y, baseZ, radius, state, minY, maxY);

            if (withClusters) {
                maybePlaceAmethystClusters(region, chunkPos, random, baseX, y, baseZ, radius, profile, minY, maxY);
            }

            // A starlight seam climbs one fixed side every 4 to 6 rows, just past the edge: a
            // radius of 2.5 gives an offset of round(2.9) = 3.
            if (((y - startY + seamPhase) % seamStride) == 0 && profile > 0.35) {
                int offset = Math.max(1, (int) Math.round(radius + 0.4));
                int lightX = baseX + seamDir.method_10148() * offset;
                int lightZ = baseZ + seamDir.method_10165() * offset;
                tryPlaceStarlight(region, chunkPos, lightX, y, lightZ, minY, maxY);
            }
        }
    }

    /**
     * Edge noise moves the cutoff by up to 0.45 either way, so the scan box uses radius + 0.9
     * rounded up.
     */
    private void placeJaggedCircle(class_3233 region, class_1923 chunkPos, long seed, int centerX, int y, int centerZ, double radius, class_2680 state, int minY, int maxY) {
        int r = (int) Math.ceil(radius + 0.9);
        for (int x = centerX - r; x <= centerX + r; x++) {
            for (int z = centerZ - r; z <= centerZ + r; z++) {
                double dx = x - centerX;
                double dz = z - centerZ;
                double dist = Math.sqrt(dx * dx + dz * dz);
                double edgeNoise = valueNoise2D(seed ^ 0x9e3779b97f4a7c15L, x * 0.35, z * 0.35 + y * 0.15) * 0.45;
                double cutoff = radius + edgeNoise;
                if (dist <= cutoff) {
                    setBlock(region, chunkPos, x, y, z, state, minY, maxY);
                }
            }
        }
    }

    /**
     * The first cluster has a chance of 0.12 at the tip up to 0.28 at the base, the second 60% of
     * that, and a bloom a flat 8%.
     */
    private void maybePlaceAmethystClusters(class_3233 region, class_1923 chunkPos, class_5819 random, int baseX, int y, int baseZ, double radius, double profile, int minY, int maxY) {
        float baseChance = (float) (0.12 + profile * 0.16);

        if (random.method_43057() < baseChance) {
            placeClusterOnSurface(region, chunkPos, random, baseX, y, baseZ, radius, minY, maxY);
        }
        if (random.method_43057() < baseChance * 0.6f) {
            placeClusterOnSurface(region, chunkPos, random, baseX, y, baseZ, radius, minY, maxY);
        }
        if (random.method_43057() < 0.08f) {
            placeClusterBloom(region, chunkPos, random, baseX, y, baseZ, radius, minY, maxY);
        }
    }

    /**
     * A quarter of the clusters point down from the axis column. The rest sit on a horizontal face
     * at a distance of round(radius), at least 1, near the rim.
     */
    private void placeClusterOnSurface(class_3233 region, class_1923 chunkPos, class_5819 random, int baseX, int y, int baseZ, double radius, int minY, int maxY) {
        class_2350 face = random.method_43057() < 0.25f
                ? class_2350.field_11033
                : class_2350.class_2353.field_11062.method_10183(random);
        int offset = face.method_10166().method_10179() ? Math.max(1, (int) Math.round(radius)) : 0;
        int anchorX = baseX + face.method_10148() * offset;
        int anchorZ = baseZ + face.method_10165() * offset;
        class_2338 anchor = new class_2338(anchorX, y, anchorZ);
        placeClusterOnFace(region, chunkPos, random, anchor, face, minY, maxY);
    }

    /**
     * Shuffles the five faces with a Fisher-Yates pass, then uses the first 2 to 4, so a bloom
     * never repeats a face.
     */
    private void placeClusterBloom(class_3233 region, class_1923 chunkPos, class_5819 random, int baseX, int y, int baseZ, double radius, int minY, int maxY) {
        class_2350[] faces = new class_2350[] {
                class_2350.field_11043,
                class_2350.field_11034,
                class_2350.field_11035,
                class_2350.field_11039,
                class_2350.field_11033
        };
        for (int i = faces.length - 1; i > 0; i--) {
            int swap = random.method_43048(i + 1);
            class_2350 tmp = faces[i];
            faces[i] = faces[swap];
            faces[swap] = tmp;
        }

        int count = 2 + random.method_43048(3);
        for (int i = 0; i < count; i++) {
            class_2350 face = faces[i];
            int offset = face.method_10166().method_10179() ? Math.max(1, (int) Math.round(radius)) : 0;
            int anchorX = baseX + face.method_10148() * offset;
            int anchorZ = baseZ + face.method_10165() * offset;
            class_2338 anchor = new class_2338(anchorX, y, anchorZ);
            placeClusterOnFace(region, chunkPos, random, anchor, face, minY, maxY);
        }
    }

    /**
     * Does nothing unless the anchor is one of five materials and the cell beyond the face is air
     * or holds water.
     */
    private void placeClusterOnFace(class_3233 region, class_1923 chunkPos, class_5819 random, class_2338 anchor, class_2350 face, int minY, int maxY) {
        class_2680 anchorState = region.method_8320(anchor);
        boolean isStarAnchor = anchorState.method_27852(ModBlocks.STAR_AMETHYST)
                || anchorState.method_27852(class_2246.field_27160);
        boolean isVanillaAnchor = anchorState.method_27852(class_2246.field_27159)
                || anchorState.method_27852(class_2246.field_23869)
                || anchorState.method_27852(class_2246.field_28888);
        if (!isStarAnchor && !isVanillaAnchor) {
            return;
        }

        class_2338 clusterPos = anchor.method_10093(face);
        class_2680 clusterState = region.method_8320(clusterPos);
        if (!clusterState.method_26215() && !isStarWater(clusterState.method_26227())) {
            return;
        }

        boolean waterlogged = isStarWater(region.method_8316(clusterPos));
        // Star anchors get a star crystal. On faces other than down, a starlight goes one cell
        // further out if that cell is empty.
        if (isStarAnchor) {
            class_2680 cluster = ModBlocks.STAR_CRYSTAL.method_9564()
                    .method_11657(StarCrystalBlock.FACING, face)
                    .method_11657(StarCrystalBlock.SIZE, StarCrystalSize.random(random))
                    .method_11657(StarCrystalBlock.WATERLOGGED, waterlogged);
            setBlock(region, chunkPos, clusterPos.method_10263(), clusterPos.method_10264(), clusterPos.method_10260(), cluster, minY, maxY);
            if (face != class_2350.field_11033) {
                class_2338 glowPos = clusterPos.method_10093(face);
                if (region.method_8320(glowPos).method_26215()) {
                    tryPlaceStarlight(region, chunkPos, glowPos.method_10263(), glowPos.method_10264(), glowPos.method_10260(), minY, maxY);
                }
            }
            return;
        }

        // Other anchors get one of the four states from randomVanillaAmethystCrystal, facing
        // outward and waterlogged in water.
        class_2680 crystal = randomVanillaAmethystCrystal(random);
        crystal = withFacing(crystal, face);
        if (waterlogged) {
            crystal = withWaterlogged(crystal);
        }
        setBlock(region, chunkPos, clusterPos.method_10263(), clusterPos.method_10264(), clusterPos.method_10260(), crystal, minY, maxY);
    }

    /**
     * The four states are split 22%, 23%, 27% and 28%.
     */
    private class_2680 randomVanillaAmethystCrystal(class_5819 random) {
        float roll = random.method_43057();
        if (roll < 0.22f) {
            return class_2246.field_27161.method_9564();
        }
        if (roll < 0.45f) {
            return class_2246.field_27162.method_9564();
        }
        if (roll < 0.72f) {
            return class_2246.field_27163.method_9564();
        }
        return class_2246.field_27164.method_9564();
    }

    /**
     * Starlight goes only into air with no fluid, so this method never places it underwater.
     */
    private void tryPlaceStarlight(class_3233 region, class_1923 chunkPos, int x, int y, int z, int minY, int maxY) {
        if (y < minY || y >= maxY) {
            return;
        }
        class_2338 pos = new class_2338(x, y, z);
        if (!region.method_8320(pos).method_26215()) {
            return;
        }
        if (!region.method_8316(pos).method_15769()) {
            return;
        }
        setBlock(region, chunkPos, x, y, z, STAR_LIGHT, minY, maxY);
    }

    /**
     * Scans down from startY and returns the first block that is neither air nor water-holding. It
     * returns minY when none is found, and the minY row itself is never tested. Floor passes that
     * want ground above seaLevel start at the highest air row, maxY - oceanDepth - 1.
     */
    private int findSurface(class_3233 region, int x, int z, int startY, int maxY, int minY) {
        // Clamps the start to maxY - 1, so a high startY still scans from the top row.
        for (int y = Math.min(maxY - 1, startY); y > minY; y--) {
            class_2680 state = region.method_8320(new class_2338(x, y, z));
            if (!state.method_26215() && !isStarWater(state.method_26227())) {
                return y;
            }
        }
        return minY;
    }

    /**
     * Upward counterpart of findSurface: it tests rows from startY to maxY - 2 and returns maxY
     * when none is solid, which callers treat as a miss.
     */
    private int findCeilingSurface(class_3233 region, int x, int z, int startY, int maxY) {
        for (int y = Math.min(maxY - 1, startY); y < maxY - 1; y++) {
            class_2680 state = region.method_8320(new class_2338(x, y, z));
            if (!state.method_26215() && !isStarWater(state.method_26227())) {
                return y;
            }
        }
        return maxY;
    }

    private boolean touchesStarWater(class_3233 region, int x, int y, int z) {
        return touchesStarWater(region, x, y, z, 1);
    }

    /**
     * Checks (2r + 1)² columns on two rows and returns at the first water found; radius 4 means up
     * to 81 columns.
     */
    private boolean touchesStarWater(class_3233 region, int x, int y, int z, int radius) {
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                class_2338 pos = new class_2338(x + dx, y, z + dz);
                if (isStarWater(region.method_8316(pos))) {
                    return true;
                }
                class_2338 below = new class_2338(x + dx, y - 1, z + dz);
                if (isStarWater(region.method_8316(below))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Matches still and flowing star water and also class_3612.field_15910, so that fluid counts
     * as water everywhere in this class.
     */
    private boolean isStarWater(class_3610 state) {
        return state.method_15772() == ModFluids.STAR_WATER
                || state.method_15772() == ModFluids.STAR_WATER_FLOWING
                || state.method_15772() == class_3612.field_15910;
    }

    /**
     * Each blackrock block within the sphere becomes star amethyst with 70% chance, taking one
     * draw per blackrock block.
     */
    private void paintAmethystPatch(class_3233 region, class_1923 chunkPos, class_5819 random, int centerX, int centerY, int centerZ, int radius, int minY, int maxY) {
        for (int x = centerX - radius; x <= centerX + radius; x++) {
            for (int z = centerZ - radius; z <= centerZ + radius; z++) {
                for (int y = centerY - radius; y <= centerY + radius; y++) {
                    double dx = x - centerX;
                    double dy = y - centerY;
                    double dz = z - centerZ;
                    if (dx * dx + dy * dy + dz * dz > radius * radius) {
                        continue;
                    }
                    class_2680 state = region.method_8320(new class_2338(x, y, z));
                    if (!state.method_27852(class_2246.field_23869)) {
                        continue;
                    }
                    float roll = random.method_43057();
                    if (roll < 0.7f) {
                        setBlock(region, chunkPos, x, y, z, STAR_AMETHYST, minY, maxY);
                    }
                }
            }
        }
    }

    /**
     * Puts one star crystal on a random horizontal neighbour of the base when that cell is empty
     * or holds water. The base block itself is not checked.
     */
    private void placeCluster(class_3233 region, class_1923 chunkPos, class_5819 random, int baseX, int baseY, int baseZ, int minY, int maxY) {
        class_2350 dir = class_2350.class_2353.field_11062.method_10183(random);
        class_2338 pos = new class_2338(baseX + dir.method_10148(), baseY, baseZ + dir.method_10165());
        class_2680 targetState = region.method_8320(pos);
        if (!targetState.method_26215() && !isStarWater(targetState.method_26227())) {
            return;
        }
        boolean waterlogged = isStarWater(region.method_8316(pos));
        class_2680 cluster = ModBlocks.STAR_CRYSTAL.method_9564()
                .method_11657(StarCrystalBlock.FACING, dir)
                .method_11657(StarCrystalBlock.SIZE, StarCrystalSize.random(random))
                .method_11657(StarCrystalBlock.WATERLOGGED, waterlogged);
        setBlock(region, chunkPos, pos.method_10263(), pos.method_10264(), pos.method_10260(), cluster, minY, maxY);
    }

    /**
     * Euclidean disc test: radius 1 covers 5 cells and radius 2 covers 13.
     */
    private void placeCircle(class_3233 region, class_1923 chunkPos, int centerX, int y, int centerZ, double radius, class_2680 state, int minY, int maxY) {
        int r = (int) Math.ceil(radius);
        for (int x = centerX - r; x <= centerX + r; x++) {
            for (int z = centerZ - r; z <= centerZ + r; z++) {
                double dx = x - centerX;
                double dz = z - centerZ;
                if (dx * dx + dz * dz <= radius * radius) {
                    setBlock(region, chunkPos, x, y, z, state, minY, maxY);
                }
            }
        }
    }

    /**
     * The single write path for features: anything outside the world's rows or this chunk's x and
     * z is dropped silently. This is why callers can loop over shapes larger than the chunk.
     */
    private void setBlock(class_3233 region, class_1923 chunkPos, int x, int y, int z, class_2680 state, int minY, int maxY) {
        if (y < minY || y >= maxY) {
            return;
        }
        if (x < chunkPos.method_8326() || x > chunkPos.method_8327()) {
            return;
        }
        if (z < chunkPos.method_8328() || z > chunkPos.method_8329()) {
            return;
        }
        region.method_30092(new class_2338(x, y, z), state, 260, 0);
    }

    // Smoothstep-interpolated lattice value noise, mapped to [-1, 1].
    private double valueNoise2D(long seed, double x, double z) {
        // Floors toward negative infinity, so -0.3 gives lattice cell -1 with a fraction of 0.7.
        int x0 = class_3532.method_15357(x);
        int z0 = class_3532.method_15357(z);
        double fx = x - x0;
        double fz = z - z0;

        // Corner values lie in [0, 1).
        double v00 = hash(seed, x0, z0);
        double v10 = hash(seed, x0 + 1, z0);
        double v01 = hash(seed, x0, z0 + 1);
        double v11 = hash(seed, x0 + 1, z0 + 1);

        double wx = smoothstep(fx);
        double wz = smoothstep(fz);

        double xa = lerp(v00, v10, wx);
        double xb = lerp(v01, v11, wx);
        // Mapped to [-1, 1); callers that want [0, 1) apply (n + 1) / 2.
        return lerp(xa, xb, wz) * 2.0 - 1.0;
    }

    /**
     * Makes a fresh random from the lattice point and seed and takes its first double, so the same
     * seed and point always give the same value. Each noise sample creates four of them.
     */
    private double hash(long seed, int x, int z) {
        long h = class_3532.method_15371(x, 0, z) ^ seed;
        class_5819 random = class_5819.method_43049(h);
        return random.method_43058();
    }

    /**
     * Gives 0 at 0, 0.5 at 0.5 and 1 at 1, with zero slope at both ends so lattice cells join
     * without creases.
     */
    private double smoothstep(double t) {
        return t * t * (3.0 - 2.0 * t);
    }

    /**
     * Linear blend: t = 0 gives a and t = 1 gives b.
     */
    private double lerp(double a, double b, double t) {
        return a + (b - a) * t;
    }
}
