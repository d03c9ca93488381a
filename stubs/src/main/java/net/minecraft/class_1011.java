// Stand-in for Minecraft's NativeImage (class_1011): RGBA pixels in an int array (packed as vanilla does, ABGR); PNGs decode through javax.imageio.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;

public class class_1011 implements AutoCloseable {
    private final int width, height;
    private int[] pixels;

    /**
     * The clear flag is ignored: a Java array always starts zeroed, whereas vanilla leaves the
     * pixels uninitialised when clear is false.
     */
    public class_1011(int width, int height, boolean clear) {
        if (width <= 0 || height <= 0) throw new IllegalArgumentException("Invalid texture size: " + width + "x" + height);
        this.width = width; this.height = height; pixels = new int[width * height];
    }

    public static class_1011 method_4309(InputStream in) throws IOException {
        BufferedImage src = ImageIO.read(in);
        if (src == null) throw new IOException("Could not load image: not a PNG");
        class_1011 img = new class_1011(src.getWidth(), src.getHeight(), false);
        for (int y = 0; y < img.height; y++)
            for (int x = 0; x < img.width; x++) {
                int argb = src.getRGB(x, y);
                img.pixels[y * img.width + x] = argb & 0xFF00FF00 | (argb >> 16) & 0xFF | (argb & 0xFF) << 16;
            }
        return img;
    }

    public int method_4307() { return width; }
    public int method_4323() { return height; }

    private int index(int x, int y) {
        if (pixels == null) throw new IllegalStateException("Image is not allocated.");
        if (x < 0 || y < 0 || x >= width || y >= height) throw new IllegalArgumentException(String.format("(%s, %s) outside of image bounds (%s, %s)", x, y, width, height));
        return y * width + x;
    }

    public int method_4315(int x, int y) { return pixels[index(x, y)]; }
    public void method_4305(int x, int y, int abgr) { pixels[index(x, y)] = abgr; }

    /** Blends the colour over the pixel by its alpha, as vanilla does (alpha becomes a*a + old*(1-a)). */
    public void method_35624(int x, int y, int abgr) {
        int old = method_4315(x, y);
        float a = (abgr >>> 24) / 255f, keep = 1 - a;
        int out = Math.min(255, (int) ((a * a + (old >>> 24) / 255f * keep) * 255)) << 24;
        for (int shift = 0; shift < 24; shift += 8) {
            float c = (abgr >> shift & 0xFF) / 255f * a + (old >> shift & 0xFF) / 255f * keep;
            out |= Math.min(255, (int) (c * 255)) << shift;
        }
        method_4305(x, y, out);
    }

    @Override public void close() { pixels = null; }
}
