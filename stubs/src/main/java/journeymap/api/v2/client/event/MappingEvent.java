// Stand-in for JourneyMap API v2's MappingEvent: mapping started or stopped in a dimension.
package journeymap.api.v2.client.event;

import net.minecraft.class_1937;
import net.minecraft.class_5321;

public class MappingEvent {
    public enum Stage { MAPPING_STARTED, MAPPING_STOPPED }

    private final Stage stage;
    private final class_5321<class_1937> dimension;

    public MappingEvent(Stage stage, class_5321<class_1937> dimension) { this.stage = stage; this.dimension = dimension; }

    public Stage getStage() { return stage; }
    public class_5321<class_1937> dimension() { return dimension; }
}
