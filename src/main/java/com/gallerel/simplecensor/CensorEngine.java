/*
 * Censors text components by replacing each occurrence of a configured word with as many
 * asterisks, keeping the component tree, its styles and translation keys. Words come from the main
 * config and from a separate store edited by addWord and removeWord, and both are held in volatile
 * static fields. apply first spends any bypass count for the message's flat string. It then checks
 * the enabled flag and whether either list has entries. Only after that does it rebuild the tree
 * with rewritePreservingStyle, which runs censorString on each literal and string argument.
 */
package com.gallerel.simplecensor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_5250;
import net.minecraft.class_7417;

public final class CensorEngine {
    private CensorEngine() {}

    /**
     * reload swaps these references, while setEnabled, addWord and removeWord change the current
     * objects in place, so a reload discards any in-memory change whose save failed.
     */
    private static volatile SimpleCensorConfig CONFIG = SimpleCensorConfig.loadOrCreate();
    private static volatile CommandWordsStore COMMAND = CommandWordsStore.loadOrCreate();

    // Bypass counts per exact original message string.
    // Each count is consumed during apply() and then removed at 0.
    private static final ConcurrentHashMap<String, Integer> BYPASS_MESSAGES = new ConcurrentHashMap<>();

    public static void reload() {
        CONFIG = SimpleCensorConfig.loadOrCreate();
        COMMAND = CommandWordsStore.loadOrCreate();
    }

    public static boolean enabled() { return CONFIG.enabled; }

    public static void setEnabled(boolean enabled) {
        CONFIG.enabled = enabled;
        try { CONFIG.save(); } catch (Exception ignored) {}
    }

    /**
     * Allow messages with this exact original string to skip censoring a limited number of times.
     * Defaults to 3 times.
     *
     * You can call overload bypassMessage(msg, times) if you want fewer/more.
     */
    public static void bypassMessage(class_2561 message) {
        bypassMessage(message, 3);
    }

    /**
     * A count of zero or less becomes 1, and merge keeps the larger of the old and new counts, so
     * calling with 1 after a default call leaves the count at 3.
     */
    public static void bypassMessage(class_2561 message, int times) {
        if (message == null) return;

        // The key is the flattened text, so styles are ignored: two messages with the same
        // characters share one count.
        String key = message.getString();
        if (key == null) return;

        if (times <= 0) times = 1;

        // Take the max so repeated calls don't unintentionally reduce protection.
        BYPASS_MESSAGES.merge(key, times, Integer::max);
    }

    /**
     * Duplicates are checked only against the command list, using the config's case rule. With
     * ignoreCase, "Bad" is refused when "bad" is stored, while a word that exists only in the
     * config list is still added. Returns true once the word is in memory, even if saving fails.
     */
    public static boolean addWord(String word) {
        if (word == null) return false;
        String w = word.trim();
        if (w.isEmpty()) return false;

        if (COMMAND.words == null) COMMAND.words = new ArrayList<>();

        for (String s : COMMAND.words) {
            if (s == null) continue;
            if (CONFIG.ignoreCase) {
                if (s.equalsIgnoreCase(w)) return false;
            } else {
                if (s.equals(w)) return false;
            }
        }

        COMMAND.words.add(w);
        try { COMMAND.save(); } catch (Exception ignored) {}
        return true;
    }

    public static boolean removeWord(String word) {
        if (word == null) return false;
        String w = word.trim();
        if (w.isEmpty()) return false;

        if (COMMAND.words == null || COMMAND.words.isEmpty()) return false;

        // removeIf drops every matching entry, so under ignoreCase removing "bad" also removes
        // "Bad" and "BAD".
        boolean removed = COMMAND.words.removeIf(s -> {
            if (s == null) return false;
            return CONFIG.ignoreCase ? s.equalsIgnoreCase(w) : s.equals(w);
        });

        if (removed) {
            try { COMMAND.save(); } catch (Exception ignored) {}
        }
        return removed;
    }

    public static List<String> listCommandWords() {
        List<String> out = new ArrayList<>();
        if (COMMAND.words == null) return out;
        for (String s : COMMAND.words) {
            if (s == null) continue;
            String t = s.trim();
            if (!t.isEmpty()) out.add(t);
        }
        return out;
    }

