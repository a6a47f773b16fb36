// Stand-in for the Minecraft server (stubs/: not the real host): loads the plug-in that plugin.yml names, with the
// stand-ins for the companion plug-ins named on the command line, and runs the typed lines that the README shows
package org.bukkit;

import java.util.*;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

	final CommandSender console = message -> System.out.println(message);
	final Map<String, Player> players = new LinkedHashMap<>();
	private final Set<String> plugins = new HashSet<>();
	private final Map<Class<?>, Object> services = new HashMap<>();

	// The plugin manager and the services manager are this server too
	public Server getPluginManager() {
		return this;
	}

	public Server getServicesManager() {
		return this;
	}

	// The installed companion plug-in's name, or null
	public String getPlugin(String name) {
		// Gives the name, not a Plugin as in Bukkit; only null or not can be relied on.
		return plugins.contains(name) ? name : null;
	}

	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		return services.containsKey(service) ? new RegisteredServiceProvider<>(service.cast(services.get(service))) : null;
	}

	public static void main(String[] args) throws Exception {
		Server server = Bukkit.server = new Server();
		server.plugins.addAll(Arrays.asList(args));
		Economy economy = server.plugins.contains("Vault") ? new Economy() : null;
		if (economy != null) server.services.put(Economy.class, economy);
		// Calls onEnable with no onLoad before it, unlike Bukkit.
		JavaPlugin plugin = (JavaPlugin) Class.forName(new PluginDescriptionFile().getMain()).getConstructor().newInstance();
		plugin.onEnable();
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			String[] words = in.nextLine().trim().split("\\s+");
			if (words[0].equals("stop")) break;
			if (words[0].equals("join") && words.length > 2) {
				Player player = new Player(words[1], Arrays.asList(words).subList(3, words.length));
				server.players.put(words[1], player);
				if (economy != null) economy.depositPlayer(player, Double.parseDouble(words[2]));
				System.out.println(words[1] + " joined the game");
				continue;
			}
			CommandSender sender = words[0].equals("console") ? server.console : server.players.get(words[0]);
			String label = words.length > 1 ? words[1].replace("/", "") : "";
			Command command = plugin.getCommand(label);
			if (sender == null || command == null) System.out.println("Unknown player or command: " + String.join(" ", words));
			else command.execute(sender, label, Arrays.copyOfRange(words, 2, words.length));
		}
		plugin.onDisable();
	}
}
