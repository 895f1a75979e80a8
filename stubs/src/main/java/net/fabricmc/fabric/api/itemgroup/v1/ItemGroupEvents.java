// Stand-in for Fabric API's item group events (not the real Fabric API): per-tab listeners that add entries to a creative tab.
package net.fabricmc.fabric.api.itemgroup.v1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2960;

public final class ItemGroupEvents {
    private static final Map<class_2960, ModifyEntriesEvent> EVENTS = new HashMap<>();

    private ItemGroupEvents() {
    }

    public static synchronized ModifyEntriesEvent modifyEntriesEvent(class_2960 tabKey) {
        return EVENTS.computeIfAbsent(tabKey, key -> new ModifyEntriesEvent());
    }

    /** Builds a tab's entries by running every listener registered for it, in order. */
    public static FabricItemGroupEntries collectEntries(class_2960 tabKey) {
        FabricItemGroupEntries entries = new FabricItemGroupEntries();
        modifyEntriesEvent(tabKey).invoker().modifyEntries(entries);
        return entries;
    }

    @FunctionalInterface
    public interface ModifyEntries {
        void modifyEntries(FabricItemGroupEntries entries);
    }

    public static final class ModifyEntriesEvent {
        private final List<ModifyEntries> listeners = new ArrayList<>();

        public void register(ModifyEntries listener) {
            listeners.add(listener);
        }

        public ModifyEntries invoker() {
            return entries -> {
                for (ModifyEntries listener : List.copyOf(listeners)) {
                    listener.modifyEntries(entries);
                }
            };
        }
    }
}
