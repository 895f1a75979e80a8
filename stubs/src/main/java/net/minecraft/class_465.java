// Stand-in for Minecraft's container screen (not the real game): a screen over a menu with a centred panel
// (leftPos/topPos, imageWidth/imageHeight), a background hook, labels and a per-tick container hook.
package net.minecraft;

public abstract class class_465<T extends class_1703> extends class_437 {
    protected final T field_2797;
    protected final class_1661 playerInventory;
    protected final class_2561 playerInventoryTitle;
    protected int field_2792 = 176;
    protected int field_2779 = 166;
    protected int field_2776;
    protected int field_2800;
    protected int field_25267;
    protected int field_25268;
    protected int field_25269;
    protected int field_25270;

    public class_465(T menu, class_1661 playerInventory, class_2561 title) {
        super(title);
        this.field_2797 = menu;
        this.playerInventory = playerInventory;
        this.playerInventoryTitle = class_2561.method_43471("container.inventory");
        this.field_25267 = 8;
        this.field_25268 = 6;
        this.field_25269 = 8;
        this.field_25270 = this.field_2779 - 94;
    }

    /** Centres the panel in the screen. */
    @Override
    protected void method_25426() {
        this.field_2776 = (this.field_22789 - this.field_2792) / 2;
        this.field_2800 = (this.field_22790 - this.field_2779) / 2;
    }

    protected abstract void method_2389(class_332 graphics, float delta, int mouseX, int mouseY);

    /** Draws the title and the inventory title, relative to the panel. */
    protected void method_2388(class_332 graphics, int mouseX, int mouseY) {
        graphics.method_51433(field_22793, field_22785.getString(), field_25267, field_25268, 0xFF404040, false);
        graphics.method_51433(field_22793, playerInventoryTitle.getString(), field_25269, field_25270, 0xFF404040, false);
    }

    /** Background, then widgets, then labels shifted to the panel's corner. */
    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        method_2389(graphics, delta, mouseX, mouseY);
        super.method_25394(graphics, mouseX, mouseY, delta);
        graphics.pushOffset(field_2776, field_2800);
        method_2388(graphics, mouseX, mouseY);
        graphics.popOffset();
    }

    @Override
    public void method_25393() {
        method_37432();
    }

    /** Called once per client tick while open. */
    protected void method_37432() {
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    public T getMenu() {
        return field_2797;
    }

    public int getLeftPos() {
        return field_2776;
    }

    public int getTopPos() {
        return field_2800;
    }

    public int getImageWidth() {
        return field_2792;
    }

    public int getImageHeight() {
        return field_2779;
    }
}
