// Stand-in for PlaceholderAPI (stubs/: not the real plug-in): replaces %player_name%. As on a real server, its
// class is not there when the plug-in is not installed.
package me.clip.placeholderapi;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PlaceholderAPI {

	public static String setPlaceholders(Player player, String text) {
		if (Bukkit.getServer().getPluginManager().getPlugin("PlaceholderAPI") == null) throw new NoClassDefFoundError("me/clip/placeholderapi/PlaceholderAPI");
		// Only %player_name% is replaced here; the real PlaceholderAPI expands every registered
		// placeholder.
		return text.replace("%player_name%", player.getName());
	}
}
