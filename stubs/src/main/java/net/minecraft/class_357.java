// Stand-in for Minecraft's slider (not the real game): a 0..1 value set from where it is clicked; subclasses apply the
// value and relabel themselves.
package net.minecraft;

public abstract class class_357 extends class_339 {
    protected double field_22753;

    protected class_357(int x, int y, int width, int height, class_2561 message, double value) {
        super(x, y, width, height, message);
        this.field_22753 = value;
    }

    protected abstract void method_25346();

    protected abstract void method_25344();

    public double getValue() {
        return field_22753;
    }

    /** Sets the value (clamped to 0..1); a change is applied and the label updated. */
    public void setValue(double value) {
        double old = field_22753;
        field_22753 = Math.max(0.0, Math.min(1.0, value));
        if (old != field_22753) {
            method_25344();
        }
        method_25346();
    }

    @Override
    protected void onClick(double mouseX, double mouseY) {
        setValue((mouseX - (x + 4)) / (double) (width - 8));
    }

    @Override
    public void render(class_332 graphics, class_327 font, int mouseX, int mouseY, float delta) {
        super.render(graphics, font, mouseX, mouseY, delta);
        if (visible) {
            int handleX = x + (int) (field_22753 * (width - 8));
            graphics.method_25294(handleX, y, handleX + 8, y + height, 0xFFC0C0C0);
        }
    }
}
