// Stand-in for Bukkit's FileConfiguration (stubs/: not the real API): a YAML file read and written by SnakeYAML,
// its values found by dotted path, falling back to the defaults from the plug-in's jar
package org.bukkit.configuration.file;

import java.io.*;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

	private final File file;
	private final Map<String, Object> values, defaults;
	private boolean copyDefaults;

	public FileConfiguration(File file, Map<String, Object> defaults) {
		this.file = file;
		this.defaults = defaults;
		Map<String, Object> read;
		try (Reader reader = new FileReader(file)) {
			read = new Yaml().load(reader);
		} catch (IOException e) {
			read = null;
		}
		values = read == null ? new LinkedHashMap<>() : read;
	}

	public FileConfiguration options() {
		return this;
	}

	public FileConfiguration copyDefaults(boolean copy) {
		copyDefaults = copy;
		return this;
	}

	private static Object find(Object node, String path) {
		for (String key : path.split("\\.")) node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
		return node;
	}

	private Object get(String path) {
		Object value = find(values, path);
		return value != null ? value : find(defaults, path);
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		// A value that is not a number gives 0 here; Bukkit falls back to the default's number.
		return get(path) instanceof Number number ? number.intValue() : 0;
	}

	@SuppressWarnings("unchecked")
	private static void merge(Map<String, Object> into, Map<String, Object> from) {
		from.forEach((key, value) -> {
			if (into.get(key) instanceof Map && value instanceof Map) merge((Map<String, Object>) into.get(key), (Map<String, Object>) value);
			else into.putIfAbsent(key, value);
		});
	}

	// Writes the values, with the defaults they lack when copyDefaults is set
	public void save() throws IOException {
		if (copyDefaults) merge(values, defaults);
		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer writer = new FileWriter(file)) {
			new Yaml(options).dump(values, writer);
		}
	}
}
