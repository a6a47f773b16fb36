// Stand-in for Bukkit's Location (stubs/: not the real API): where a player stands
package org.bukkit;

/**
 * No world, yaw or pitch, unlike Bukkit's Location.
 */
public record Location(double x, double y, double z) {
}
