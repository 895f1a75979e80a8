// Stand-in for Fabric API's use-entity callback (not the real library): asked when a player interacts with an entity; the first non-pass result wins.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.lifecycle.v1.ListenerList;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_239;

@FunctionalInterface
public interface UseEntityCallback {
    ListenerList<UseEntityCallback> EVENT = new ListenerList<>(listeners -> (player, level, hand, entity, hit) -> {
        for (UseEntityCallback l : listeners) {
            class_1269 result = l.interact(player, level, hand, entity, hit);
            if (result != class_1269.field_5811) {
                return result;
            }
        }
        return class_1269.field_5811;
    });

    class_1269 interact(class_1657 player, class_1937 level, class_1268 hand, class_1297 entity, class_239 hit);
}
