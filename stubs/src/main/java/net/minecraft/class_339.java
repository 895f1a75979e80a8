// Stand-in for Minecraft's GUI widget base (not the real game): a rectangle with a message, active/visible flags,
// drawing into the recording context and reacting to left clicks inside it.
package net.minecraft;

public abstract class class_339 {
    protected int x;
    protected int y;
    protected int width;
    protected int height;
    private class_2561 message;
    public boolean field_22763 = true;
    public boolean visible = true;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    public class_2561 getMessage() {
        return message;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isMouseOver(double mouseX, double mouseY) {
        return visible && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    /** A left click inside an active, visible widget reaches onClick and is consumed. */
    public boolean method_25402(class_11909 click, boolean doubled) {
        if (!field_22763 || !visible || click.button() != 0 || !isMouseOver(click.x(), click.y())) {
            return false;
        }
        onClick(click.x(), click.y());
        return true;
    }

    protected abstract void onClick(double mouseX, double mouseY);

    /** Draws the widget body and its centred message. */
    public void render(class_332 graphics, class_327 font, int mouseX, int mouseY, float delta) {
        if (!visible) {
            return;
        }
        graphics.method_25294(x, y, x + width, y + height, field_22763 ? 0xFF6F6F6F : 0xFF2F2F2F);
        String text = message == null ? "" : message.getString();
        int textX = x + (width - font.method_1727(text)) / 2;
        int textY = y + (height - font.field_2000 + 1) / 2;
        graphics.method_51433(font, text, textX, textY, field_22763 ? 0xFFFFFFFF : 0xFFA0A0A0, true);
    }
}
