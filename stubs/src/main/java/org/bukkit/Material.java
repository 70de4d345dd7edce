/* Stand-in (stubs/) for the Bukkit API: the materials the plug-in names and a few for configured rewards. */
package org.bukkit;

public enum Material {
	AIR, CHEST, TRIPWIRE_HOOK, DIAMOND, ANVIL, STAINED_GLASS_PANE, EMERALD, GOLD_INGOT, IRON_INGOT
}
