/* Stand-in (stubs/) for CraftBukkit: an online player, whose messages and packets are printed. */
package org.bukkit.craftbukkit.v1_8_R3;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.server.v1_8_R3.Packet;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class CraftPlayer implements Player {
	private final String name;
	boolean op;
	final Set<String> permissions = new HashSet<>();
	private final Inventory inventory;
	Block target;
	Inventory open;
	/** The server's connection to the player, which plug-ins reach by reflection. */
	public final PlayerConnection playerConnection = new PlayerConnection();

	CraftPlayer(String name) {
		this.name = name;
		inventory = new Inventory(name, 36, "inventory");
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public boolean isOp() {
		return op;
	}

	@Override
	public boolean hasPermission(String permission) {
		return op || permissions.contains(permission);
	}

	@Override
	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	@Override
	public Inventory getInventory() {
		return inventory;
	}

	@Override
	public ItemStack getItemInHand() {
		ItemStack held = inventory.getItem(0);
		return held != null ? held : new ItemStack(Material.AIR);
	}

	@Override
	public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
		return target;
	}

	@Override
	public void openInventory(Inventory inventory) {
		open = inventory;
		System.out.println("* " + name + " opens " + inventory.getTitle());
	}

	/** The inventory open before the player, or null. */
	public Inventory getOpenInventory() {
		return open;
	}

	@Override
	public void closeInventory() {
		if (open != null)
			System.out.println("* " + name + " closes " + open.getTitle());
		open = null;
	}

	/** The server's own object for the player: here the same one. */
	public CraftPlayer getHandle() {
		return this;
	}

	public class PlayerConnection {
		public void sendPacket(Packet packet) {
			System.out.println("* " + name + " gets " + packet);
		}
	}
}
