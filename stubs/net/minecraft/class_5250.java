// Stand-in for Minecraft's mutable text (intermediary class_5250).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_5250 implements class_2561 {
    private final class_7417 content;
    private class_2583 style = new class_2583();
    private final List<class_2561> siblings = new ArrayList<>();

    public class_5250(class_7417 content) {
        this.content = content;
    }

    public static class_5250 method_43477(class_7417 content) {
        return new class_5250(content);
    }

    @Override public class_7417 method_10851() { return content; }

    @Override public class_2583 method_10866() { return style; }

    @Override public List<class_2561> method_10855() { return siblings; }

    public class_5250 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    public class_5250 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }
}
