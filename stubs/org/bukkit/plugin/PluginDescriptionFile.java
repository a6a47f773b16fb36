// Stand-in for Bukkit's PluginDescriptionFile (stubs/: not the real API): the plug-in's plugin.yml
package org.bukkit.plugin;

import java.util.Map;

import org.bukkit.command.Command;
import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {

	private final Map<String, Object> yaml = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));

	public String getName() {
		return (String) yaml.get("name");
	}

	public String getVersion() {
		return yaml.get("version").toString();
	}

	public String getMain() {
		return (String) yaml.get("main");
	}

	// A new command with its usage line, or null when plugin.yml does not declare it
	public Command newCommand(String name) {
		Map<?, ?> command = (Map<?, ?>) ((Map<?, ?>) yaml.get("commands")).get(name);
		return command == null ? null : new Command((String) command.get("usage"));
	}
}
