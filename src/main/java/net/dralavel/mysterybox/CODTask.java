/*
 * Runs the spinning-item animation above a box. The constructor at once schedules a 4-tick
 * repeating task that replaces a dropped, motionless item and its floating name with a random
 * entry from the box's correct-valued items. run(), scheduled separately by the caller, stops that
 * timer and drops the final pick. Forty ticks after run, the item and name stand are removed, the
 * pick's commands go to the player and the box is released.
 */
package net.dralavel.mysterybox;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.util.Vector;

public class CODTask implements Runnable {

	private Plugin p;
	private Player player;
	private MysteryBox box;
	private int taskid;
	private Random rnd = new Random();
	private Item currentItem;
	/**
	 * Reused for every spin so only one name label exists; it is created on the first spin.
	 */
	private ArmorStand stand;
	
	public CODTask(Plugin p, Player player, MysteryBox box) {
		this.p = p;
		this.player = player;
		this.box = box;
		taskid = Bukkit
				.getServer()
				.getScheduler()
				.runTaskTimer(
						p,
						new Runnable() {

							@Override
							public void run() {
								if (currentItem != null) {
									currentItem.remove();
									currentItem = null;
								}
								// nextInt throws if the correct-valued list is empty.
								int number = rnd.nextInt(box.getCorrectValuedItems().size());
								BoxItem item = box.getCorrectValuedItems().get(number);
								currentItem = box
										.getLocation()
										.getWorld()
										.dropItem(
												box.getLocation().clone()
														.add(0.5, 1.2, 0.5),
												item.getDisplayItem());
								if (stand == null) {
									stand = armorstandName(currentItem.getLocation(), ChatColor.translateAlternateColorCodes('&', item.getDisplayName()));
								} else {
									stand.setCustomName(org.bukkit.ChatColor
											.translateAlternateColorCodes('&', item.getDisplayName()));
								}
								currentItem.setVelocity(new Vector(0, 0, 0));
								// An 80-tick pickup delay outlasts the 4-tick swap, so a spinning
								// item cannot be picked up before it is removed.
								currentItem.setPickupDelay(80);
								box.getLocation().getWorld()
										.playSound(box.getLocation(),
												Sound.NOTE_STICKS, 1, 1);
							}

						}, 4L, 4L).getTaskId();
	}

	@Override
	public void run() {
		Bukkit.getServer().getScheduler().cancelTask(taskid);
		// Relies on the timer having dropped an item already; the 60-tick delay used by Listeners
		// lets it fire many times first.
		currentItem.remove();
		currentItem = null;
		int number = rnd.nextInt(box.getCorrectValuedItems().size());
		BoxItem item = box.getCorrectValuedItems().get(number);
		final ItemMeta meta = item.getDisplayItem().getItemMeta();
		// The lore is written onto the reward's own display stack, so the cleanup below must clear
		// it again.
		meta.setLore(Arrays.asList(UUID.randomUUID().toString()));
		item.getDisplayItem().setItemMeta(meta);
		currentItem = box
				.getLocation()
				.getWorld()
				.dropItem(
						box.getLocation().clone().add(0.5, 1.2, 0.5),
						item.getDisplayItem());
		currentItem.setVelocity(new Vector(0, 0, 0));
		currentItem.setPickupDelay(80);
		if (stand == null) {
			stand = armorstandName(currentItem.getLocation(), ChatColor.translateAlternateColorCodes('&', item.getDisplayName()));
		} else {
			stand.setCustomName(org.bukkit.ChatColor
					.translateAlternateColorCodes('&', item.getDisplayName()));
		}
		box.getLocation().getWorld()
				.playSound(box.getLocation(), Sound.ORB_PICKUP, 1, 2);
		player.sendMessage(Main.getMessage("mysteryboxEndMsg", box));
		p.getServer().getScheduler()
				.scheduleSyncDelayedTask(p, new Runnable() {

					@Override
					public void run() {
						if (currentItem != null) {
							currentItem.remove();
							currentItem = null;
						}
						if (stand != null) {
							stand.remove();
							stand = null;
						}
						meta.setLore(new ArrayList<String>());
						item.getDisplayItem().setItemMeta(meta);
						// Rewards come from the item picked in run, after the display is removed;
						// clearing inUse last lets the next player open the box.
						item.giveRewards(player);
						box.setInUse(false);
					}

				}, 40L);
	}

	private static ArmorStand armorstandName(Location loc, String name)
	{       
	    // Invisible, small, gravity-free stand whose only visible part is its custom name,
	    // floating at the item.
	    ArmorStand am = loc.getWorld().spawn(loc, ArmorStand.class);
	    am.setVisible(false);   
	    am.setCustomName(name);
	    am.setCustomNameVisible(true);
	    am.setGravity(false);
	    am.setSmall(true);

	    return am;
	}
	
}
