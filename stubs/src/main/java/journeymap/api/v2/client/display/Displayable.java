// Stand-in for JourneyMap API v2's Displayable: something a mod shows on the map.
package journeymap.api.v2.client.display;

public abstract class Displayable {
    private final String modId;

    protected Displayable(String modId) { this.modId = modId; }

    public String getModId() { return modId; }
}
