/* Stand-in (stubs/) for the Bukkit API: a world of blocks by whole coordinates, air until set. */
package org.bukkit;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class World {
	private final String name;
	private final Map<List<Integer>, Block> blocks = new HashMap<>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Block getBlockAt(int x, int y, int z) {
		List<Integer> key = Arrays.asList(x, y, z);
		if (!blocks.containsKey(key))
			blocks.put(key, new Block(new Location(this, x, y, z)));
		return blocks.get(key);
	}

	public Item dropItem(Location location, ItemStack item) {
		System.out.println("* dropped " + item + " at " + location);
		return new Item(location, item);
	}

	/** Only armour stands are spawned by the plug-in. */
	public <T> T spawn(Location location, Class<T> type) {
		return type.cast(new ArmorStand(location));
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
	}
}
