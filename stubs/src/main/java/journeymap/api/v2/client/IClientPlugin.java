// Stand-in for JourneyMap API v2's IClientPlugin: a plugin, initialised with the client API.
package journeymap.api.v2.client;

public interface IClientPlugin {
    void initialize(IClientAPI api);
    String getModId();
}
