/* Stand-in (stubs/) for the Bukkit API: an item lying in the world. */
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public class Item extends Entity {
	public Item(Location location, ItemStack stack) {
		super(location, "item " + stack);
	}

	public void setVelocity(Vector velocity) {
	}

	public void setPickupDelay(int ticks) {
	}
}
