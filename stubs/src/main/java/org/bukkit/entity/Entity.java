/* Stand-in (stubs/) for the Bukkit API: what an item and an armour stand share. */
package org.bukkit.entity;

import org.bukkit.Location;

public class Entity {
	private final Location location;
	private final String what;

	public Entity(Location location, String what) {
		this.location = location;
		this.what = what;
	}

	public Location getLocation() {
		return location.clone();
	}

	public void remove() {
		System.out.println("* removed " + what);
	}
}
