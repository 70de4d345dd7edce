/*
 * Holds one possible reward of a box: the item shown while spinning, a percent value, a name and
 * its command strings, and runs those commands as the console for a player.
 */
package net.dralavel.mysterybox;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class BoxItem {
	private ItemStack displayItem;
	private double percent;
	private String displayName;
	private List<String> commands;
	public BoxItem(String displayName, List<String> commands, ItemStack displayItem, double percent) {
		this.displayName = displayName;
		this.commands = commands;
		this.displayItem = displayItem;
		this.percent = percent;
	}
	
	/**
	 * Each stored command loses its first character, so "/give %player% 1" comes back as "give
	 * %player% 1".
	 */
	public List<String> getCommands() {
		ArrayList<String> toReturn = new ArrayList<>();
		for (String s : commands) {
			toReturn.add(s.substring(1));
		}
		return toReturn;
	}
	
	public List<String> getDisplayCommands() {
		ArrayList<String> toReturn = new ArrayList<>();
		for (String s : commands) {
			// Green preview text where %player% becomes the literal words player_name rather than
			// a real name.
			toReturn.add("§a"+s.substring(1).replaceAll("%player%", "player_name"));
		}
		return toReturn;
	}
	
	public List<String> getFullCommands() {
		return commands;
	}
	
	public ItemStack getDisplayItem() {
		return displayItem;
	}
	
	public double getPercent() {
		return percent;
	}

	public void setDisplayItem(ItemStack item) {
		displayItem = item;
	}
	
	public void giveRewards(Player player) {
		for (String s : getCommands()) {		
			// Puts in the player's name, then turns & color codes into section-sign codes before
			// the console runs the command.
			Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), ChatColor.translateAlternateColorCodes('&', s.replaceAll("%player%", player.getName())));
		}
	}

	public String getDisplayName() {
		return displayName;
	}
}
