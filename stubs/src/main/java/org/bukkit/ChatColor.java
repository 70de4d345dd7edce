/* Stand-in (stubs/) for the Bukkit API: the colours the plug-in names, handed on to bungee's ChatColor. */
package org.bukkit;

public enum ChatColor {
	RED(net.md_5.bungee.api.ChatColor.RED), GREEN(net.md_5.bungee.api.ChatColor.GREEN);

	private final net.md_5.bungee.api.ChatColor color;

	ChatColor(net.md_5.bungee.api.ChatColor color) {
		this.color = color;
	}

	@Override
	public String toString() {
		return color.toString();
	}

	public static String translateAlternateColorCodes(char altColorChar, String text) {
		return net.md_5.bungee.api.ChatColor.translateAlternateColorCodes(altColorChar, text);
	}
}
