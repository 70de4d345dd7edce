/* Stand-in (stubs/) for the Bukkit API: how a player interacts; the stand-in's players right-click blocks. */
package org.bukkit.event.block;

public enum Action {
	RIGHT_CLICK_BLOCK
}
