// Stand-in for Minecraft's translatable text content (intermediary class_2588). With no language
// files here, its text is its key with each %s filled by an argument's text.
package net.minecraft;

public final class class_2588 implements class_7417 {
    private final String key;
    private final Object[] args;

    public class_2588(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public String method_11022() { return key; }

    public Object[] method_11023() { return args; }
}
