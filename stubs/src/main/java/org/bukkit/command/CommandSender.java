/* Stand-in (stubs/) for the Bukkit API: whoever sends a command, a player or the console. */
package org.bukkit.command;

public interface CommandSender {
	String getName();

	boolean isOp();

	/** An op holds every permission. */
	boolean hasPermission(String permission);

	void sendMessage(String message);
}
