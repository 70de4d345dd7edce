/* Stand-in (stubs/) for the Bukkit API: what a plug-in's plugin.yml says of it. */
package org.bukkit.plugin;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * getCommands gives just the command names here, where Bukkit's gives a map of each command's
 * settings.
 */
public class PluginDescriptionFile {
	private final String name;
	private final String main;
	private final Set<String> commands;

	public PluginDescriptionFile(Map<?, ?> yml) {
		name = (String) yml.get("name");
		main = (String) yml.get("main");
		Object declared = yml.get("commands");
		commands = declared instanceof Map ? ((Map<String, ?>) declared).keySet() : Collections.<String>emptySet();
	}

	public String getName() {
		return name;
	}

	public String getMain() {
		return main;
	}

	public Set<String> getCommands() {
		return commands;
	}
}
