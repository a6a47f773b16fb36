// Stand-in for Bukkit's Player (stubs/: not the real API): prints what it is sent and what happens to it
package org.bukkit.entity;

import java.util.Collection;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {

	private final String name;
	private final Collection<String> permissions;
	private final Location location = new Location(0, 64, 0);

	public Player(String name, Collection<String> permissions) {
		this.name = name;
		this.permissions = permissions;
	}

	public String getName() {
		return name;
	}

	@Override
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	@Override
	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	public Location getLocation() {
		return location;
	}

	/**
	 * In this stub it only prints and returns nothing, whereas Bukkit's openWorkbench opens a
	 * crafting view and returns it.
	 */
	public void openWorkbench(Location location, boolean force) {
		System.out.println(name + " opened a workbench at " + location);
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		System.out.println(name + " hears " + sound);
	}
}
