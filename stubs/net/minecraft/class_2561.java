// Stand-in for Minecraft's text interface (intermediary class_2561): content, style and siblings.
package net.minecraft;

import java.util.Arrays;
import java.util.List;

public interface class_2561 {
    class_7417 method_10851();

    class_2583 method_10866();

    List<class_2561> method_10855();

    /** The content's text, then each sibling's. */
    default String getString() {
        StringBuilder sb = new StringBuilder();
        if (method_10851() instanceof class_2585 literal) sb.append(literal.comp_737());
        if (method_10851() instanceof class_2588 tr) {
            Object[] args = Arrays.stream(tr.method_11023()).map(a -> a instanceof class_2561 t ? t.getString() : a).toArray();
            // String.format throws on a malformed specifier in the key, whereas the game falls
            // back to showing the key unformatted.
            sb.append(String.format(tr.method_11022(), args));
        }
        for (class_2561 sibling : method_10855()) sb.append(sibling.getString());
        return sb.toString();
    }

    static class_5250 method_43470(String string) {
        return new class_5250(new class_2585(string));
    }

    static class_5250 method_43469(String key, Object... args) {
        return new class_5250(new class_2588(key, args));
    }

    static class_5250 method_43473() {
        return new class_5250(new class_7417() {});
    }
}
