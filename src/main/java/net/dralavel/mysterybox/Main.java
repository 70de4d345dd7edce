/*
 * Runs the mystery box plugin: on enable it makes sure the data folder exists, rebuilds every box
 * stored under "chests.<id>" in config.yml, registers the event listener and hooks the Vault
 * economy, disabling itself when no economy is found. Boxes live in the static MysteryBox.boxes
 * registry and are saved back on disable. Commands hand out vote keys and create or remove boxes,
 * or add rewards to them, at the chest the player is looking at. getMessage reads coloured
 * messages from the same config, so loadChests must have run before it is called; getPrice reads
 * the plugin's getConfig(), where MysteryBox stores its boxes.
 */
package net.dralavel.mysterybox;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	/**
	 * Set in onEnable and reached through getInstance by MysteryBox, whose static config field
	 * reads it when that class is first loaded; it is null before the plugin is enabled.
	 */
	public static Main instance;
	File file;
	/**
	 * Loaded by loadChests and shared by loadItems and getMessage; it stays null until
	 * loadChests runs.
	 */
	private static YamlConfiguration config;

	/**
	 * Remains null unless setupEconomy finds both the Vault plugin and a registered Economy
	 * provider.
	 */
	public static Economy econ = null;

	public static Logger log;

	public void onEnable() {
		// The folder must exist before loadChests creates config.yml inside it, or createNewFile
		// throws an IOException.
		if (!getDataFolder().exists())
	        getDataFolder().mkdir();
		
		instance = this;
		log = getLogger();
		
		// Boxes are loaded and the listener registered before the economy check, so they exist
		// even when the plugin is then disabled for lack of Vault.
		loadChests();
		getServer().getPluginManager().registerEvents(new Listeners(), this);

		
		if (!setupEconomy()) {
			log.severe(String.format("[%s] - Disabled due to no Vault dependency found!", getDescription()
					.getName()));
			getServer().getPluginManager().disablePlugin(this);
			return;
		}
		
	}

	public void onDisable() {
		// save returns early for any id already under "chests", so this only writes boxes that
		// have no entry yet.
		for(MysteryBox box : MysteryBox.boxes){
			box.save();
		}
	}

	public static Main getInstance() {
		return instance;
	}

	/**
	 * Reads config.yml into the static config, adds missing message defaults, then builds one
	 * MysteryBox per key under "chests"; each constructor adds itself to MysteryBox.boxes.
	 */
	public void loadChests() {
		file = new File(getDataFolder(), "config.yml");

		// Creates an empty file on first run so the load and save below have a file to work on.
		if (!file.exists()) {
			try {
				file.createNewFile();
				config = YamlConfiguration.loadConfiguration(file);
				config.save(file);
			} catch (IOException e) {

				e.printStackTrace();
			}
		}

		config = YamlConfiguration.loadConfiguration(file);

		// Clears any top-level "style" key on every load; box styles are stored per chest instead.
		config.set("style", null);

		config.addDefault("alreadyUsed", "&9That mystery box is already in use!");
		config.addDefault("mysteryboxStarted", "&4Mysterybox roll started! Good luck!");
		config.addDefault("notEnough", "&8Not enough money! You need %price%");
		config.addDefault("mysteryboxEndMsg", "&6Mysterybox roll over!");
		config.addDefault("mysteryboxVoteKey", "&cYou need to use a vote key! Type /vote!");

		// copyDefaults writes only the message keys that are absent and keeps values already set,
		// and the save persists them.
		config.options().copyDefaults(true);
		try {
			config.save(file);
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		if (config.getConfigurationSection("chests") == null)
			return;

		for (String s : config.getConfigurationSection("chests").getKeys(false)) {

			// Bukkit.getWorld returns null for a world that is not loaded, and the Location is
			// then built with that null world.
			World world = Bukkit.getWorld(config.getString("chests." + s + ".world"));

			double x = config.getDouble("chests." + s + ".x");
			double y = config.getDouble("chests." + s + ".y");
			double z = config.getDouble("chests." + s + ".z");
			
			double price = config.getDouble("chests."+s+".price");

			boolean useMoney = config.getBoolean("chests." + s + ".useMoney");

			// Upper-casing lets "csgo" match CSGO; a name with no matching constant throws
			// IllegalArgumentException and stops the loading loop.
			Style style = Style.valueOf(config.getString("chests." + s + ".style").toUpperCase());

			Location l = new Location(world, x, y, z);
			
			List<BoxItem> items = loadItems("chests." + s);

			System.out.println("Loaded Chest ID: " + s);

			// Chest keys must be integers or parseInt throws; the constructor's save finds the
			// entry already present and writes nothing.
			new MysteryBox(l, file, Integer.parseInt(s), style, price, items, useMoney);

		}
	}

	/**
	 * Given a path such as "chests.3", turns each key under "chests.3.items" into a BoxItem
	 * holding its percent, display material, display name (the material's name when none is
	 * stored) and reward commands; it expects that items section to be present.
	 */
	public ArrayList<BoxItem> loadItems(String path) {
		ArrayList<BoxItem> toReturn = new ArrayList<BoxItem>();

		for (String s : config.getConfigurationSection(path + ".items").getKeys(false)) {
			double percent = config.getDouble(path + ".items." + s + ".percent");
			// Material.valueOf needs the exact constant name, because unlike style the stored text
			// is not upper-cased here.
			ItemStack displayItem = new ItemStack(
					Material.valueOf(config.getString(path + ".items." + s + ".displayItem")));
			String displayName = config.getString(path + ".items." + s + ".displayName", displayItem.getType().name());
			
			List<String> rewards = config.getStringList(path + ".items." + s + ".rewards");

			BoxItem toUse = new BoxItem(displayName, rewards, displayItem, percent);

			System.out.println("Found Reward:" + rewards.toString() + ", Display Item: "
					+ displayItem.getType().name() + ", Percent: " + percent + "  FOR BOX: " + path);
			toReturn.add(toUse);
		}

		return toReturn;
	}

	/**
	 * Returns true only when the Vault plugin is installed and an Economy provider is registered
	 * with the services manager.
	 */
	private boolean setupEconomy() {
		if (getServer().getPluginManager().getPlugin("Vault") == null) {
			return false;
		}
		RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
		if (rsp == null) {
			return false;
		}
		econ = rsp.getProvider();
		return econ != null;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// givekey is checked before the player and permission checks, so the console may use it; a
		// sender who is not op is ignored without any message.
		if(cmd.getName().equalsIgnoreCase("givekey")){
			if(!sender.isOp())
				return true;
			
			if(args.length == 0){
				sender.sendMessage("§c/givekey <name>");
				return true;
			}
			String name = args[0];
			
			// Bukkit.getPlayer finds only online players, so an offline name gets the "does not
			// exist" reply.
			Player target = Bukkit.getPlayer(name);
			if(target == null){
				sender.sendMessage("target does not exist");
				return true;
			}
			
			// The key is a tripwire hook carrying the coloured display name "Vote Key".
			ItemStack key = new ItemStack(Material.TRIPWIRE_HOOK);
			ItemMeta meta = key.getItemMeta();
			meta.setDisplayName("§bVote Key");
			key.setItemMeta(meta);
			
			target.getInventory().addItem(key);
			return true;
		}
		// Every command other than givekey needs a player sender with the box.use permission;
		// anyone else gets no reply.
		if(!(sender instanceof Player))
			return true;
		
		if(!sender.hasPermission("box.use"))
			return true;
		
		Player p = (Player)sender;
		if(cmd.getName().equalsIgnoreCase("box")){
			if(!sender.isOp()){
				sender.sendMessage("§cMust be op to use!");
				return true;
			}
			if(args.length == 0){
				p.sendMessage(ChatColor.RED+"/box create <style> <price> - Creates mysterybox (look at chest)");
				p.sendMessage(ChatColor.RED+"/box remove - Removes mysterybox (look at chest)");
				p.sendMessage(ChatColor.RED+"/box additem <percent> <command> - Adds held item as reward (look at chest)");
				return true;
			}
			// Needs at least three arguments; "/box create csgo 100" yields style CSGO and price
			// 100.0, while a shorter create falls through and does nothing.
			if(args[0].equalsIgnoreCase("create") && args.length > 2){
				Style style;
				try {
					style = Style.valueOf(args[1].toUpperCase());
				} catch (IllegalArgumentException e) {
					style = null;
				}
				if(style == null){
					p.sendMessage(ChatColor.RED+"Style not found: "+args[1]);
					return true;
				}
				
				
				// With a null transparency set only air is passed through, looking up to 50 blocks
				// ahead.
				Block block = p.getTargetBlock(null, 50);
				
				double price;
				try {
					price = Double.valueOf(args[2]);
				} catch (NumberFormatException e) {
					p.sendMessage("§cPrice not valid: "+args[2]);
					return true;
				}
				
				if (block == null) {
					p.sendMessage(ChatColor.RED + "COuld not find a block!");
					return true;
				}
				if (block.getType() != Material.CHEST) {
					p.sendMessage(ChatColor.RED + "Block is not a chest");
					return true;
				}
				
				// A new box starts with one placeholder reward at 100 percent, which puts 100
				// copies of it into the box's weighted list.
				ArrayList<BoxItem> items = new ArrayList<BoxItem>();
				List<String> rewards = new ArrayList<String>();
				rewards.add("/give %player% diamond");
				ItemStack display = new ItemStack(Material.DIAMOND);
				ItemMeta meta = display.getItemMeta();
				meta.setDisplayName("ID: 0");
				meta.setLore(rewards);
				display.setItemMeta(meta);
				items.add(new BoxItem("&6DIMONDZZZ", rewards, display, 100));
				
				// The id is the current count of stored chests plus one, and new boxes always use
				// money.
				new MysteryBox(block.getLocation(), file, MysteryBox.getNewChestID(), style, price, items, true);
			
				p.sendMessage(ChatColor.GREEN+"Added new mysterybox");
			}
			else if(args[0].equalsIgnoreCase("remove")){
				Block block = p.getTargetBlock(null, 50);
				if (block == null) {
					p.sendMessage(ChatColor.RED + "COuld not find a block!");
					return true;
				}
				if (block.getType() != Material.CHEST) {
					p.sendMessage(ChatColor.RED + "Block is not a chest");
					return true;
				}
				// MysteryBox.get compares whole locations, so the block's own location is passed;
				// if no box matches, nothing happens and no message is sent.
				MysteryBox box = MysteryBox.get(block.getLocation());
				if(box != null){
					box.remove();
					p.sendMessage(ChatColor.GREEN+"Removed MysteryBox!");
				}
			}
			else if(args[0].equalsIgnoreCase("additem") && args.length > 2 && sender.hasPermission("mysterybox.additem")){
				Block block = p.getTargetBlock(null, 50);
				if (block == null) {
					p.sendMessage(ChatColor.RED + "COuld not find a block!");
					return true;
				}
				if (block.getType() != Material.CHEST) {
					p.sendMessage(ChatColor.RED + "Block is not a chest");
					return true;
				}
				MysteryBox box = MysteryBox.get(block.getLocation());
				if(box == null)
					return true;
				double percent;
				try {
					percent = Double.valueOf(args[1]);
				} catch (NumberFormatException e) {
					p.sendMessage("§cPercent not valid: "+args[1]);
					return true;
				}
				// The held item's material shows the reward, labelled with its display name or else
				// the material's name; the rest of the arguments are its reward command.
				ItemStack hand = p.getItemInHand();
				ItemMeta meta = hand.getItemMeta();
				String name = meta != null && meta.getDisplayName() != null ? meta.getDisplayName() : hand.getType().name();
				List<String> rewards = new ArrayList<String>();
				rewards.add(String.join(" ", Arrays.copyOfRange(args, 2, args.length)));
				box.getItems().add(new BoxItem(name, rewards, new ItemStack(hand.getType()), percent));
				
				// save writes only a box whose entry is absent, so the entry is cleared first; the
				// boxes, with their weighted lists, are then rebuilt from config.yml.
				getConfig().set("chests."+box.getId(), null);
				box.save();
				MysteryBox.refreshBoxes();
				p.sendMessage(ChatColor.GREEN+"Added item to mysterybox");
			}
		}
			
		return true;
	}
	
	/**
	 * Reads the price stored under the box's id in getConfig(), the config MysteryBox writes, rather
	 * than the box's own price field.
	 */
	public static double getPrice(MysteryBox box){
		return instance.getConfig().getDouble("chests."+box.getId()+".price");
	}
	
	public static String getMessage(String path, MysteryBox box){
		// For "&8Not enough money! You need %price%" and a stored price of 50, this gives "You
		// need 50.0" in dark grey, since String.valueOf prints a double with a decimal part.
		return ChatColor.translateAlternateColorCodes('&', config.getString(path).replaceAll("%price%", String.valueOf(getPrice(box))));
	}

	/**
	 * Delegates to the flag the box was built with.
	 */
	public static boolean useMoney(MysteryBox box) {
		return box.isUseMoney();
	}

}
