/*
 * Starts the mod through the launcher and checks the results the start leaves behind. It covers
 * content registered under the mod's namespace, language and sound files that match that content,
 * client screens, renderers and listeners bound, a data run that writes nothing, and mixin
 * handlers present on their targets. TestHost.start runs the launcher only once per JVM, so every
 * test here sees the same started state, whatever order they run in. assertRegistered walks a
 * holder class by reflection so that any new static field of a checked type is covered without
 * editing the test.
 */
package TRT.TawkyTheRadio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.render.fluid.v1.FluidRenderHandlerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.BlockRenderLayerMap;
import net.fabricmc.fabric.api.client.rendering.v1.ColorProviderRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.loader.impl.Launcher;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1706;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3264;
import net.minecraft.class_3929;
import net.minecraft.class_5616;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {
    /** Every static registry object a Mod* class holds must be registered under tawkytheradio. */
    private static void assertRegistered(Class<?> holder, Class<?> type, class_2378<?> registry) throws Exception {
        // Counts the fields that were checked, so the final assertion fails when the holder has no
        // static field of the type, for example when the wrong type is passed in.
        int seen = 0;
        for (Field field : holder.getDeclaredFields()) {
            // Instance fields and fields of other types are skipped. isAssignableFrom also admits
            // fields declared with a subtype of the given type.
            if (!Modifier.isStatic(field.getModifiers()) || !type.isAssignableFrom(field.getType())) {
                continue;
            }
            // Needed for private fields; get(null) works only because the field was checked to be
            // static.
            field.setAccessible(true);
            Object value = field.get(null);
            // The cast lets getId accept a value of any type. A null id means the value was never
            // put into that registry.
            @SuppressWarnings("unchecked")
            class_2960 id = ((class_2378<Object>) registry).getId(value);
            assertNotNull(id, holder.getSimpleName() + "." + field.getName() + " is not registered");
            // The namespace of the id must be the mod's own; the field name serves as the failure
            // message.
            assertEquals("tawkytheradio", id.method_12836(), field.getName());
            seen++;
        }
        assertTrue(seen > 0, "no " + type.getSimpleName() + " in " + holder.getSimpleName());
    }

    @Test
    void serverStartRegistersEverythingUnderTheModId() throws Exception {
        // The string is the stderr captured during the first start, and later calls return it
        // unchanged. The init message can therefore be checked even when another test started the
        // mod first.
        String log = TestHost.start();
        assertTrue(log.contains("TawkyTheRadio initialized."), log);
        // Each Mod* holder is paired with the registry its values must appear in.
        assertRegistered(ModBlocks.class, net.minecraft.class_2248.class, class_7923.field_41175);
        assertRegistered(ModItems.class, net.minecraft.class_1792.class, class_7923.field_41178);
        assertRegistered(ModFluids.class, net.minecraft.class_3611.class, class_7923.field_41173);
        assertRegistered(ModBlockEntities.class, net.minecraft.class_2591.class, class_7923.field_41181);
        assertRegistered(ModEntities.class, class_1299.class, class_7923.field_41177);
        assertRegistered(ModScreenHandlers.class, net.minecraft.class_3917.class, class_7923.field_41187);
        // Each block has its item form registered beside it.
        assertEquals(class_7923.field_41175.getId(ModBlocks.TAWKY_BLOCK), class_7923.field_41178.getId(ModBlocks.TAWKY_BLOCK.method_8389()));
        // Each of these four entity types must report non-null default attributes.
        for (class_1299<?> type : List.of(ModEntities.BLUE_SLIME, ModEntities.STAR_CHICKEN, ModEntities.STAR_DOLPHIN, ModEntities.MAGENTA_GLOW_SQUID)) {
            assertNotNull(type.defaultAttributes(), "attributes of " + class_7923.field_41177.getId(type));
        }
        // Sounds: exactly the keys of the shipped sounds.json.
        for (String key : List.of("static", "chat", "tawky_hit", "broken", "station_1", "station_10")) {
            // Sound ids take the form tawkytheradio:<key>, so "static" must appear as
            // tawkytheradio:static.
            assertTrue(class_7923.field_41172.containsKey(class_2960.method_60655("tawkytheradio", key)), key);
        }
        assertTrue(class_7923.field_41157.containsKey(class_2960.method_60655("tawkytheradio", "star_chunk_generator")));
        // Every block, plain item and entity type has a name in the language file.
        String lang = new String(StartTest.class.getResourceAsStream("/assets/tawkytheradio/lang/en_us.json").readAllBytes());
        // For block, item and entity ids in the mod's namespace, en_us.json must contain the
        // quoted key "kind.tawkytheradio.path", e.g. "block.tawkytheradio.tawky_block". Items
        // whose id is also a block id are skipped, so a block item is checked only under its block
        // key. The check is a plain substring search.
        java.util.Map.of("block", class_7923.field_41175, "item", class_7923.field_41178, "entity", class_7923.field_41177).forEach((kind, registry) ->
            registry.keySet().stream().filter(id -> id.method_12836().equals("tawkytheradio"))
                    .filter(id -> !kind.equals("item") || !class_7923.field_41175.containsKey(id))
                    .forEach(id -> assertTrue(lang.contains("\"" + kind + ".tawkytheradio." + id.method_12832() + "\""), kind + " " + id)));
        // Every sound file that sounds.json names is in the mod's resources.
        String sounds = new String(StartTest.class.getResourceAsStream("/assets/tawkytheradio/sounds.json").readAllBytes());
        // Captures every quoted "tawkytheradio:<name>" string in sounds.json, and each capture
        // must resolve to sounds/<name>.ogg on the classpath.
        java.util.regex.Matcher named = java.util.regex.Pattern.compile("\"tawkytheradio:([^\"]+)\"").matcher(sounds);
        int files = 0;
        // files is incremented after each successful find, so it ends as the number of matches.
        for (; named.find(); files++) {
            assertNotNull(StartTest.class.getResource("/assets/tawkytheradio/sounds/" + named.group(1) + ".ogg"), named.group(1));
        }
        // The file must name exactly twelve sounds, so adding or removing an entry in sounds.json
        // means changing this count.
        assertEquals(12, files);
    }

    @Test
    void clientStartBindsScreensRenderersAndListeners() throws Exception {
        // The start includes the client entrypoint, so the client bindings checked below already
        // exist.
        TestHost.start();
        assertNotNull(class_3929.getFactory(ModScreenHandlers.TAWKY_MENU));
        assertNotNull(class_3929.getFactory(ModScreenHandlers.TV_MENU));
        assertNotNull(class_3929.getFactory(ModScreenHandlers.BLUE_SLIME_MENU));
        // Reads private static fields named handler. Renaming either field makes getDeclaredField
        // throw, which fails the test.
        Field tawkyHandler = TawkyClientHooks.class.getDeclaredField("handler");
        tawkyHandler.setAccessible(true);
        assertSame(TawkyClientSound.INSTANCE, tawkyHandler.get(null));
        Field tvHandler = TvClientHooks.class.getDeclaredField("handler");
        tvHandler.setAccessible(true);
        assertSame(TvStationPlayback.INSTANCE, tvHandler.get(null));
        assertNotNull(class_5616.get(ModBlockEntities.TV_BLOCK_ENTITY));
        // Exactly two reload listeners for this resource type; any extra registration changes the
        // count.
        assertEquals(2, ResourceManagerHelper.get(class_3264.field_14188).getListeners().size());
        assertNotNull(FluidRenderHandlerRegistry.INSTANCE.get(ModFluids.STAR_WATER_FLOWING));
        assertNotNull(FluidRenderHandlerRegistry.INSTANCE.get(ModFluids.VOID_ASCENSION));
        assertNotNull(BlockRenderLayerMap.getBlockLayer(ModBlocks.STAR_KELP));
        assertNotNull(BlockRenderLayerMap.getFluidLayer(ModFluids.STAR_WATER));
        // The tint for index 0 is called with null arguments, so the provider must return 0x7FFFFF
        // without using them.
        assertEquals(0x7FFFFF, ColorProviderRegistry.BLOCK.get(ModBlocks.STAR_SAND).method_1693(null, null, null, 0));
        assertNotNull(EntityRendererRegistry.get(ModEntities.BLUE_SLIME));
        assertNotNull(EntityRendererRegistry.get(ModEntities.MAGENTA_GLOW_SQUID));
        // At least two, because listeners registered by other code are tolerated.
        assertTrue(ClientTickEvents.END_CLIENT_TICK.getListeners().size() >= 2);
        // A resource reload runs both listeners: the station library then knows at least its fallback station.
        new class_310().reloadResources();
        // Runs after the reload on the line above, which lets the station library fill in.
        assertTrue(TvStationLibrary.getStationCount() >= 1);
    }

    @Test
    void dataRunCallsTheDataGeneratorEntrypointAndAddsNothing(@TempDir Path out) {
        // Points the output directory at the temp folder before the launch; the last assertion
        // then checks that the folder was never created.
        System.setProperty("fabric-api.datagen.output-dir", out.resolve("generated").toString());
        // Launcher.start returns the entrypoint objects it called; a data run must call exactly
        // one.
        List<Object> called = Launcher.start("fabric-datagen");
        assertEquals(1, called.size());
        // The comparison is by class name, not by Class identity.
        assertEquals(TawkyTheRadioDataGenerator.class.getName(), called.get(0).getClass().getName());
        assertFalse(Files.exists(out.resolve("generated")));
    }

    @Test
    void mixinConfigsAreAppliedToTheirTargets() {
        TestHost.start();
        MinecraftServer server = TestHost.server();
        // After the start, the mixins make class_1706 implement both accessor interfaces.
        assertTrue(TRT.TawkyTheRadio.mixin.AnvilMenuAccessor.class.isAssignableFrom(class_1706.class));
        assertTrue(TRT.TawkyTheRadio.mixin.ItemCombinerMenuAccessor.class.isAssignableFrom(class_1706.class));
        // Each listed target must declare at least one method whose name contains "$tawky$" or
        // "$init". The |= below means a single matching method is enough.
        for (Class<?> target : List.of(class_1706.class, class_1309.class, net.minecraft.class_1937.class,
                net.minecraft.class_1657.class, MinecraftServer.class, net.minecraft.class_888.class,
                net.minecraft.class_758.class, class_310.class)) {
            boolean injected = false;
            for (var method : target.getDeclaredMethods()) {
                injected |= method.getName().contains("$tawky$") || method.getName().contains("$init");
            }
            assertTrue(injected, target.getName() + " has no mixin handler");
        }
        // TestHost.server also starts a server and creates a client, so the targets above have
        // been loaded and used.
        assertNotNull(server);
    }
}
