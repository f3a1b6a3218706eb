/*
 * Loads the mod's entrypoints and mixins from fabric.mod.json when the class loads, then plays one
 * world from text lines on standard input, where the game's Main instead reads launch arguments
 * and opens a window.
 */
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;
import org.joml.Matrix4f;
import org.joml.Vector4f;

/**
 * Stand-in for the game and its loader, played from a terminal: loads the mod from fabric.mod.json
 * as Fabric Loader and ModMenu do, then runs one world with one creative player and its client.
 */
public final class Main {
	private static ModMenuApi modMenu;
	private static final List<Object> MIXINS = new ArrayList<>();

	public final MinecraftServer server = new MinecraftServer();
	public final class_3218 world = new class_3218(server);
	public final class_3222 player;
	public final class_310 client;
	public final List<class_2561> chat = new ArrayList<>();
	private final PrintStream out;
	private String shownScreen = "";

	public Main(Path gameDir, PrintStream out) throws Exception {
		this.out = out;
		FabricLoader.getInstance().setGameDir(gameDir);
		player = new class_3222(world, new class_2338(0, 64, 0), (text, actionBar) -> {
			chat.add(text);
			out.println((actionBar ? "[action bar] " : "") + text.getString());
		});
		server.method_3760().method_14571().add(player);
		client = new class_310(new class_634(player), new class_761(MIXINS));
	}

	static {
		try {
			JsonObject mod = json("fabric.mod.json"), entrypoints = mod.getAsJsonObject("entrypoints");
			for (JsonElement e : entrypoints.getAsJsonArray("main")) ((ModInitializer) create(e.getAsString())).onInitialize();
			for (JsonElement e : entrypoints.getAsJsonArray("client")) ((ClientModInitializer) create(e.getAsString())).onInitializeClient();
			// Only the first modmenu entrypoint is used, where ModMenu collects every one.
			modMenu = (ModMenuApi) create(entrypoints.getAsJsonArray("modmenu").get(0).getAsString());
			// Mixin classes are only instantiated and handed to the world renderer, and only each
			// config's client list is read, where the Mixin library weaves them into their target
			// classes and also applies the common mixins list.
			for (JsonElement config : mod.getAsJsonArray("mixins")) {
				JsonObject mixins = json(config.getAsString());
				for (JsonElement m : mixins.getAsJsonArray("client")) MIXINS.add(create(mixins.get("package").getAsString() + "." + m.getAsString()));
			}
		} catch (Exception e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	private static JsonObject json(String resource) throws Exception {
		try (var in = Main.class.getClassLoader().getResourceAsStream(resource)) {
			return JsonParser.parseReader(new InputStreamReader(in)).getAsJsonObject();
		}
	}

	private static Object create(String className) throws Exception {
		return Class.forName(className).getDeclaredConstructor().newInstance();
	}

	/** Runs one line: "/command", "menu", "press <label>", "slide <label> <0..1>", "render" or "blocks". */
	public void line(String line) {
		String[] w = line.trim().split("\\s+");
		class_437 screen = client.field_1755;
		if (line.startsWith("/")) {
			server.method_3734().method_44252(new class_2168(player), line);
		} else if (w[0].equals("menu")) {
			client.method_1507(modMenu.getModConfigScreenFactory().create(screen));
		} else if ((w[0].equals("press") || w[0].equals("slide")) && w.length > 1) {
			boolean slide = w[0].equals("slide");
			String label = String.join(" ", List.of(w).subList(1, slide ? w.length - 1 : w.length));
			class_339 widget = screen == null ? null : screen.method_25396().stream()
					.filter(x -> x.method_25369().getString().startsWith(label)).findFirst().orElse(null);
			if (widget == null) out.println("no widget '" + label + "' on the screen");
			else if (!widget.field_22763) out.println("'" + label + "' is inactive");
			else widget.method_25348(widget.method_46426() + (slide ? Double.parseDouble(w[w.length - 1]) : 0.5) * widget.method_25368(), 0);
		} else if (w[0].equals("render")) {
			List<String> drawn = client.method_1541().drawn;
			drawn.clear();
			class_2338 p = player.method_24515();
			client.field_1769.method_22710(null, null, false, new class_4184(new class_243(p.method_10263(), p.method_10264(), p.method_10260())),
					new Matrix4f(), new Matrix4f(), new Matrix4f(), null, new Vector4f(), false);
			out.println(drawn.isEmpty() ? "nothing drawn" : "drew " + drawn.size() + ":\n  " + String.join("\n  ", drawn));
		} else if (w[0].equals("blocks")) {
			out.println(world.blocks().isEmpty() ? "no blocks" : world.blocks().entrySet().stream()
					.map(e -> e.getKey() + " " + e.getValue()).collect(Collectors.joining("\n")));
		} else if (!line.isBlank()) {
			out.println("lines: /command, menu, press <label>, slide <label> <0..1>, render, blocks");
		}
		screen = client.field_1755;
		String shown = screen == null ? "screen closed" : "screen: " + screen.method_25440().getString() + screen.method_25396().stream()
				.map(x -> "\n  [" + x.method_25369().getString() + "]" + (x.field_22763 ? "" : " (inactive)")).collect(Collectors.joining());
		if (!shown.equals(shownScreen) && !(shownScreen.isEmpty() && screen == null)) out.println(shown);
		shownScreen = shown;
	}

	public void disconnect() {
		ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.field_13987, server);
	}

	public static void main(String[] args) throws Exception {
		Main game = new Main(Path.of("run"), System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null; ) game.line(line);
		game.disconnect();
	}
}
