// Stand-in for Minecraft's GUI drawing context (not the real game): nothing is drawn; every text, fill and texture blit
// is recorded, in order and in screen coordinates, in a list tests can read.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;

public class class_332 {
    public interface Drawn {
    }

    public record Text(String text, int x, int y, int color, boolean shadow) implements Drawn {
    }

    public record Fill(int x1, int y1, int x2, int y2, int color) implements Drawn {
    }

    public record Blit(class_10799.Pipeline pipeline, class_2960 texture, int x, int y, float u, float v,
            int width, int height, int textureWidth, int textureHeight) implements Drawn {
    }

    private final int width;
    private final int height;
    private final List<Drawn> drawn = new ArrayList<>();
    private final Deque<int[]> offsets = new ArrayDeque<>();
    private int offsetX;
    private int offsetY;

    public class_332(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Draws a textured rectangle: region (u, v, width, height) of a texture of the given size. */
    public void method_25290(class_10799.Pipeline pipeline, class_2960 texture, int x, int y, float u, float v,
            int width, int height, int textureWidth, int textureHeight) {
        drawn.add(new Blit(pipeline, texture, x + offsetX, y + offsetY, u, v, width, height, textureWidth, textureHeight));
    }

    /** Fills a rectangle with an ARGB colour; the corners may come in either order. */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        drawn.add(new Fill(Math.min(x1, x2) + offsetX, Math.min(y1, y2) + offsetY,
                Math.max(x1, x2) + offsetX, Math.max(y1, y2) + offsetY, color));
    }

    public void method_51433(class_327 font, String text, int x, int y, int color, boolean shadow) {
        drawn.add(new Text(text, x + offsetX, y + offsetY, color, shadow));
    }

    /** Draws text with a shadow. */
    public void method_27535(class_327 font, class_2561 text, int x, int y, int color) {
        method_51433(font, text.getString(), x, y, color, true);
    }

    /** Shifts later draws by (dx, dy) until the matching popOffset. */
    public void pushOffset(int dx, int dy) {
        offsets.push(new int[] {offsetX, offsetY});
        offsetX += dx;
        offsetY += dy;
    }

    public void popOffset() {
        int[] previous = offsets.pop();
        offsetX = previous[0];
        offsetY = previous[1];
    }

    public List<Drawn> getDrawn() {
        return Collections.unmodifiableList(drawn);
    }

    public List<Text> getTexts() {
        return ofType(Text.class);
    }

    public List<Fill> getFills() {
        return ofType(Fill.class);
    }

    public List<Blit> getBlits() {
        return ofType(Blit.class);
    }

    private <T extends Drawn> List<T> ofType(Class<T> type) {
        List<T> out = new ArrayList<>();
        for (Drawn d : drawn) {
            if (type.isInstance(d)) {
                out.add(type.cast(d));
            }
        }
        return out;
    }
}
