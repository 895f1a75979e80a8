// Stand-in for Minecraft's screen (not the real game): title, size, the client and font it was opened with, its
// widgets, and the input/tick/render hooks the client calls while it is open.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_437 {
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    protected class_327 field_22793;
    public int field_22789;
    public int field_22790;
    private final List<class_339> widgets = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** Opens the screen at the given size: stores client, font and size, drops old widgets and runs init. */
    public void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.getFont();
        this.field_22789 = width;
        this.field_22790 = height;
        this.widgets.clear();
        method_25426();
    }

    protected void method_25426() {
    }

    protected <T extends class_339> T method_37063(T widget) {
        widgets.add(widget);
        return widget;
    }

    public List<class_339> getWidgets() {
        return Collections.unmodifiableList(widgets);
    }

    public class_2561 getTitle() {
        return field_22785;
    }

    /** Called once per client tick while open. */
    public void method_25393() {
    }

    /** Draws the widgets. */
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        for (class_339 widget : new ArrayList<>(widgets)) {
            widget.render(graphics, field_22793, mouseX, mouseY, delta);
        }
    }

    /** Whether the game pauses while this screen is open. */
    public boolean method_25421() {
        return true;
    }

    /** Whether Escape closes this screen. */
    public boolean method_25422() {
        return true;
    }

    /** Closes the screen. */
    public void method_25419() {
        if (field_22787 != null && field_22787.field_1755 == this) {
            field_22787.method_1507(null);
        }
    }

    /** Called when the client replaces this screen. */
    public void method_25432() {
    }

    public boolean method_25402(class_11909 click, boolean doubled) {
        for (class_339 widget : new ArrayList<>(widgets)) {
            if (widget.method_25402(click, doubled)) {
                return true;
            }
        }
        return false;
    }

    public boolean method_25406(class_11909 click) {
        return false;
    }

    public boolean method_25403(class_11909 click, double offsetX, double offsetY) {
        return false;
    }

    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        return false;
    }

    /** Escape closes the screen when method_25422 allows it. */
    public boolean method_25404(class_11908 input) {
        if (input.key() == class_11908.KEY_ESCAPE && method_25422()) {
            method_25419();
            return true;
        }
        return false;
    }

    public boolean method_16803(class_11908 input) {
        return false;
    }

    public boolean method_25400(class_11905 character) {
        return false;
    }
}
