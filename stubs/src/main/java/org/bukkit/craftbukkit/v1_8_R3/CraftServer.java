/*
 * Stand-in (stubs/) for the Minecraft server (CraftBukkit), not part of the plug-in: one world,
 * "world", players who join when a console line names them, Vault with a plain economy unless
 * started with --no-vault, and the plug-in jars named on its command line. It ticks 20 times a
 * second and runs the console lines read from standard input between ticks; `stop`, or the end of
 * input, disables the plug-ins and exits. What the players would see is printed, one line each.
 */
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import net.milkbowl.vault.Vault;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class CraftServer implements Server {
	private final File folder;
	private final World world = new World("world");
	private final Map<String, CraftPlayer> players = new LinkedHashMap<>();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	private final Vault vault;
	private final CommandSender console = new CommandSender() {
		public String getName() {
			return "CONSOLE";
		}

		public boolean isOp() {
			return true;
		}

		public boolean hasPermission(String permission) {
			return true;
		}

		public void sendMessage(String message) {
			System.out.println("[CONSOLE] " + message);
		}
	};

	/** A server whose plugins folder lies in folder. */
	public CraftServer(File folder, boolean withVault) {
		this.folder = folder;
		Bukkit.setServer(this);
		vault = withVault ? new Vault() : null;
		if (vault != null) {
			vault.init(this, new PluginDescriptionFile(Collections.singletonMap("name", "Vault")), new File(folder, "plugins/Vault"));
			servicesManager.register(Economy.class, vault);
			pluginManager.enablePlugin(vault);
		}
	}

	/** Loads a plug-in jar, or a folder of its classes, and enables it. */
	public void load(File source) throws Exception {
		File plugins = new File(folder, "plugins");
		plugins.mkdirs();
		pluginManager.enablePlugin(pluginManager.loadPlugin(source, plugins));
	}

	/**
	 * Runs the ticks at once, with no time passing between them, unlike CraftBukkit, which ticks
	 * on its own 20 times a second.
	 */
	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++)
			scheduler.tick();
	}

	public void stop() {
		for (JavaPlugin plugin : new ArrayList<>(pluginManager.getPlugins()))
			pluginManager.disablePlugin(plugin);
	}

	private CraftPlayer join(String name) {
		if (!players.containsKey(name)) {
			players.put(name, new CraftPlayer(name));
			System.out.println("* " + name + " joined");
		}
		return players.get(name);
	}

	private Block block(String[] words, int from) {
		return world.getBlockAt(Integer.parseInt(words[from]), Integer.parseInt(words[from + 1]), Integer.parseInt(words[from + 2]));
	}

	/** Runs one console line. */
	public void console(String line) {
		String[] w = line.trim().split(" +");
		switch (w[0]) {
		case "":
			return;
		case "op":
			join(w[1]).op = true;
			return;
		case "money":
			join(w[1]);
			vault.setBalance(w[1], Double.parseDouble(w[2]));
			return;
		case "perm":
			join(w[1]).permissions.add(w[2]);
			return;
		case "setblock":
			block(w, 1).setType(Material.valueOf(w[4].toUpperCase()));
			return;
		}
		if (!w[0].startsWith("@")) {
			dispatchCommand(console, line.trim());
			return;
		}
		CraftPlayer p = join(w[0].substring(1));
		switch (w[1]) {
		case "look":
			p.target = block(w, 2);
			return;
		case "click":
			pluginManager.callEvent(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, p.target));
			return;
		case "break":
			BlockBreakEvent breaking = new BlockBreakEvent(p.target);
			pluginManager.callEvent(breaking);
			if (breaking.isCancelled()) {
				System.out.println("* break cancelled");
			} else {
				p.target.setType(Material.AIR);
				System.out.println("* " + p.getName() + " broke the block at " + p.target.getLocation());
			}
			return;
		case "slot":
			int slot = Integer.parseInt(w[2]);
			InventoryClickEvent click = new InventoryClickEvent(p.open != null ? p.open : p.getInventory());
			pluginManager.callEvent(click);
			if (click.isCancelled()) {
				System.out.println("* click cancelled");
			} else if (p.open != null && p.open.getItem(slot) != null) {
				p.getInventory().addItem(p.open.getItem(slot));
				p.open.setItem(slot, null);
			}
			return;
		default:
			dispatchCommand(p, line.substring(line.indexOf('/') + 1).trim());
		}
	}

	@Override
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		// Matches the lower-cased first word only against the command names that enabled plug-ins
		// declare, with no aliases; an unmatched command is printed and gives true, where
		// CraftBukkit tells the sender that it is unknown and gives false.
		String[] w = commandLine.split(" ");
		for (JavaPlugin plugin : pluginManager.getPlugins())
			if (plugin.isEnabled() && plugin.getDescription().getCommands().contains(w[0].toLowerCase()))
				return plugin.onCommand(sender, new Command(w[0].toLowerCase()), w[0], Arrays.copyOfRange(w, 1, w.length));
		System.out.println("* " + sender.getName() + " runs: " + commandLine);
		return true;
	}

	@Override
	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	@Override
	public List<World> getWorlds() {
		return Collections.singletonList(world);
	}

	@Override
	public CraftPlayer getPlayer(String name) {
		// Needs the exact name, unlike CraftBukkit, which ignores case and also accepts the start
		// of a name.
		return players.get(name);
	}

	@Override
	public Collection<CraftPlayer> getOnlinePlayers() {
		return players.values();
	}

	@Override
	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	@Override
	public PluginManager getPluginManager() {
		return pluginManager;
	}

	@Override
	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	@Override
	public CommandSender getConsoleSender() {
		return console;
	}

	@Override
	public Inventory createInventory(Object holder, int size, String title) {
		// Drops the holder, unlike CraftBukkit, whose inventory keeps it.
		return new Inventory(null, size, title);
	}

	/** Arguments: the plug-in jars to load, and --no-vault to start without Vault. */
	public static void main(String[] args) throws Exception {
		List<String> jars = new ArrayList<>(Arrays.asList(args));
		CraftServer server = new CraftServer(new File("."), !jars.remove("--no-vault"));
		for (String jar : jars)
			server.load(new File(jar));
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
				for (String line; (line = in.readLine()) != null;)
					lines.add(line);
			} catch (IOException e) {
				e.printStackTrace();
			}
			lines.add("stop");
		});
		reader.setDaemon(true);
		reader.start();
		while (true) {
			for (String line; (line = lines.poll()) != null;) {
				if (line.trim().equals("stop")) {
					server.stop();
					return;
				}
				try {
					server.console(line);
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
			try {
				server.tick(1);
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			Thread.sleep(50);
		}
	}
}
