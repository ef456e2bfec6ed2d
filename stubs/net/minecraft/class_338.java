// Stand-in for Minecraft's chat HUD (intermediary class_338): prints each message's text on its own
// line. The stand-in client adds the mixin handlers on method_1812 here, which the game's loader
// would weave into the method.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

public class class_338 {
    public final List<UnaryOperator<class_2561>> handlers = new ArrayList<>();

    public void method_1812(class_2561 message) {
        for (UnaryOperator<class_2561> handler : handlers) message = handler.apply(message);
        System.out.println(message.getString());
    }
}
