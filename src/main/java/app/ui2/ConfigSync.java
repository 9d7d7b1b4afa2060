package app.ui2;

import app.Settings;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.json.JSONObject;

/**
 * Fetches the remote settings now (GET /ajustes?aparato=…): the ajustes.json object, or
 * {ajustes:{…dotted keys…}, sky:{…}, dialogos:[…]}.
 * The settings replace Settings.values and are kept in ajustes.json; "sky" becomes ApiClient's
 * config and sky_config.json; "dialogos" (the server's notices) go to DialogManager. Blocks; true
 * when new settings were applied.
 */
public final class ConfigSync {
    public static final ConfigSync INSTANCE = new ConfigSync();

    private ConfigSync() {
    }

    public static boolean refresh(String deviceId) {
        JSONObject reply;
        try {
            reply = ApiClient.getJson(null, "/ajustes?aparato=" + ApiClient.encodeParam(deviceId == null ? "" : deviceId));
        } catch (Exception e) {
            return false;
        }
        DialogManager.loadDialogs(reply, true);
        // Either {ajustes:{…}, sky:{…}} or the settings object itself (what ajustes.json holds).
        JSONObject values = reply.optJSONObject("ajustes") != null ? reply.optJSONObject("ajustes") : reply;
        if (values.length() == 0) return false;
        String text = values.toString();
        Settings.values = values;
        Settings.valuesJson = text;
        write("ajustes.json", text);
        JSONObject sky = reply.optJSONObject("sky");
        if (sky != null) {
            ApiClient.applyConfig(sky);
            Settings.skyConfigJson = sky.toString();
            write("sky_config.json", Settings.skyConfigJson);
        }
        return true;
    }

    static void write(String name, String text) {
        File dir = Settings.filesDir;
        if (dir == null) return;
        try {
            Files.write(new File(dir, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception ignored) {
        }
    }
}
