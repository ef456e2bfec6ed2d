// Stand-in for the game client: does the host's part for client mods and no more. It loads the
// mods named by fabric.mod.json on the class path, with their chat HUD mixins, then reads
// standard input: "/..." runs a client command, a line ending in a Tab prints the completions for
// what precedes it, and any other line is a chat message received from the server.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_338;
import net.minecraft.class_7157;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

public final class Main {
    public static void main(String[] args) throws Exception {
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--gameDir")) FabricLoader.getInstance().setGameDir(Path.of(args[i + 1]));
        }
        class_338 chatHud = new class_338();
        for (URL url : Collections.list(Main.class.getClassLoader().getResources("fabric.mod.json"))) {
            JsonObject mod = read(url);
            // The loader weaves mixins into the game; here the chat HUD calls each handler that
            // modifies method_1812's message.
            for (JsonElement config : mod.getAsJsonArray("mixins")) {
                JsonObject mixins = read(Main.class.getClassLoader().getResource(config.getAsString()));
                for (JsonElement mixin : mixins.getAsJsonArray("client")) {
                    for (Method handler : Class.forName(mixins.get("package").getAsString() + "." + mixin.getAsString()).getDeclaredMethods()) {
                        ModifyVariable modify = handler.getAnnotation(ModifyVariable.class);
                        // Only the method string is matched; at and argsOnly are ignored, whereas
                        // Mixin applies them.
                        if (modify == null || !Arrays.asList(modify.method()).contains("method_1812(Lnet/minecraft/class_2561;)V")) continue;
                        handler.setAccessible(true);
                        chatHud.handlers.add(message -> {
                            try {
                                // The handler is invoked with a null target, so only static
                                // handlers work, while Mixin also weaves instance handlers.
                                return (class_2561) handler.invoke(null, message);
                            } catch (ReflectiveOperationException e) {
                                throw new IllegalStateException(e);
                            }
                        });
                    }
                }
            }
            for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
                Object initializer = Class.forName(entrypoint.getAsString()).getConstructor().newInstance();
                ((ClientModInitializer) initializer).onInitializeClient();
            }
        }
        CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
        ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157());
        FabricClientCommandSource source = chatHud::method_1812;

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.endsWith("\t")) {
                String command = line.substring(line.startsWith("/") ? 1 : 0, line.length() - 1);
                System.out.println(String.join(" ", dispatcher.getCompletionSuggestions(command, source).join().getList()));
            } else if (line.startsWith("/")) {
                try {
                    dispatcher.execute(line.substring(1), source);
                } catch (CommandSyntaxException e) {
                    System.out.println(e.getMessage());
                }
            } else {
                chatHud.method_1812(class_2561.method_43470(line));
            }
        }
    }

    private static JsonObject read(URL url) throws Exception {
        try (InputStreamReader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }
}
