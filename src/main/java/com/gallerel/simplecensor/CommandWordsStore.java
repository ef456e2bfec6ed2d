package com.gallerel.simplecensor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Words added and removed by the /censor commands, kept as JSON in the Fabric config directory,
 * separate from simplecensor.json.
 */
public final class CommandWordsStore {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String FILE_NAME = "simplecensor-commands.json";

    public List<String> words = new ArrayList<>();

    private CommandWordsStore() {}

    public static Path path() {
        return FabricLoader.getInstance().getConfigDir().resolve(FILE_NAME);
    }

    /**
     * A missing, unreadable or malformed file yields an empty store that is written over the file,
     * after a bad file is copied to simplecensor-commands.json.bak; if it cannot be copied, it is
     * left as it is. An empty file or a null words field also gives an empty list.
     */
    public static CommandWordsStore loadOrCreate() {
        Path p = path();
        if (Files.exists(p)) {
            try {
                String json = Files.readString(p, StandardCharsets.UTF_8);
                CommandWordsStore loaded = GSON.fromJson(json, CommandWordsStore.class);
                if (loaded == null) loaded = new CommandWordsStore();
                if (loaded.words == null) loaded.words = new ArrayList<>();
                return loaded;
            } catch (IOException | JsonSyntaxException e) {
                // Keep the bad file as .bak, then fall through and create a fresh store.
                System.err.println("Could not load " + p + ": " + e);
                try {
                    Files.copy(p, p.resolveSibling(FILE_NAME + ".bak"), StandardCopyOption.REPLACE_EXISTING);
                } catch (IOException copyFailed) {
                    return new CommandWordsStore();
                }
            }
        }

        CommandWordsStore fresh = new CommandWordsStore();
        try { fresh.save(); } catch (Exception ignored) {}
        return fresh;
    }

    public void save() throws IOException {
        Path p = path();
        // Creates the config directory if it is absent.
        Files.createDirectories(p.getParent());
        String json = GSON.toJson(this);
        Files.writeString(p, json, StandardCharsets.UTF_8);
    }
}
