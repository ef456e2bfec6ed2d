/*
 * Holds the main settings (an enabled flag, a word list and a case rule), loaded from and saved as
 * pretty-printed JSON in the loader's config directory. A missing file is replaced by defaults
 * that are written out. Any failure while loading copies the existing file to a .bak sibling, then
 * writes defaults over it.
 */
package com.gallerel.simplecensor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

public final class SimpleCensorConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Resolved once, when the class is first loaded.
     */
    private static final Path PATH = FabricLoader.getInstance().getConfigDir().resolve("simplecensor.json");

    public boolean enabled = true;
    public List<String> words = new ArrayList<>(List.of("exampleword"));
    public boolean ignoreCase = true;

    public static SimpleCensorConfig loadOrCreate() {
        try {
            if (!Files.exists(PATH)) {
                SimpleCensorConfig cfg = new SimpleCensorConfig();
                cfg.save();
                return cfg;
            }
            String json = Files.readString(PATH, StandardCharsets.UTF_8);
            SimpleCensorConfig cfg = GSON.fromJson(json, SimpleCensorConfig.class);
            // An empty file makes Gson return null, and fields absent from the JSON keep the
            // defaults declared above.
            if (cfg == null) cfg = new SimpleCensorConfig();
            if (cfg.words == null) cfg.words = new ArrayList<>();
            return cfg;
        } catch (Exception e) {
            // A file that cannot be loaded is kept as simplecensor.json.bak before defaults replace it.
            System.err.println("Could not load " + PATH + ": " + e);
            SimpleCensorConfig cfg = new SimpleCensorConfig();
            try {
                // The copy and the save share one try, so if the copy fails the save is skipped
                // and the caller still gets defaults.
                if (Files.exists(PATH)) Files.copy(PATH, PATH.resolveSibling("simplecensor.json.bak"), StandardCopyOption.REPLACE_EXISTING);
                cfg.save();
            } catch (Exception ignored) {}
            return cfg;
        }
    }

    public void save() throws Exception {
        Files.writeString(PATH, GSON.toJson(this), StandardCharsets.UTF_8);
    }

    public static Path path() { return PATH; }
}
