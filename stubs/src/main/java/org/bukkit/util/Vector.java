/* Stand-in (stubs/) for the Bukkit API: a velocity; the stand-in's entities do not move. */
package org.bukkit.util;

public class Vector {
	public Vector(double x, double y, double z) {
	}
}
