// Stand-in for JourneyMap API v2's MappingEvent: mapping started or stopped in a dimension.
package journeymap.api.v2.client.event;

public class MappingEvent {
    public enum Stage { MAPPING_STARTED }

    private final Stage stage;

    public MappingEvent(Stage stage) { this.stage = stage; }

    public Stage getStage() { return stage; }
}
