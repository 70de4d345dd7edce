/* Stand-in (stubs/) for the Bukkit API: a loaded plug-in. */
package org.bukkit.plugin;

import org.bukkit.Server;

public interface Plugin {
	Server getServer();

	boolean isEnabled();
}
