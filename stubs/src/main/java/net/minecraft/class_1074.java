// Stand-in for Minecraft's I18n: translates from the loaded mods' assets/<id>/lang/en_us.json.
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import net.fabricmc.loader.FabricLoader;

public final class class_1074 {
    private static Map<String, String> language;

    /**
     * Loaded once and never reloaded, unlike Minecraft, which reloads translations when resources
     * change.
     */
    public static String method_4662(String key, Object... args) {
        if (language == null) {
            language = new HashMap<>();
            for (JsonObject mod : FabricLoader.mods()) {
                String path = "assets/" + mod.get("id").getAsString() + "/lang/en_us.json";
                JsonParser.parseReader(new InputStreamReader(ClassLoader.getSystemResourceAsStream(path)))
                        .getAsJsonObject().entrySet().forEach(e -> language.put(e.getKey(), e.getValue().getAsString()));
            }
        }
        String format = language.get(key);
        return format == null ? key : String.format(format, args);
    }
}
