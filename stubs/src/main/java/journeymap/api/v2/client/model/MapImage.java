// Stand-in for JourneyMap API v2's MapImage: a texture drawn at a size, with an anchor point.
package journeymap.api.v2.client.model;

import net.minecraft.class_2960;

public class MapImage {
    private final class_2960 texture;
    private final int width, height;
    private double anchorX, anchorY;

    public MapImage(class_2960 texture, int width, int height) { this.texture = texture; this.width = width; this.height = height; }

    public MapImage centerAnchors() { anchorX = width / 2.0; anchorY = height / 2.0; return this; }
    public class_2960 getImageLocation() { return texture; }
    public int getDisplayWidth() { return width; }
    public int getDisplayHeight() { return height; }
    public double getAnchorX() { return anchorX; }
    public double getAnchorY() { return anchorY; }
}
