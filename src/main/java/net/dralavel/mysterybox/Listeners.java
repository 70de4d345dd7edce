/*
 * Handles the box chest in play: a right-click on a registered box checks that it is free, takes
 * payment as money or one vote key, marks it in use and starts the COD or CSGO animation. Breaking
 * a box block and clicking inside the spinner menu are both cancelled.
 */
package net.dralavel.mysterybox;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class Listeners implements Listener {

	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent e) {
		Player p = e.getPlayer();
	
		if (e.getAction() != Action.RIGHT_CLICK_BLOCK) {
			return;
		}
		if (e.getClickedBlock() == null) {
			return;
		}
		if (e.getClickedBlock().getType() != Material.CHEST) {
			return;
		}
		Block block = e.getClickedBlock();
		MysteryBox box = MysteryBox.get(block.getLocation());
		if (box == null) {
			return;
		}
		if (box.isInUse()) {
			p.sendMessage(Main.getMessage("alreadyUsed", box));
			e.setCancelled(true);
			return;
		}
		// A balance equal to the price is enough: 10 - 10 is 0, not below 0.
		if (Main.useMoney(box)) {
			double money = Main.econ
					.getBalance(p);
			double price = Main.getPrice(box);
			if (money - price < 0) {
				p.sendMessage(Main.getMessage("notEnough", box));
				e.setCancelled(true);
				return;
			}
			Main.econ
					.withdrawPlayer(p, price);
		} else {
			if (p.getItemInHand().getType() != Material.TRIPWIRE_HOOK) {
				p.sendMessage(Main.getMessage("mysteryboxVoteKey", box));
				e.setCancelled(true);
				return;
			}
			// The name is lowercased first, so a key named "§BVote Key" becomes "§bvote key" and
			// passes both checks.
			if (!(p.getItemInHand().getItemMeta() != null 
					&& p.getItemInHand().getItemMeta().getDisplayName() != null
					&& p.getItemInHand().getItemMeta()
							.getDisplayName().toLowerCase().contains("§b") &&
					p.getItemInHand().getItemMeta()
					.getDisplayName().toLowerCase().contains("vote"))) {
				p.sendMessage(Main.getMessage("mysteryboxVoteKey", box));
				e.setCancelled(true);
				return;
			}
			// A single key removes the whole stack; a larger stack drops by one.
			if (p.getItemInHand().getAmount() <= 1) {
				p.getInventory()
						.removeItem(p.getItemInHand());
			} else {
				p.getItemInHand().setAmount(
						p.getItemInHand().getAmount() - 1);
			}
		}
		// Cancelling keeps the chest from opening its own inventory.
		e.setCancelled(true);
		p.sendMessage(Main.getMessage("mysteryboxStarted", box));
		box.setInUse(true);
		if (box.getStyle() == Style.COD) {
			// The 60-tick delay is how long the COD spin timer runs before the final pick.
			Bukkit.getServer().getScheduler().runTaskLater(Main.getInstance(), new CODTask(Main.getInstance(), p, box), 60L);
		} else if (box.getStyle() == Style.CSGO) {
			new CSGOTask(p, box).runTaskTimer(Main.getInstance(), 1, 1);
		}
	}
	
	@EventHandler
	public void onBlockBreak(BlockBreakEvent event) {
		MysteryBox box = MysteryBox.get(event.getBlock().getLocation());
		if (box == null) return;
		
		event.setCancelled(true);
	}
	
	@EventHandler
	public void onInventoryClick(InventoryClickEvent event) {
		// Same title CSGOInventory uses, so items in the spinner cannot be moved or taken.
		if (event.getInventory().getTitle().equalsIgnoreCase("§6MysteryBox")) {
			event.setCancelled(true);
		}
	}
}
