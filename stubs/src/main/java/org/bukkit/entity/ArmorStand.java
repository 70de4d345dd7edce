/* Stand-in (stubs/) for the Bukkit API: an armour stand, used by the plug-in as a name tag. */
package org.bukkit.entity;

import org.bukkit.Location;

public class ArmorStand extends Entity {
	public ArmorStand(Location location) {
		super(location, "name tag");
	}

	public void setCustomName(String name) {
		System.out.println("* name tag: " + name);
	}

	public void setVisible(boolean visible) {
	}

	public void setCustomNameVisible(boolean visible) {
	}

	public void setGravity(boolean gravity) {
	}

	public void setSmall(boolean small) {
	}
}
