package net.valmeno.scr.client.compat.journeymap;

import journeymap.api.v2.client.IClientAPI;
import journeymap.api.v2.client.IClientPlugin;
import journeymap.api.v2.client.event.MappingEvent;
import journeymap.api.v2.common.JourneyMapPlugin;
import journeymap.api.v2.common.event.ClientEventRegistry;

import net.valmeno.scr.client.compat.MapCompat;

/**
 * Plugin de JourneyMap (API 2) que registra el adaptador de la laptop en
 * {@link MapCompat} y le pide redibujar cuando JourneyMap empieza a mapear.
 */
@JourneyMapPlugin(apiVersion = "2.0.0")
public final class SCRJourneyMapPlugin implements IClientPlugin {

    public String getModId() { return "jcraft_scr"; }

    @Override
    public void initialize(IClientAPI api) {
        JourneyMapAdapter adapter = new JourneyMapAdapter(api);
        // Registering resets the last view in MapCompat, so the next tick pushes everything to
        // JourneyMap.
        MapCompat.register(adapter);
        // al empezar a mapear, JourneyMap no conserva lo ya mostrado: hay que reenviarlo
        ClientEventRegistry.MAPPING_EVENT.subscribe(getModId(), event -> {
            // Only MAPPING_STARTED raises the redraw flag. Every other stage is ignored.
            if (event.getStage() == MappingEvent.Stage.MAPPING_STARTED) {
                adapter.mappingStarted();
            }
        });
    }
}
