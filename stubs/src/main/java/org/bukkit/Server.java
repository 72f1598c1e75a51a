// Stand-in for the Minecraft server, written for this project: not the real server. It loads the
// plug-ins, keeps the players, the one world, the boss bars and the scheduled tasks, and reads
// console lines (see README.md).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.boss.BossBar;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

public class Server {

	public final PrintStream out;
	final File folder;
	final World world = new World();
	final Map<String, Player> players = new LinkedHashMap<>();
	final List<BossBar> bossBars = new ArrayList<>();
	final Map<JavaPlugin, ClassLoader> plugins = new LinkedHashMap<>();
	// Each task with the tick of its next run and its period (0 runs once)
	final Map<BukkitRunnable, long[]> tasks = new LinkedHashMap<>();
	PluginManager pluginManager = new PluginManager();
	long currentTick;

	/** A server in that folder, whose plug-ins live in its plugins folder. */
	public Server(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File(args.length > 0 ? args[0] : "."),
				new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
		File[] jars = new File(server.folder, "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			server.load(new URLClassLoader(new URL[] { jar.toURI().toURL() }, Server.class.getClassLoader()));
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			server.console(line);
		}
		server.disable();
	}

	/** Reads the plugin.yml that the loader holds, creates its main class and enables it. */
	@SuppressWarnings("unchecked")
	public void load(ClassLoader loader) throws Exception {
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		Map<String, Object> commands = (Map<String, Object>) description.getOrDefault("commands", Map.of());
		plugin.init(new File(folder, "plugins"), String.valueOf(description.get("name")), commands.keySet());
		plugins.put(plugin, loader);
		plugin.onEnable();
	}

	/** Disables the plug-ins, and cancels their tasks and listeners. */
	public void disable() {
		plugins.keySet().forEach(JavaPlugin::onDisable);
		plugins.clear();
		tasks.clear();
		pluginManager = new PluginManager();
	}

	public void schedule(BukkitRunnable task, long delay, long period) {
		tasks.put(task, new long[] { currentTick + Math.max(1, delay), period });
	}

	public void cancel(BukkitRunnable task) {
		tasks.remove(task);
	}

	void tick() {
		currentTick++;
		world.time = (world.time + 1) % 24000;
		// A task scheduled on this tick starts on a later one.
		for (Map.Entry<BukkitRunnable, long[]> task : new ArrayList<>(tasks.entrySet())) {
			long[] run = task.getValue();
			if (tasks.get(task.getKey()) != run || run[0] != currentTick) continue;
			if (run[1] > 0) run[0] += run[1];
			else tasks.remove(task.getKey());
			task.getKey().run();
		}
	}

	/** Runs one console line; a line it can't run gets one line saying so. */
	public void console(String line) {
		String[] words = line.trim().split("\\s+");
		try {
			switch (words[0]) {
			case "join" -> {
				Player player = new Player(words[1], words.length > 2 && words[2].equals("op"), world);
				players.put(words[1], player);
				pluginManager.callEvent(new PlayerJoinEvent(player));
			}
			case "quit" -> {
				pluginManager.callEvent(new PlayerQuitEvent(player(words[1])));
				players.remove(words[1]);
			}
			case "tick" -> {
				for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) tick();
			}
			case "time" -> world.time = Long.parseLong(words[1]) % 24000;
			case "tp" -> player(words[1]).teleport(new Location(Double.parseDouble(words[2]), Double.parseDouble(words[3]),
					Double.parseDouble(words[4])), BlockFace.valueOf(words[5]));
			case "biome" -> world.biomes.put(Integer.parseInt(words[1]) + " " + Integer.parseInt(words[2]), Biome.valueOf(words[3]));
			case "light" -> world.blocks.put(Integer.parseInt(words[1]) + " " + Integer.parseInt(words[2]) + " " + Integer.parseInt(words[3]),
					new Block(Integer.parseInt(words[4]), Integer.parseInt(words[5])));
			case "show" -> {
				Player player = player(words[1]);
				for (BossBar bar : bossBars) {
					if (bar.getPlayers().contains(player)) out.println("boss bar: " + bar.getColor() + " " + bar.getProgress() + " " + bar.getTitle());
				}
				out.println("action bar: " + player.getActionBar());
			}
			case "reload" -> {
				List<ClassLoader> loaders = new ArrayList<>(plugins.values());
				disable();
				for (ClassLoader loader : loaders) load(loader);
			}
			default -> {
				if (words.length < 2 || !words[1].startsWith("/")) throw new IllegalArgumentException("not a console line");
				command(player(words[0]), words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
			}
			}
		} catch (Exception e) {
			out.println("[server] could not run '" + line + "': " + (e.getCause() != null ? e.getCause() : e));
		}
	}

	private Player player(String name) {
		Player player = players.get(name);
		if (player == null) throw new IllegalArgumentException(name + " is not online");
		return player;
	}

	/** Hands what the player typed to the plug-in command of that name, with the label as typed. */
	private void command(Player player, String label, String[] args) {
		for (JavaPlugin plugin : plugins.keySet()) {
			PluginCommand command = plugin.getCommand(label);
			if (command != null) {
				command.execute(player, label, args);
				return;
			}
		}
		player.sendMessage("Unknown command.");
	}
}
