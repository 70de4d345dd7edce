/* Stand-in (stubs/) for the Bukkit API: the sounds the plug-in plays. */
package org.bukkit;

public enum Sound {
	NOTE_STICKS, ORB_PICKUP
}
