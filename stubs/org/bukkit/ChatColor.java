// Stand-in for Bukkit's ChatColor (stubs/: not the real API): the colours the plug-in uses, as § codes
package org.bukkit;

public enum ChatColor {

	DARK_PURPLE('5'), GREEN('a'), AQUA('b'), RED('c'), YELLOW('e');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}

	// Turns each alternate code, such as &a, into its § code
	public static String translateAlternateColorCodes(char alternate, String text) {
		// Keeps the code's case, so &A gives §A; Bukkit lowercases it to §a.
		return text.replaceAll("\\Q" + alternate + "\\E([0-9a-fk-orA-FK-OR])", "\u00a7$1");
	}
}
