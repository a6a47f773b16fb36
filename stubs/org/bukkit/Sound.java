// Stand-in for Bukkit's Sound (stubs/: not the real API): a few of the server's sound names
package org.bukkit;

/**
 * Far fewer names than Bukkit's Sound.
 */
public enum Sound {
	BLOCK_WOOD_PLACE, BLOCK_CHEST_OPEN, ENTITY_EXPERIENCE_ORB_PICKUP
}
