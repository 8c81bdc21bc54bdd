// Stands in for the Bukkit server API.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Map;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final Map<String, Object> description;
	private final JavaPlugin plugin;

	public Server(File pluginsFolder) throws Exception {
		try (InputStream in = Server.class.getResourceAsStream("/plugin.yml")) {
			description = new Yaml().load(in);
		}
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(pluginsFolder, (String) description.get("name")));
		plugin.onEnable();
	}

	public Server getPluginManager() {
		return this;
	}

	/**
	 * Does nothing, unlike Bukkit, which registers the listener's handlers.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
	}

	public void dispatchCommand(CommandSender sender, String line) {
		String[] words = line.split(" ");
		// Only command names listed in plugin.yml match here; Bukkit would also check aliases and
		// permission, and send the usage text when onCommand returns false.
		if (((Map<?, ?>) description.get("commands")).containsKey(words[0].toLowerCase())) {
			plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
		}
		else {
			sender.sendMessage("Unknown command.");
		}
	}

	public static void main(String[] args) throws Exception {
		Player player = new Player(args.length > 0 ? args[0] : "Player");
		CommandSender console = new CommandSender("CONSOLE", true);
		Server server = new Server(new File("plugins"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			String[] words = line.split(" ");
			if (line.startsWith("/")) {
				server.dispatchCommand(player, line.substring(1));
			}
			else if (words[0].equals("give")) {
				Material material = Material.valueOf(words[1].toUpperCase());
				int amount = words.length > 2 ? Integer.parseInt(words[2]) : 1;
				short durability = words.length > 3 ? Short.parseShort(words[3]) : 0;
				player.getInventory().addItem(new ItemStack(material, amount, durability));
			}
			else if (line.equals("op")) {
				player.setOp(true);
			}
			else {
				server.dispatchCommand(console, line);
			}
		}
		server.plugin.onDisable();
	}
}
