/*
 * Builds the 45-slot spinner menu: the middle column (slots 4, 13, 22, 31, 40) gets copies of
 * random reward items, slots 21 and 23 get anvils flanking centre slot 22, and every other slot
 * gets a glass pane of random color 0 to 13.
 */
package net.dralavel.mysterybox;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

class CSGOInventory {
	public static Inventory getCSGOInventory(MysteryBox box)
	{
		Inventory inv = Bukkit.createInventory(null, 45, "§6MysteryBox");

		for(int i = 0; i < inv.getSize(); i++)
		{
			if(i == 4 | i == 13 | i == 22 | i == 31 | i == 40)
			{
				int number = new Random().nextInt(box.getCorrectValuedItems().size());
				final ItemStack item = box.getCorrectValuedItems().get(number).getDisplayItem();
				inv.setItem(i, new ItemStack(item));
			}
			else
			{
				if(i == 21 | i == 23)
				{
					inv.setItem(i, new ItemStack(Material.ANVIL));
				}
				else
				{
					inv.setItem(i, new ItemStack(Material.STAINED_GLASS_PANE, 1, (byte)new Random().nextInt(14)));
				}
			}
		}

		return inv;
	}
}
