// Stand-in for JourneyMap API v2's MarkerOverlay: an icon at a block position, in a dimension, with a title.
package journeymap.api.v2.client.display;

import journeymap.api.v2.client.model.MapImage;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_5321;

// Only the title is kept: nothing draws the map here.
public class MarkerOverlay extends Displayable {
    private String title;

    public MarkerOverlay(String modId, class_2338 point, MapImage icon) { super(modId); }

    public MarkerOverlay setDimension(class_5321<class_1937> dimension) { return this; }
    public String getTitle() { return title; }
    public MarkerOverlay setTitle(String title) { this.title = title; return this; }
}
