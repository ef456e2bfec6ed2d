// Stand-in for Brigadier's CommandDispatcher: a tree of nodes, matched one space-separated token at
// a time.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> args = new HashMap<>();
        // Brigadier parses input with a StringReader; this stub splits it on single spaces
        // instead.
        String[] tokens = input.split(" ", -1);
        ArgumentBuilder<S, ?> node = walk(tokens, tokens.length, args);
        if (node == null || node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(new CommandContext<>(source, args));
    }

    /** Completions for the last, partly typed token of the input. */
    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) {
        // Brigadier's version takes a ParseResults, not the input string and source.
        Map<String, Object> args = new HashMap<>();
        String[] tokens = input.split(" ", -1);
        ArgumentBuilder<S, ?> node = walk(tokens, tokens.length - 1, args);
        List<String> out = new ArrayList<>();
        if (node != null) {
            CommandContext<S> context = new CommandContext<>(source, args);
            for (ArgumentBuilder<S, ?> child : node.getArguments()) {
                SuggestionsBuilder builder = new SuggestionsBuilder(input, input.lastIndexOf(' ') + 1);
                out.addAll(child.listSuggestions(context, builder).join().getList());
            }
        }
        return CompletableFuture.completedFuture(new Suggestions(out));
    }

    /** The node reached by the first count tokens, or null where one fits no child. */
    private ArgumentBuilder<S, ?> walk(String[] tokens, int count, Map<String, Object> args) {
        ArgumentBuilder<S, ?> node = root;
        for (int i = 0; i < count && node != null; i++) {
            String token = tokens[i];
            node = node.getArguments().stream().filter(child -> child.parse(token, args)).findFirst().orElse(null);
        }
        return node;
    }
}
