// Stand-in for the single-player connection between the server and the client in one JVM (not the real game): on join
// and on every server tick it gives the client what the server would send, then the client level and the client tick.
package net.minecraft;

import java.util.List;

public final class SinglePlayerLink {
    private final class_310 client;
    private final class_3222 player;
    private class_3218 level;
    private int eventsSent;
    private class_1703 serverMenu;
    private class_1703 menu;
    private class_437 menuScreen;

    SinglePlayerLink(class_310 client, class_3222 player) {
        this.client = client;
        this.player = player;
        client.field_1761.setButtonHandler((id, button) -> toServerMenu(id, m -> m.method_7604(player, button)));
        client.field_1761.setSlotHandler((id, slot) -> toServerMenu(id, m -> m.method_7601(player, slot)));
        enterLevel();
    }

    public class_3222 player() {
        return player;
    }

    /** The player's level as the client first sees it: a client level and player, its loaded chunks, its entities, its weather. */
    private void enterLevel() {
        level = player.method_51469();
        class_638 view = new class_638(level.method_27983(), level.method_31607(), level.method_31605(), level.method_8412());
        class_1657 self = new class_1657(view, player.getName());
        self.method_5838(player.method_5628());
        self.method_5814(player.method_23317(), player.method_23318(), player.method_23321());
        self.method_36456(player.method_36454());
        view.method_8649(self);
        client.field_1687 = view;
        client.field_1724 = self;
        level.changedBlocks.clear();
        eventsSent = level.entityEvents.size();
        for (class_2791 chunk : level.chunks.values()) {
            if (chunk.isDecorated()) {
                view.chunks.put(chunk.method_12004(), chunk.copyStates());
                for (class_2586 be : List.copyOf(chunk.blockEntities())) {
                    class_2680 state = be.method_11010();
                    class_2586 copy = state.method_26204() instanceof class_2237 provider ? provider.method_10123(be.method_11016(), state) : null;
                    if (copy != null) {
                        copy.setLevel(view);
                        view.chunks.get(chunk.method_12004()).putBlockEntity(be.method_11016(), copy);
                        update(copy, be);
                    }
                }
            }
        }
        trackEntities();
        syncWeather();
    }

    private static void update(class_2586 clientEntity, class_2586 serverEntity) {
        if (clientEntity != null && serverEntity != null && serverEntity.method_38235() instanceof class_2622 packet) {
            clientEntity.load(new class_11368(packet.tag()));
        }
    }

    /** Tracked entities (all but players) get client copies that follow them; copies of gone entities are removed. */
    private void trackEntities() {
        class_638 view = client.field_1687;
        java.util.Set<Integer> ids = new java.util.HashSet<>();
        for (class_1297 e : level.getEntities()) {
            if (!(e instanceof class_1657)) {
                ids.add(view.trackEntity(e).method_5628());
            }
        }
        for (class_1297 copy : view.getEntities()) {
            if (!(copy instanceof class_1657) && !ids.contains(copy.method_5628())) {
                copy.method_31472();
            }
        }
    }

    /** The level's rain and thunder, as the client level gets them. */
    private void syncWeather() {
        client.field_1687.method_27910(0, 0, level.method_8419(), level.method_8546());
    }

    private void toServerMenu(int id, java.util.function.Consumer<class_1703> action) {
        class_1703 open = player.getContainerMenu();
        if (open != null && open.field_7763 == id) {
            action.accept(open);
            if (menu != null) {
                menu.copyDataFrom(open);
            }
        }
    }

    /** A new server menu opens its screen over a client menu of the same type and id; a closed one closes it. */
    private void syncMenu() {
        class_1703 open = player.getContainerMenu();
        if (open != serverMenu) {
            serverMenu = open;
            menu = null;
            if (menuScreen != null && client.field_1755 == menuScreen) {
                client.method_1507(null);
            }
            menuScreen = null;
            if (open != null) {
                menu = open.getType().create(open.field_7763, client.field_1724.getInventory());
                menu.copyDataFrom(open);
                menuScreen = class_3929.open(open.getType(), menu, client, client.field_1724.getInventory(), player.getMenuProvider().method_5476());
            }
        } else if (menu != null) {
            menu.copyDataFrom(open);
        }
    }

    /** One server tick's share: the player's level (followed to another dimension), changed blocks with their block
     * entities' update packets, entities, broadcast entity events, weather, the menu; then the client level and the client tick. */
    public void tick() {
        if (player.method_51469() != level) {
            enterLevel();
        } else {
            class_638 view = client.field_1687;
            for (class_2338 pos : List.copyOf(level.changedBlocks)) {
                view.method_8652(pos, level.method_8320(pos), 2 | 16);
                update(view.method_8321(pos), level.method_8321(pos));
            }
            level.changedBlocks.clear();
            trackEntities();
            for (class_1937.EntityEvent event : level.entityEvents.subList(eventsSent, level.entityEvents.size())) {
                class_1297 copy = view.method_8469(event.entity().method_5628());
                if (copy != null) {
                    copy.method_5711(event.status());
                }
            }
            eventsSent = level.entityEvents.size();
            syncWeather();
        }
        syncMenu();
        client.field_1687.tick();
        client.tick();
    }
}
