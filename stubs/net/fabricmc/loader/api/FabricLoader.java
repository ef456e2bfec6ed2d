// Stand-in for Fabric Loader's FabricLoader: only the config directory under the game directory.
package net.fabricmc.loader.api;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private Path gameDir = Path.of("");

    public static FabricLoader getInstance() { return INSTANCE; }

    /** Set by the stand-in game client from its --gameDir. */
    public void setGameDir(Path gameDir) { this.gameDir = gameDir; }

    /** The config directory, created when absent. */
    public Path getConfigDir() {
        try {
            return Files.createDirectories(gameDir.resolve("config"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
