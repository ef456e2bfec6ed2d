/*
 * Checks CensorEngine.apply on text trees built with the class_2561 factories, from a plain
 * literal up to a translation with siblings. It also covers the on/off switch, per-message bypass
 * counts and a full run of the client main fed through standard input.
 */
package com.gallerel.simplecensor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CensorEngineTest {
    /** Both files hold only their defaults: "exampleword" is censored, in any case. */
    @BeforeEach
    void resetFiles() throws Exception {
        Files.writeString(SimpleCensorConfig.path(), "{}");
        Files.writeString(CommandWordsStore.path(), "{}");
        CensorEngine.reload();
    }

    static String censored(String text) {
        // Wraps the string in a literal text and flattens the censored result back to a string.
        return CensorEngine.apply(class_2561.method_43470(text)).getString();
    }

    @Test
    void wordsAreMaskedInAnyCaseKeepingTheStyle() {
        class_2583 style = new class_2583();
        class_2561 out = CensorEngine.apply(class_2561.method_43470("An ExampleWord!").method_10862(style));
        // ExampleWord has 11 characters and becomes 11 asterisks, while "An", the space and "!"
        // stay.
        assertEquals("An ***********!", out.getString());
        // The result carries the very style object of the input, not an equal one.
        assertSame(style, out.method_10866());
        // İ (U+0130) lower-cases to two chars in Java, so this checks that the mask still lands on
        // the word and not one place off.
        assertEquals("\u0130 ***********", censored("\u0130 exampleword"));
    }

    @Test
    void translationArgumentsAndSiblingsAreMasked() {
        class_2561 message = class_2561.method_43469("<%s> %s", class_2561.method_43470("exampleword"), "EXAMPLEWORD")
            .method_10852(class_2561.method_43470(" exampleword"));
        // The text argument, the plain String argument in upper case and the sibling are all
        // masked.
        assertEquals("<***********> *********** ***********", CensorEngine.apply(message).getString());
    }

    @Test
    void withoutIgnoreCaseOnlyTheExactCaseIsMasked() throws Exception {
        Files.writeString(SimpleCensorConfig.path(), "{\"ignoreCase\": false}");
        CensorEngine.reload();
        assertEquals("*********** ExampleWord", censored("exampleword ExampleWord"));
    }

    @Test
    void nothingChangesWhileCensoringIsOff() {
        CensorEngine.setEnabled(false);
        class_2561 message = class_2561.method_43470("exampleword");
        // With censoring off, apply hands back the same instance.
        assertSame(message, CensorEngine.apply(message));
    }

    @Test
    void bypassedMessagePassesAsManyTimesAsAsked() {
        // The count 2 lets this exact text through twice, and the third apply masks it.
        CensorEngine.bypassMessage(class_2561.method_43470("say exampleword"), 2);
        assertEquals("say exampleword", censored("say exampleword"));
        assertEquals("say exampleword", censored("say exampleword"));
        assertEquals("say ***********", censored("say exampleword"));
    }

    @Test
    void theGameClientsChatShowsMessagesCensored() throws Exception {
        PrintStream stdout = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream("this is exampleword\n/censor off\nthis is exampleword\n".getBytes(StandardCharsets.UTF_8)));
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            Main.main(new String[0]);
        } finally {
            System.setOut(stdout);
        }
        // Censor: OFF is a line too, because command feedback goes through the chat HUD's
        // method_1812 like any other message.
        assertEquals(List.of("this is ***********", "Censor: OFF", "this is exampleword"), out.toString(StandardCharsets.UTF_8).lines().toList());
    }
}
