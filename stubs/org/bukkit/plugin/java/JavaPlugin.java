// Stand-in for Bukkit's JavaPlugin (stubs/: not the real API): plugin.yml, the data folder plugins/<name>/,
// config.yml there with the jar's config.yml as defaults, and the plug-in's commands
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {

	private final PluginDescriptionFile description = new PluginDescriptionFile();
	private final Map<String, Command> commands = new HashMap<>();
	private FileConfiguration config;

	public void onEnable() {
	}

	public void onDisable() {
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	public File getDataFolder() {
		return new File("plugins", description.getName());
	}

	public Command getCommand(String name) {
		return commands.computeIfAbsent(name, description::newCommand);
	}

	public FileConfiguration getConfig() {
		if (config == null) reloadConfig();
		return config;
	}

	public void reloadConfig() {
		config = new FileConfiguration(new File(getDataFolder(), "config.yml"), new Yaml().load(getClass().getResourceAsStream("/config.yml")));
	}

	public void saveConfig() {
		try {
			getConfig().save();
		} catch (IOException e) {
			// This stub throws here, unlike Bukkit's saveConfig, which logs a failed save and
			// returns normally.
			throw new UncheckedIOException(e);
		}
	}
}
