/*
 * Drives the spinner menu one step at a time: each step shifts the middle column down one row,
 * drops the bottom item, adds a random item at the top, recolors the panes and plays a click.
 * Steps slow from every tick to every third, then every eighth tick, and at tick 180 the task
 * stops and, 20 ticks later, pays out whatever sits in centre slot 22, closes the menu and frees
 * the box.
 */
package net.dralavel.mysterybox;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

public class CSGOTask extends BukkitRunnable {
	/**
	 * Counts calls to run; Listeners schedules run every tick, so this equals elapsed ticks.
	 */
	private int ticks = 0;
	private MysteryBox box;
	private Player player;
	private Inventory inv;
	
	public CSGOTask(Player player, MysteryBox box)
	{
		this.player = player;
		this.box = box;

		inv = CSGOInventory.getCSGOInventory(box);
		player.openInventory(inv);
	}

	public MysteryBox getBox() {
		return box;
	}
	
	public Player getPlayer()
	{
		return player;
	}
	
	public void run()
	{
		// cancel only stops later runs; this call goes on, and since 180 % 8 is 4 the slow branch
		// below returns without shifting.
		if(this.ticks >= 180)
		{
			cancel();	

			Bukkit.getScheduler().runTaskLater(Main
					.getInstance(), new Runnable() {

						@Override
						public void run() {
							ItemStack item = inv.getItem(22);

							// the reward id is the second word of the item's display name
							ItemMeta meta = item.getItemMeta();
							String[] array = meta.getDisplayName().split(" ");
							// A display name with no second word, or a non-number there, throws
							// here.
							int id = Integer.valueOf(array[1]);
							BoxItem reward = box
									.getItems().get(id);
							reward.giveRewards(player);
							getPlayer().closeInventory();
							getBox().getLocation().getWorld().playSound(getBox().getLocation(), Sound.ORB_PICKUP, 1, 2);
							getBox().setInUse(false);
							getPlayer().sendMessage(Main.getMessage("mysteryboxEndMsg", CSGOTask.this.box));
						}

					}, 20L);
		}
		if(this.ticks >= 100)
		{
			// From tick 100 on, shifts happen only on multiples of 8: 104, 112 up to 176, ten in
			// all.
			if(this.ticks % 8 != 0)
			{
				this.ticks += 1;
				return;
			}

			// Copies from the bottom up so each slot is read before it is overwritten.
			inv.setItem(40, inv.getItem(31));
			inv.setItem(31, inv.getItem(22));
			inv.setItem(22, inv.getItem(13));
			inv.setItem(13, inv.getItem(4));
			inv.setItem(4, box.getCorrectValuedItems().get(new Random().nextInt(box.getCorrectValuedItems().size())).getDisplayItem());

			for(int i = 0; i < inv.getSize(); i++)
			{
				if(!(i == 4 | i == 13 | i == 22 | i == 40 | i == 31 | i == 22 | i == 21 | i == 23))
				{
					inv.setItem(i, new ItemStack(Material.STAINED_GLASS_PANE, 1, (byte)new Random().nextInt(14)));
				}	
			}

			getBox().getLocation().getWorld().playSound(getBox().getLocation(), Sound.NOTE_STICKS, 1, 1);
		}else if(this.ticks < 60)
		{
			inv.setItem(40, inv.getItem(31));
			inv.setItem(31, inv.getItem(22));
			inv.setItem(22, inv.getItem(13));
			inv.setItem(13, inv.getItem(4));
			inv.setItem(4, box.getCorrectValuedItems().get(new Random().nextInt(box.getCorrectValuedItems().size())).getDisplayItem());

			for(int i = 0; i < inv.getSize(); i++)
			{
				if(!(i == 4 | i == 13 | i == 22 | i == 40 | i == 31 | i == 22 | i == 21 | i == 23))
				{
					inv.setItem(i, new ItemStack(Material.STAINED_GLASS_PANE, 1, (byte)new Random().nextInt(14)));
				}	
			}

			getBox().getLocation().getWorld().playSound(getBox().getLocation(), Sound.NOTE_STICKS, 1, 1);
		}else
		{

			// Ticks 60 to 99 shift on multiples of 3, giving 14 steps, after the 60 every-tick
			// steps of ticks 0 to 59.
			if(this.ticks % 3 != 0)
			{
				this.ticks += 1;
				return;
			}

			inv.setItem(40, inv.getItem(31));
			inv.setItem(31, inv.getItem(22));
			inv.setItem(22, inv.getItem(13));
			inv.setItem(13, inv.getItem(4));
			inv.setItem(4, box.getCorrectValuedItems().get(new Random().nextInt(box.getCorrectValuedItems().size())).getDisplayItem());

			for(int i = 0; i < inv.getSize(); i++)
			{
				if(!(i == 4 | i == 13 | i == 22 | i == 40 | i == 31 | i == 22 | i == 21 | i == 23))
				{
					inv.setItem(i, new ItemStack(Material.STAINED_GLASS_PANE, 1, (byte)new Random().nextInt(14)));
				}	
			}

			getBox().getLocation().getWorld().playSound(getBox().getLocation(), Sound.NOTE_STICKS, 1, 1);
		}
		this.ticks += 1;
	}
}
