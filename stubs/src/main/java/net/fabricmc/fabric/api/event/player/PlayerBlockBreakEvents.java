// Stand-in for Fabric API's block break events (not the real library): fired after a player has broken a block.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.lifecycle.v1.ListenerList;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;

public final class PlayerBlockBreakEvents {
    public static final ListenerList<After> AFTER = new ListenerList<>(listeners -> (level, player, pos, state, blockEntity) -> {
        for (After l : listeners) {
            l.afterBlockBreak(level, player, pos, state, blockEntity);
        }
    });

    private PlayerBlockBreakEvents() {
    }

    // state and blockEntity are what stood at pos before the break.
    @FunctionalInterface
    public interface After {
        void afterBlockBreak(class_1937 level, class_1657 player, class_2338 pos, class_2680 state, class_2586 blockEntity);
    }
}
