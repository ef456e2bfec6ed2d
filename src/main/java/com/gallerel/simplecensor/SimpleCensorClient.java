/*
 * Client entry point that reloads both word sources and registers a /censor command tree with on,
 * off, toggle, reload, addword, removeword and listwords subcommands. Each subcommand calls
 * CensorEngine and builds a plain text reply. It registers that reply with bypassMessage and only
 * then sends it, so apply returns the reply unchanged for up to three passes instead of starring
 * words the reply quotes. removeword gets tab completion from the stored command words.
 */
package com.gallerel.simplecensor;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.List;
import java.util.Locale;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_2561;

public class SimpleCensorClient implements ClientModInitializer {

    /**
     * Suggests stored command words whose lowercase form starts with the lowercased text typed so
     * far; an empty remainder matches every word.
     */
    private static final SuggestionProvider<FabricClientCommandSource> COMMAND_WORD_SUGGESTIONS = (ctx, builder) -> {
        String remaining = builder.getRemaining().toLowerCase(Locale.ROOT);

        for (String w : CensorEngine.listCommandWords()) {
            if (w == null) continue;
            String trimmed = w.trim();
            if (trimmed.isEmpty()) continue;

            // Keep this tight: literal tokens only (no spaces, no quote handling).
            if (trimmed.indexOf(' ') >= 0) continue;

            // Prefix matching ignores case here, whatever the config's ignoreCase says.
            if (trimmed.toLowerCase(Locale.ROOT).startsWith(remaining)) {
                builder.suggest(trimmed);
            }
        }

        return builder.buildFuture();
    };

    @Override
    public void onInitializeClient() {
        // The static fields already load both files when CensorEngine is first used, so this call
        // reads them again at client start.
        CensorEngine.reload();

        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
            dispatcher.register(
                ClientCommandManager.literal("censor")

                    .then(ClientCommandManager.literal("on")
                        .executes(ctx -> {
                            CensorEngine.setEnabled(true);
                            class_2561 msg = class_2561.method_43470("Censor: ON");
                            // The bypass entry is added before sending, so it already exists
                            // whenever apply is run on this reply.
                            CensorEngine.bypassMessage(msg);
                            ctx.getSource().sendFeedback(msg);
                            return 1;
                        })
                    )

                    .then(ClientCommandManager.literal("off")
                        .executes(ctx -> {
                            CensorEngine.setEnabled(false);
                            class_2561 msg = class_2561.method_43470("Censor: OFF");
                            CensorEngine.bypassMessage(msg);
                            ctx.getSource().sendFeedback(msg);
                            return 1;
                        })
                    )

                    .then(ClientCommandManager.literal("toggle")
                        .executes(ctx -> {
                            // Reads the current flag and writes its opposite, and the reply
                            // reports the new value.
                            boolean next = !CensorEngine.enabled();
                            CensorEngine.setEnabled(next);
                            class_2561 msg = class_2561.method_43470("Censor: " + (next ? "ON" : "OFF"));
                            CensorEngine.bypassMessage(msg);
                            ctx.getSource().sendFeedback(msg);
                            return 1;
                        })
                    )

                    .then(ClientCommandManager.literal("reload")
                        .executes(ctx -> {
                            // Both word sources are replaced from disk, but bypass counts survive
                            // because they live in CensorEngine's own map.
                            CensorEngine.reload();
                            class_2561 msg = class_2561.method_43470("Reloaded configs.");
                            CensorEngine.bypassMessage(msg);
                            ctx.getSource().sendFeedback(msg);
                            return 1;
                        })
                    )

                    .then(ClientCommandManager.literal("addword")
                        .then(ClientCommandManager.argument("word", StringArgumentType.word())
                            .executes(ctx -> {
                                // StringArgumentType.word accepts a single unquoted token, so
                                // phrases with spaces cannot be added here, though the command
                                // file can hold them; the reply echoes the trimmed word.
                                String word = StringArgumentType.getString(ctx, "word").trim();
                                boolean ok = CensorEngine.addWord(word);
                                // false covers a null or blank word as well as a duplicate of a
                                // stored command word, so one message serves both cases.
                                class_2561 msg = ok
                                    ? class_2561.method_43470("Added \"" + word + "\" to censored word list.")
                                    : class_2561.method_43470("Word already exists or is invalid: \"" + word + "\"");
                                CensorEngine.bypassMessage(msg);
                                ctx.getSource().sendFeedback(msg);
                                return 1;
                            })
                        )
                    )

                    .then(ClientCommandManager.literal("removeword")
                        .then(ClientCommandManager.argument("word", StringArgumentType.word())
                            .suggests(COMMAND_WORD_SUGGESTIONS)
                            .executes(ctx -> {
                                // Removal uses the same case rule as adding, so one typed word can
                                // remove several stored spellings.
                                String word = StringArgumentType.getString(ctx, "word").trim();
                                boolean ok = CensorEngine.removeWord(word);
                                class_2561 msg = ok
                                    ? class_2561.method_43470("Removed \"" + word + "\" from censored word list.")
                                    : class_2561.method_43470("Word not found: \"" + word + "\"");
                                CensorEngine.bypassMessage(msg);
                                ctx.getSource().sendFeedback(msg);
                                return 1;
                            })
                        )
                    )

                    .then(ClientCommandManager.literal("listwords")
                        .executes(ctx -> {
                            // Only command-store words are listed, not the config file's words,
                            // and all of them go on one line.
                            List<String> words = CensorEngine.listCommandWords();
                            class_2561 msg = words.isEmpty()
                                ? class_2561.method_43470("Censored word list is empty.")
                                : class_2561.method_43470("Censored words (" + words.size() + "): " + String.join(", ", words));
                            CensorEngine.bypassMessage(msg);
                            ctx.getSource().sendFeedback(msg);
                            return 1;
                        })
                    )
            );
        });
    }
}
