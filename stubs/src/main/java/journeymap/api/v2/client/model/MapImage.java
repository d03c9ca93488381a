// Stand-in for JourneyMap API v2's MapImage: a texture drawn at a size, with an anchor point.
package journeymap.api.v2.client.model;

import net.minecraft.class_2960;

// Nothing draws the map here, so the image keeps nothing.
public class MapImage {
    public MapImage(class_2960 texture, int width, int height) { }

    public MapImage centerAnchors() { return this; }
}
