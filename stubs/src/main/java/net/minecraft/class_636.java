// Stand-in for Minecraft's client game mode (not the real game): sends menu button clicks toward the server; each click
// is recorded and handed to the handler the host installs (single player: the server menu's button hook).
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BiConsumer;

public class class_636 {
    public record ButtonClick(int containerId, int buttonId) {
    }

    private final List<ButtonClick> clicks = new ArrayList<>();
    private BiConsumer<Integer, Integer> buttonHandler;

    public void method_2900(int containerId, int buttonId) {
        clicks.add(new ButtonClick(containerId, buttonId));
        if (buttonHandler != null) {
            buttonHandler.accept(containerId, buttonId);
        }
    }

    /** Shift-click on a slot of the open menu: sent toward the server like a button click. */
    public void quickMove(int containerId, int slot) {
        if (slotHandler != null) {
            slotHandler.accept(containerId, slot);
        }
    }

    private BiConsumer<Integer, Integer> slotHandler;

    public void setSlotHandler(BiConsumer<Integer, Integer> handler) {
        this.slotHandler = handler;
    }

    public void setButtonHandler(BiConsumer<Integer, Integer> handler) {
        this.buttonHandler = handler;
    }

    public List<ButtonClick> getButtonClicks() {
        return Collections.unmodifiableList(clicks);
    }
}
