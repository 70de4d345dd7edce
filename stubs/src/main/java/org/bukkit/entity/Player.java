/* Stand-in (stubs/) for the Bukkit API: an online player. */
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public interface Player extends CommandSender {
	Inventory getInventory();

	/** The live stack in the held slot, or an AIR stack. */
	ItemStack getItemInHand();

	/** The block the player looks at. */
	Block getTargetBlock(Set<Material> transparent, int maxDistance);

	void openInventory(Inventory inventory);

	void closeInventory();
}
