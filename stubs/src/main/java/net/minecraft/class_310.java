// Stand-in for Minecraft's client (not the real game): the single client instance with its level, player, options,
// current screen, sound manager and resources; the host drives it through tick(), render() and the input helpers.
package net.minecraft;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;

public class class_310 {
    private static class_310 instance;

    public class_638 field_1687;
    public class_1657 field_1724;
    public final class_315 field_1690 = new class_315();
    public class_437 field_1755;
    public class_636 field_1761 = new class_636();
    public class_239 field_1765;

    private final class_3300 resourceManager;
    private final class_1144 soundManager;
    private final class_327 font = new class_327();
    private final class_10442 itemModels = new class_10442();
    private final class_5599 entityModels = new class_5599();
    private final java.util.Map<class_1299<?>, class_897<?, ?>> entityRenderers = new java.util.HashMap<>();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private int guiWidth = 427;
    private int guiHeight = 240;
    private boolean running;
    private class_332 lastFrame;

    public class_310() {
        this(new class_3300(class_3264.field_14188));
    }

    public class_310(class_3300 resourceManager) {
        this.resourceManager = resourceManager;
        this.soundManager = new class_1144(resourceManager);
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    /** The client's run loop; here the host drives the ticks, so it marks the client running and runs queued tasks. */
    public void method_1514() {
        running = true;
        runTasks();
    }

    public boolean isRunning() {
        return running;
    }

    public class_1144 method_1483() {
        return soundManager;
    }

    public class_10442 method_65386() {
        return itemModels;
    }

    public class_327 getFont() {
        return font;
    }

    public class_3300 getResourceManager() {
        return resourceManager;
    }

    /** Replaces the current screen: the old one is told it was removed, the new one is opened at the GUI size. */
    public void method_1507(class_437 screen) {
        class_437 old = field_1755;
        if (old != null && old != screen) {
            old.method_25432();
        }
        field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, guiWidth, guiHeight);
        }
    }

    /** Paused (single player) while the open screen pauses the game. */
    public boolean method_1493() {
        return field_1755 != null && field_1755.method_25421();
    }

    /** Queues a task to run on the client thread at the start of the next tick. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void runTasks() {
        Runnable task;
        while ((task = tasks.poll()) != null) {
            task.run();
        }
    }

    /** One client tick: queued tasks, start event, screen tick, level tick events and display ticks around the player (unless paused), sounds, end event. */
    public void tick() {
        runTasks();
        ClientTickEvents.START_CLIENT_TICK.fire(l -> l.onStartTick(this));
        if (field_1755 != null) {
            field_1755.method_25393();
        }
        class_638 level = field_1687;
        if (level != null && !method_1493()) {
            ClientTickEvents.START_WORLD_TICK.fire(l -> l.onStartTick(level));
            if (field_1724 != null) {
                level.animateTicks(field_1724.method_31477(), field_1724.method_31478(), field_1724.method_31479());
            }
            ClientTickEvents.END_WORLD_TICK.fire(l -> l.onEndTick(level));
        }
        soundManager.tick();
        ClientTickEvents.END_CLIENT_TICK.fire(l -> l.onEndTick(this));
    }

    /** Single player: the player joins the server running in this JVM; the client gets its level and player now and the
     * server's updates on every server tick. */
    public SinglePlayerLink joinSinglePlayer(net.minecraft.server.MinecraftServer server, class_3222 player) {
        SinglePlayerLink link = new SinglePlayerLink(this, player);
        server.setSinglePlayer(link);
        return link;
    }

    /** Draws one entity as a frame does: its type's registered renderer (built once, with this client's entity models)
     * fills a fresh state and submits into the returned queue; null when the type has no renderer. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public class_11659 renderEntity(class_1297 entity, float partialTick) {
        class_5617 factory = net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry.get(entity.method_5864());
        if (factory == null) {
            return null;
        }
        class_897 renderer = entityRenderers.computeIfAbsent(entity.method_5864(), t -> factory.create(new class_5617.class_5618(entityModels)));
        class_11659 queue = new class_11659();
        renderer.method_3936(renderer.createState(entity, partialTick), new class_4587(), queue, null);
        return queue;
    }

    /** Renders the open screen into a fresh recording context and returns it (null without a screen). */
    public class_332 render(int mouseX, int mouseY, float partialTick) {
        if (field_1755 == null) {
            lastFrame = null;
            return null;
        }
        class_332 graphics = new class_332(guiWidth, guiHeight);
        field_1755.method_25394(graphics, mouseX, mouseY, partialTick);
        lastFrame = graphics;
        return graphics;
    }

    public class_332 getLastFrame() {
        return lastFrame;
    }

    /** A left/right click (press then release) at GUI coordinates, delivered to the open screen. */
    public boolean click(double x, double y, int button) {
        if (field_1755 == null) {
            return false;
        }
        class_11909 event = new class_11909(x, y, button);
        boolean handled = field_1755.method_25402(event, false);
        if (field_1755 != null) {
            field_1755.method_25406(event);
        }
        return handled;
    }

    /** A key press and release delivered to the open screen. */
    public boolean pressKey(int key) {
        if (field_1755 == null) {
            return false;
        }
        class_11908 event = new class_11908(key, 0, 0);
        boolean handled = field_1755.method_25404(event);
        if (field_1755 != null) {
            field_1755.method_16803(event);
        }
        return handled;
    }

    /** Reloads client resources: sounds.json is read again, each namespace's lang/en_us.json fills the language table, and every registered reload listener runs. */
    public void reloadResources() {
        soundManager.reload();
        for (String ns : resourceManager.namespaces()) {
            resourceManager.method_14486(class_2960.method_60655(ns, "lang/en_us.json")).ifPresent(file -> {
                try (java.io.Reader reader = new java.io.InputStreamReader(file.method_14482(), java.nio.charset.StandardCharsets.UTF_8)) {
                    java.util.Map<String, String> entries = new java.util.HashMap<>();
                    com.google.gson.JsonParser.parseReader(reader).getAsJsonObject().entrySet().forEach(e -> entries.put(e.getKey(), e.getValue().getAsString()));
                    class_2561.putTranslations(entries);
                } catch (java.io.IOException e) {
                    throw new java.io.UncheckedIOException(e);
                }
            });
        }
        ResourceManagerHelper.get(class_3264.field_14188).reload(resourceManager);
    }

    public void setGuiSize(int width, int height) {
        this.guiWidth = width;
        this.guiHeight = height;
    }

    public int getGuiWidth() {
        return guiWidth;
    }

    public int getGuiHeight() {
        return guiHeight;
    }
}
