/*
 * Models one mystery box tied to a chest location, with its style, price, rewards and a money
 * flag, and keeps every live box in a static registry that lookups and removal work on. Rewards
 * are expanded into a weighted list, one entry per percent point, to be used by random picks.
 * Boxes are written to config.yml under "chests.<id>", and removal rewrites all remaining entries
 * with renumbered ids. Opening and closing of the chest lid is shown to players by sending block
 * action packets built through ReflectionUtil.
 */
package net.dralavel.mysterybox;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class MysteryBox {

	private Location loc;

	/**
	 * Filled by the constructor, searched by get, renumbered by remove and emptied by
	 * refreshBoxes.
	 */
	public static ArrayList<MysteryBox> boxes = new ArrayList<MysteryBox>();

	private File file;

	/**
	 * Initialised when this class first loads, so Main.instance must already be set by then.
	 */
	private static FileConfiguration config = Main.getInstance().getConfig();

	private int id;

	private Style style;

	/**
	 * In-use flag, set by setInUse and read by isInUse.
	 */
	private Boolean inUse;
	
	private double price;

	private List<BoxItem> items;

	/**
	 * Weighted list where each item appears once per percent point.
	 */
	private List<BoxItem> correctValuedItems = new ArrayList<BoxItem>();

	private boolean useMoney;

	public MysteryBox(Location l, File file, int id, Style style, double price, List<BoxItem> items, boolean useMoney){
		this.loc = l;
		this.file = file;
		this.style = style;
		this.inUse = false;
		this.id = id;
		this.price = price;
		this.items = items;
		setUseMoney(useMoney);

		// Each item appears once per percent point, weighting random picks
		for(BoxItem item : items){
			// Since percent is a double, 2.5 gives three copies (i = 0, 1, 2) and 0 gives none;
			// items at 70 and 30 give a 100-entry list in which a uniform pick lands on the first
			// item 70 times in 100.
			for(int i = 0; i < item.getPercent(); i++)
				correctValuedItems.add(item);
		}

		int i = 0;
		// The index i matches the ".items.<i>" key that save writes, so the "ID: i" label lines up
		// with the stored order.
		for(BoxItem item : items){
			ItemStack display = item.getDisplayItem();
			ItemMeta meta = display.getItemMeta();
			meta.setDisplayName("§bID: "+i);
			if(item.getDisplayName() == null)
				System.out.println("name is null");
			// loadItems and additem fall back to the material's name, so no null name reaches this
			// line.
			meta.setLore(Arrays.asList(ChatColor.translateAlternateColorCodes('&', item.getDisplayName())));
			display.setItemMeta(meta);

			i++;
		}

		// The box joins the registry before save so that it is already visible to lookups.
		boxes.add(this);

		save();
	}

	public Location getLocation(){
		return this.loc;
	}

	public Style getStyle(){
		return this.style;
	}

	public List<BoxItem> getItems(){
		return this.items;
	}

	public List<BoxItem> getCorrectValuedItems(){
		return this.correctValuedItems;
	}

	public double getPrice(){
		return this.price;
	}

	/**
	 * Writes this box only when "chests.<id>" is absent, so a box that is already stored keeps its
	 * old values even after its price or items change.
	 */
	public void save(){


		if(config == null)
			config = YamlConfiguration.loadConfiguration(file);
		
		if(config.contains("chests." + id))
			return;

		config.set("chests." + id + ".x", loc.getX());
		config.set("chests." + id + ".y", loc.getY());
		config.set("chests." + id + ".z", loc.getZ());
		config.set("chests." + id + ".world", loc.getWorld().getName());
		config.set("chests." + id + ".style", getStyle().toString());
		config.set("chests." + id + ".price", getPrice());
		config.set("chests." + id + ".useMoney", isUseMoney());

		int i = 0;
		for(BoxItem item : items){
			// For id 3 and the first item this gives "chests.3.items.0".
			String path = "chests.".concat(String.valueOf(id)) + ".items." + i;

			config.set(path + ".percent", item.getPercent());

			config.set(path + ".rewards", item.getFullCommands());

			config.set(path + ".displayItem", item.getDisplayItem().getType().name());

			config.set(path + ".displayName", item.getDisplayName());

			i++;
		}

		try {
			config.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		System.out.println("saved box number: " + id);
	}

	public File getFile(){
		return this.file;
	}
	
	/**
	 * With stored ids 1, 2 and 3 this returns 4; remove keeps ids numbered 1 to n so the count
	 * plus one follows the highest id.
	 */
	public static int getNewChestID(){
		int id = 1;

		
		if(config.getConfigurationSection("chests") == null)
			return id;


		id = config.getConfigurationSection("chests").getKeys(false).size()+1;
		
		return id; 
	}

	public int getId(){
		return this.id;
	}

	// Sends a block action packet to all players to open (true) or close (false) the chest lid
	public void setInUse(boolean inUse){
		// The flag is stored before any reflection runs, and the reflection helpers return null
		// instead of throwing.
		this.inUse = inUse;
		if(inUse){

			Block block = loc.getBlock();


			Object blockPos = ReflectionUtil.newInstance(ReflectionUtil.getConstructor(ReflectionUtil.getNMSClass("BlockPosition"), double.class, double.class, double.class), loc.getX(), loc.getY(), loc.getZ());
			// CraftMagicNumbers.getBlock is static and converts the Bukkit block into the server's
			// internal block object that the packet constructor needs.
			Object nmsBlock = ReflectionUtil.invokeMethod(ReflectionUtil.getClass("org.bukkit.craftbukkit." + ReflectionUtil.getServerVersion() + ".util.CraftMagicNumbers"), "getBlock", Block.class, block);

			Constructor<?> packetConstructor = ReflectionUtil.getConstructor(ReflectionUtil.getNMSClass("PacketPlayOutBlockAction"), ReflectionUtil.getNMSClass("BlockPosition"), ReflectionUtil.getNMSClass("Block"), int.class, int.class);

			Object instance = ReflectionUtil.newInstance(packetConstructor, blockPos, nmsBlock, 1, 1);

			for(Player p : Bukkit.getOnlinePlayers())
				ReflectionUtil.sendPacket(p, instance);

			return;

		}

		Block block = loc.getBlock();


		Object blockPos = ReflectionUtil.newInstance(ReflectionUtil.getConstructor(ReflectionUtil.getNMSClass("BlockPosition"), double.class, double.class, double.class), loc.getX(), loc.getY(), loc.getZ());
		Object nmsBlock = ReflectionUtil.invokeMethod(ReflectionUtil.getClass("org.bukkit.craftbukkit." + ReflectionUtil.getServerVersion() + ".util.CraftMagicNumbers"), "getBlock", Block.class, block);

		Constructor<?> packetConstructor = ReflectionUtil.getConstructor(ReflectionUtil.getNMSClass("PacketPlayOutBlockAction"), ReflectionUtil.getNMSClass("BlockPosition"), ReflectionUtil.getNMSClass("Block"), int.class, int.class);

		// Same packet as the open branch, but with a final parameter of 0 instead of 1.
		Object instance = ReflectionUtil.newInstance(packetConstructor, blockPos, nmsBlock, 1, 0);

		for(Player p : Bukkit.getOnlinePlayers())
			ReflectionUtil.sendPacket(p, instance);

	}

	public boolean isInUse(){
		return this.inUse;
	}

	/**
	 * Location.equals checks world, exact coordinates, yaw and pitch, so callers pass a block's
	 * own location; returns null when no box matches.
	 */
	public static MysteryBox get(Location loc){

		for(MysteryBox box : boxes){
			if(!box.getLocation().equals(loc))
				continue;

			return box;
		}

		return null;

	}


	/**
	 * With boxes 1, 2 and 3, removing 2 leaves ids 1 and 2, and the box that was 3 becomes 2.
	 * Clearing "chests" first means each save below finds no entry and writes the box again.
	 */
	public void remove(){
		boxes.remove(this);
		
		config.set("chests", null);
		
		
		for( int i = 0; i < boxes.size(); i++){
			MysteryBox box = boxes.get(i);
			box.id = i+1;
			
			box.save();
		}

		Main.getInstance().saveConfig();
	}

	/**
	 * Loading rebuilds every box, and each constructor adds itself back into the registry that was
	 * just cleared.
	 */
	public static void refreshBoxes(){
		boxes.clear();

		Main.getInstance().loadChests();
	}

	public boolean isUseMoney() {
		return useMoney;
	}

	public void setUseMoney(boolean useMoney) {
		this.useMoney = useMoney;
	}

}
