// Stand-in host's example run (not the real game): the loader starts the mod with its mixins, then this does the host's
// part for a short single-player scene and prints what the mod did.
package standin;

import net.fabricmc.loader.impl.Launcher;
import net.minecraft.class_1144;
import net.minecraft.class_1268;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_3965;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

public final class Example {
    private Example() {
    }

    public static void main(String[] args) {
        Launcher.start("main", "client");
        MinecraftServer server = new MinecraftServer(2026L, null);
        server.method_3735();
        class_310 client = new class_310();
        client.reloadResources();
        class_3218 level = server.method_3847(class_1937.field_25179);
        for (int dx = -3; dx <= 3; dx++) {
            for (int dz = -3; dz <= 3; dz++) {
                level.method_8652(new class_2338(dx, 64, dz), class_2246.field_10340.method_9564(), 3);
            }
        }
        class_3222 player = new class_3222(level, "Example");
        player.method_5814(0.5, 65, 3.5);
        player.method_36456(180.0F);
        level.method_8649(player);
        client.joinSinglePlayer(server, player);

        // The player places a Tawky radio on the floor, then uses it with redstone in the inventory.
        player.setItemInHand(class_1268.field_5808, new class_1799(class_7923.field_41178.get(class_2960.method_60655("tawkytheradio", "tawky_block"))));
        class_2338 radio = new class_2338(0, 65, 0);
        use(player, radio.method_10074());
        System.out.println("Placed: " + level.method_8320(radio));
        player.getInventory().add(new class_1799(class_1802.field_8725, 4));
        use(player, radio);
        server.tick();
        System.out.println("Screen opened: " + client.field_1755.getClass().getSimpleName());

        // On the screen: shift-click the redstone into the radio, then press Play; the game runs two seconds.
        class_1703 menu = player.getContainerMenu();
        for (int slot = 0; slot < menu.field_7761.size(); slot++) {
            if (menu.field_7761.get(slot).method_7677().method_31574(class_1802.field_8725)) {
                client.field_1761.quickMove(menu.field_7763, slot);
                break;
            }
        }
        client.field_1761.method_2900(menu.field_7763, 0);
        for (int tick = 0; tick < 40; tick++) {
            server.tick();
        }
        System.out.println("After 40 ticks: " + level.method_8320(radio));
        for (class_1144.Record sound : client.method_1483().getRecords()) {
            System.out.println("Sound " + sound.action() + ": " + sound.eventId() + " (" + sound.soundId() + ") volume " + sound.volume());
        }
        class_332 frame = client.render(0, 0, 0.0F);
        for (class_332.Text text : frame.getTexts()) {
            System.out.println("Screen text: " + text.text());
        }
    }

    private static void use(class_3222 player, class_2338 pos) {
        player.useItemOn(class_1268.field_5808,
            new class_3965(new class_243(pos.method_10263() + 0.5, pos.method_10264() + 1.0, pos.method_10260() + 0.5), class_2350.field_11036, pos, false));
    }
}