    /**
     * Null input yields an empty text. The bypass check runs before the enabled check, so a count
     * is spent even while censoring is off. Example: after bypassMessage with 3, the next three
     * calls for that string return the input as is, with the count going 3, 2, 1, then removed.
     */
    public static class_2561 apply(class_2561 input) {
        if (input == null) return class_2561.method_43473();

        // Bypass check (exact original string)
        String flat = input.getString();
        if (flat != null) {
            Integer remaining = BYPASS_MESSAGES.get(flat);
            if (remaining != null && remaining > 0) {
                if (remaining == 1) BYPASS_MESSAGES.remove(flat);
                else BYPASS_MESSAGES.put(flat, remaining - 1);
                return input;
            }
        }

        if (!CONFIG.enabled) return input;

        // This checks the raw lists, so a list holding only blank or null entries still leads to a
        // rewrite that changes no characters.
        boolean hasWords =
            (CONFIG.words != null && !CONFIG.words.isEmpty()) ||
            (COMMAND.words != null && !COMMAND.words.isEmpty());

        if (!hasWords) return input;

        return rewritePreservingStyle(input);
    }

    /**
     * Builds a new tree rather than editing the input. Literal text is censored. Translatable
     * arguments are rewritten recursively when they are components and censored when they are
     * strings. Other arguments and contents are copied, and siblings are rewritten and appended in
     * their original order.
     */
    private static class_5250 rewritePreservingStyle(class_2561 node) {
        class_7417 content = node.method_10851();
        class_2583 style = node.method_10866();

        class_5250 out;
        if (content instanceof class_2585 literal) {
            out = class_2561.method_43470(censorString(literal.comp_737())).method_10862(style);
        } else if (content instanceof class_2588 tr) {
            Object[] args = tr.method_11023();
            Object[] newArgs = new Object[args.length];
            for (int i = 0; i < args.length; i++) {
                Object a = args[i];
                if (a instanceof class_2561 t) newArgs[i] = rewritePreservingStyle(t);
                else if (a instanceof String s) newArgs[i] = censorString(s);
                else newArgs[i] = a;
            }
            out = class_2561.method_43469(tr.method_11022(), newArgs).method_10862(style);
        } else {
            // Other content types are kept as they are, with their style and siblings.
            out = class_5250.method_43477(content).method_10862(style);
        }

        for (class_2561 sib : node.method_10855()) out.method_10852(rewritePreservingStyle(sib));
        return out;
    }

    private static String censorString(String s) {
        if (s == null || s.isEmpty()) return s;
        String result = s;

        // Words run in order, config list first, each pass working on the previous result, so an
        // earlier short word can hide a later long one: with "bad" then "badword", "badword"
        // becomes "***word" and the second word no longer matches.
        for (String w : cleanedWordsCombined()) {
            if (w.isEmpty()) continue;
            if (CONFIG.ignoreCase) result = replaceIgnoreCase(result, w);
            else result = replaceExact(result, w);
        }

        return result;
    }

    private static List<String> cleanedWordsCombined() {
        List<String> out = new ArrayList<>();

        addCleaned(out, CONFIG.words);
        addCleaned(out, COMMAND.words);

        // No dedupe.
        return out;
    }

    private static void addCleaned(List<String> out, List<String> src) {
        if (src == null) return;
        for (String w : src) {
            if (w == null) continue;
            String t = w.trim();
            if (!t.isEmpty()) out.add(t);
        }
    }

    /**
     * Matches are found left to right without overlap: with "aa", "aaaa" gives "****" and "aaa"
     * gives "**a".
     */
    private static String replaceExact(String text, String word) {
        int idx = text.indexOf(word);
        if (idx < 0) return text;

        StringBuilder sb = new StringBuilder(text.length());
        int start = 0;
        while (idx >= 0) {
            sb.append(text, start, idx);
            sb.append("*".repeat(word.length()));
            start = idx + word.length();
            idx = text.indexOf(word, start);
        }
        sb.append(text.substring(start));
        return sb.toString();
    }

    /**
     * Case is ignored char by char on the original text, so unmatched parts keep their casing.
     * Example: "BadWord" with "bad" gives "***Word".
     */
    private static String replaceIgnoreCase(String text, String word) {
        // Pattern.quote makes the word match literally, so characters such as "." or "*" in a word
        // are not read as regex syntax.
        Matcher m = Pattern.compile(Pattern.quote(word), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE).matcher(text);

        int idx = m.find() ? m.start() : -1;
        if (idx < 0) return text;

        StringBuilder sb = new StringBuilder(text.length());
        int start = 0;
        while (idx >= 0) {
            sb.append(text, start, idx);
            sb.append("*".repeat(word.length()));
            start = m.end();
            idx = m.find() ? m.start() : -1;
        }
        sb.append(text.substring(start));
        return sb.toString();
    }
}
