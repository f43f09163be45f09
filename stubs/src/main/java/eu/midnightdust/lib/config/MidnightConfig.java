// Stand-in for MidnightLib's MidnightConfig: loads a config class's @Entry fields from config/<modid>.json
// in the game folder, keeps numbers within their bounds, saves them, and gives a screen to edit them.
package eu.midnightdust.lib.config;

import com.google.gson.*;
import java.io.IOException;
import java.lang.annotation.*;
import java.lang.reflect.Field;
import java.nio.file.*;
import java.util.*;
import net.minecraft.class_1074;
import net.minecraft.class_2561;
import net.minecraft.class_437;

public abstract class MidnightConfig {
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Entry {
        double min() default Integer.MIN_VALUE;

        double max() default Integer.MAX_VALUE;
    }

    @Retention(RetentionPolicy.RUNTIME)
    public @interface Comment {
    }

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Map<String, Class<?>> configs = new HashMap<>();

    public static void init(String modid, Class<?> config) {
        configs.put(modid, config);
        try {
            JsonObject json = Files.exists(file(modid))
                    ? JsonParser.parseString(Files.readString(file(modid))).getAsJsonObject() : new JsonObject();
            for (Field field : entries(modid)) {
                if (json.has(field.getName())) set(field, GSON.fromJson(json.get(field.getName()), field.getType()));
            }
            write(modid);
        } catch (IOException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The parent is ignored in this stub, unlike MidnightLib, whose config screen goes back to it
     * when closed.
     */
    public static class_437 getScreen(class_437 parent, String modid) {
        return new Screen(modid);
    }

    private static Path file(String modid) {
        return Path.of("config", modid + ".json");
    }

    private static List<Field> entries(String modid) {
        return Arrays.stream(configs.get(modid).getFields()).filter(f -> f.isAnnotationPresent(Entry.class)).toList();
    }

    private static void set(Field field, Object value) throws IllegalAccessException {
        Entry entry = field.getAnnotation(Entry.class);
        if (value instanceof Integer number) value = (int) Math.max(entry.min(), Math.min(entry.max(), number));
        field.set(null, value);
    }

    private static void write(String modid) throws IOException, IllegalAccessException {
        JsonObject json = new JsonObject();
        for (Field field : entries(modid)) json.add(field.getName(), GSON.toJsonTree(field.get(null)));
        Files.createDirectories(file(modid).getParent());
        Files.writeString(file(modid), GSON.toJson(json));
    }

    /** The config screen: its title, then each section and entry under its label; edits are kept on save. */
    public static class Screen extends class_437 {
        private final String modid;
        private final Map<Field, Object> edits = new HashMap<>();

        Screen(String modid) {
            super(class_2561.method_43471(modid + ".midnightconfig.title"));
            this.modid = modid;
        }

        public List<String> lines() throws IllegalAccessException {
            List<String> lines = new ArrayList<>(List.of(title.getString()));
            for (Field field : configs.get(modid).getFields()) {
                String label = class_1074.method_4662(modid + ".midnightconfig." + field.getName());
                if (field.isAnnotationPresent(Comment.class)) lines.add("-- " + label + " --");
                if (field.isAnnotationPresent(Entry.class)) lines.add(label + ": " + edits.getOrDefault(field, field.get(null)));
            }
            return lines;
        }

        /** The player types a new value into an entry's field. */
        public void edit(String name, String text) throws NoSuchFieldException {
            Field field = configs.get(modid).getField(name);
            edits.put(field, GSON.fromJson(text, field.getType()));
        }

        public void save() throws IOException, IllegalAccessException {
            for (Map.Entry<Field, Object> edit : edits.entrySet()) set(edit.getKey(), edit.getValue());
            edits.clear();
            write(modid);
        }
    }
}
