// Stand-in for Minecraft's native image (not the real game): a PNG decoded with javax.imageio into ARGB pixels.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;

public class class_1011 implements AutoCloseable {
    private final int width;
    private final int height;
    private int[] pixels;

    public class_1011(int width, int height, int[] pixels) {
        this.width = width;
        this.height = height;
        this.pixels = pixels;
    }

    /** Reads a PNG from the stream; fails with IOException when it is not a readable image. */
    public static class_1011 method_4309(InputStream stream) throws IOException {
        BufferedImage image = ImageIO.read(stream);
        if (image == null) {
            throw new IOException("Not a readable image");
        }
        int w = image.getWidth();
        int h = image.getHeight();
        return new class_1011(w, h, image.getRGB(0, 0, w, h, null, 0, w));
    }

    public int method_4307() {
        return width;
    }

    public int method_4323() {
        return height;
    }

    /** ARGB colour of one pixel. */
    public int getPixel(int x, int y) {
        if (pixels == null) {
            throw new IllegalStateException("Image is closed");
        }
        return pixels[y * width + x];
    }

    @Override
    public void close() {
        pixels = null;
    }
}
