// Stand-in for JCraft's JClientConfig: the client options (only the HUD position here), read from config/jcraft/client.json.
package net.arna.jcraft.client;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import dev.architectury.platform.Platform;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

public final class JClientConfig {
    private static JClientConfig instance;
    private UIPos uiPosition = UIPos.LEFT;

    private JClientConfig() {}

    public static synchronized JClientConfig getInstance() {
        if (instance == null) {
            instance = new JClientConfig();
            Path file = Platform.getConfigFolder().resolve("jcraft").resolve("client.json");
            try {
                if (Files.isRegularFile(file)) {
                    JsonObject json = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
                    if (json.has("uiPosition")) instance.uiPosition = UIPos.valueOf(json.get("uiPosition").getAsString().toUpperCase(Locale.ROOT));
                }
            } catch (Exception e) {
                instance.uiPosition = UIPos.LEFT;
            }
        }
        return instance;
    }

    public UIPos getUiPosition() { return uiPosition; }

    public enum UIPos { LEFT, RIGHT, MIDDLE }
}
