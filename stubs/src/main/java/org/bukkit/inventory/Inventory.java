/* Stand-in (stubs/) for the Bukkit API: a player's inventory or a chest GUI; a player's gains and losses are printed. */
package org.bukkit.inventory;

public class Inventory {
	private final String owner;
	private final String title;
	private final ItemStack[] items;

	/** owner: the player's name, or null for a GUI. */
	public Inventory(String owner, int size, String title) {
		this.owner = owner;
		this.title = title;
		items = new ItemStack[size];
	}

	public int getSize() {
		return items.length;
	}

	public String getTitle() {
		return title;
	}

	public ItemStack getItem(int slot) {
		return items[slot];
	}

	public void setItem(int slot, ItemStack item) {
		items[slot] = item;
	}

	/** Onto a stack of the same item, else into the first empty slot. */
	public void addItem(ItemStack... stacks) {
		for (ItemStack stack : stacks) {
			print(" gets ", stack);
			int slot = 0;
			while (slot < items.length && !stack.equals(items[slot]))
				slot++;
			if (slot < items.length) {
				items[slot].setAmount(items[slot].getAmount() + stack.getAmount());
				continue;
			}
			for (slot = 0; slot < items.length && items[slot] != null; slot++)
				;
			if (slot < items.length)
				items[slot] = new ItemStack(stack);
		}
	}

	public void removeItem(ItemStack... stacks) {
		for (ItemStack stack : stacks) {
			print(" loses ", stack);
			int left = stack.getAmount();
			for (int slot = 0; slot < items.length && left > 0; slot++) {
				if (!stack.equals(items[slot]))
					continue;
				int taken = Math.min(left, items[slot].getAmount());
				left -= taken;
				items[slot].setAmount(items[slot].getAmount() - taken);
				if (items[slot].getAmount() == 0)
					items[slot] = null;
			}
		}
	}

	private void print(String what, ItemStack stack) {
		if (owner != null)
			System.out.println("* " + owner + what + stack);
	}
}
