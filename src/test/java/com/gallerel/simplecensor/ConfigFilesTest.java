/*
 * Checks how the two JSON config files are read and repaired on disk. Missing files are written
 * with defaults, unparseable ones are copied to a .bak sibling and then replaced, and an explicit
 * null word list loads as empty.
 */
package com.gallerel.simplecensor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

class ConfigFilesTest {
    static final Path CONFIG = SimpleCensorConfig.path();
    static final Path COMMANDS = CommandWordsStore.path();
    static final String CONFIG_DEFAULTS = "{\"enabled\":true,\"words\":[\"exampleword\"],\"ignoreCase\":true}";

    static void assertFilesHoldDefaults() throws Exception {
        // Reparsing and printing compactly drops the file's whitespace, so only content and key
        // order are compared.
        assertEquals(CONFIG_DEFAULTS, JsonParser.parseString(Files.readString(CONFIG)).toString());
        assertEquals("{\"words\":[]}", JsonParser.parseString(Files.readString(COMMANDS)).toString());
    }

    @Test
    void missingFilesAreCreatedWithDefaults() throws Exception {
        Files.deleteIfExists(CONFIG);
        Files.deleteIfExists(COMMANDS);
        // reload() alone is enough to write both missing files.
        CensorEngine.reload();
        assertFilesHoldDefaults();
    }

    @Test
    void malformedFilesAreKeptAsBackupsAndReplacedByDefaults() throws Exception {
        Files.writeString(CONFIG, "{\"enabled\": false, \"words\": [");
        Files.writeString(COMMANDS, "{\"words\": [\"a\"");
        SimpleCensorConfig config = SimpleCensorConfig.loadOrCreate();
        // The defaults win over the false that the broken file held.
        assertTrue(config.enabled);
        assertEquals(List.of("exampleword"), config.words);
        assertEquals(List.of(), CommandWordsStore.loadOrCreate().words);
        assertFilesHoldDefaults();
        // The backup sits next to the file with .bak appended and holds the broken text unchanged.
        assertEquals("{\"enabled\": false, \"words\": [", Files.readString(CONFIG.resolveSibling("simplecensor.json.bak")));
        assertEquals("{\"words\": [\"a\"", Files.readString(COMMANDS.resolveSibling("simplecensor-commands.json.bak")));
    }

    @Test
    void nullWordsLoadAsEmptyLists() throws Exception {
        Files.writeString(CONFIG, "{\"words\": null}");
        Files.writeString(COMMANDS, "{\"words\": null}");
        // An explicit null gives an empty list, not the default exampleword list.
        assertEquals(List.of(), SimpleCensorConfig.loadOrCreate().words);
        assertEquals(List.of(), CommandWordsStore.loadOrCreate().words);
    }
}
