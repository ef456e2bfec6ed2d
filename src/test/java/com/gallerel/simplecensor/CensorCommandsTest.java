/*
 * Drives the censor client commands through one shared dispatcher and checks both the feedback
 * text and what ends up on disk. The commands are registered once for the class by running the
 * mod's initializer and then firing the registration event. Before each test both JSON files are
 * reset and the engine is reloaded, because the engine's state and the files outlive a single
 * test. run() executes one command line and pops its last reply, and saved state is checked by
 * reading the files back through loadOrCreate.
 */
package com.gallerel.simplecensor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.CommandDispatcher;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_7157;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CensorCommandsTest {
    static final CommandDispatcher<FabricClientCommandSource> DISPATCHER = new CommandDispatcher<>();
    final List<String> replies = new ArrayList<>();
    /**
     * Every feedback text is appended here, so the reply to the command just run is the list's
     * last element.
     */
    final FabricClientCommandSource source = message -> replies.add(message.getString());

    @BeforeAll
    static void registerCommands() {
        // The initializer runs before the event is invoked, because the invoker only reaches
        // listeners registered by then.
        new SimpleCensorClient().onInitializeClient();
        ClientCommandRegistrationCallback.EVENT.invoker().register(DISPATCHER, new class_7157());
    }

    /** Both files hold only their defaults. */
    @BeforeEach
    void resetFiles() throws Exception {
        Files.writeString(SimpleCensorConfig.path(), "{}");
        Files.writeString(CommandWordsStore.path(), "{}");
        // Without the reload the engine would keep the flag and words left by the previous test.
        CensorEngine.reload();
    }

    String run(String command) throws Exception {
        DISPATCHER.execute(command, source);
        // Throws IndexOutOfBoundsException when the command sent no feedback, since remove(-1) is
        // then called.
        return replies.remove(replies.size() - 1);
    }

    @Test
    void onOffAndToggleSwitchAndSaveTheFlag() throws Exception {
        assertEquals("Censor: OFF", run("censor off"));
        assertFalse(SimpleCensorConfig.loadOrCreate().enabled);
        assertEquals("Censor: ON", run("censor toggle"));
        assertTrue(SimpleCensorConfig.loadOrCreate().enabled);
        assertEquals("Censor: OFF", run("censor toggle"));
        assertEquals("Censor: ON", run("censor on"));
        assertTrue(CensorEngine.enabled());
    }

    @Test
    void addwordSavesAndRefusesDuplicatesInAnyCase() throws Exception {
        assertEquals("Added \"alpha\" to censored word list.", run("censor addword alpha"));
        // The duplicate is found ignoring case, while the reply quotes the word as typed.
        assertEquals("Word already exists or is invalid: \"ALPHA\"", run("censor addword ALPHA"));
        assertEquals(List.of("alpha"), CommandWordsStore.loadOrCreate().words);
    }

    @Test
    void removewordSuggestsByPrefixAndRemoves() throws Exception {
        run("censor addword alpha");
        run("censor addword beta");
        // The prefix AL, in upper case, still brings up alpha and leaves out beta.
        assertEquals(List.of("alpha"), DISPATCHER.getCompletionSuggestions("censor removeword AL", source).join().getList());
        assertEquals("Removed \"alpha\" from censored word list.", run("censor removeword alpha"));
        assertEquals("Word not found: \"gamma\"", run("censor removeword gamma"));
        assertEquals(List.of("beta"), CommandWordsStore.loadOrCreate().words);
    }

    @Test
    void listwordsShowsTheCommandWords() throws Exception {
        assertEquals("Censored word list is empty.", run("censor listwords"));
        run("censor addword alpha");
        run("censor addword beta");
        assertEquals("Censored words (2): alpha, beta", run("censor listwords"));
    }

    @Test
    void reloadAppliesHandEdits() throws Exception {
        Files.writeString(SimpleCensorConfig.path(), "{\"enabled\": false}");
        Files.writeString(CommandWordsStore.path(), "{\"words\": [\"gamma\"]}");
        assertEquals("Reloaded configs.", run("censor reload"));
        assertFalse(CensorEngine.enabled());
        assertEquals(List.of("gamma"), CensorEngine.listCommandWords());
    }
}
