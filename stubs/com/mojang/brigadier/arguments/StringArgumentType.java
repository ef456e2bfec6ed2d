// Stand-in for Brigadier's StringArgumentType, its word() form only.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class StringArgumentType implements ArgumentType<String> {
    private StringArgumentType() {}

    /** One word of letters, digits and _-.+ */
    public static StringArgumentType word() { return new StringArgumentType(); }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    @Override
    public String parse(String token) throws CommandSyntaxException {
        // Brigadier's parse reads from a StringReader, not a whole token.
        if (!token.matches("[0-9A-Za-z_.+-]+")) throw new CommandSyntaxException("Expected a word: " + token);
        return token;
    }
}
