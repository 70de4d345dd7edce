package net.dralavel.mysterybox;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;

/**
 * A stand-in server in a folder, with the plug-in loaded from the build's classes as from a jar, in a
 * class loader of its own, so that its static state starts fresh; console lines and ticks return
 * what was printed.
 */
class StandIn {
	/** A CSGO money box at 0 64 0 and a CSGO vote-key box at 1 64 0, each with two rewards. */
	static final String TWO_BOXES = "chests:\n"
			+ box(1, 0, true) + box(2, 1, false);

	final File folder;
	final CraftServer server;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	StandIn(File folder, boolean vault) throws Exception {
		this.folder = folder;
		System.setOut(new PrintStream(out, true, "UTF-8"));
		server = new CraftServer(folder, vault);
		server.load(new File("target/classes"));
	}

	static String box(int id, int x, boolean useMoney) {
		return "  " + id + ":\n    world: world\n    x: " + x + "\n    y: 64\n    z: 0\n    style: CSGO"
				+ "\n    price: 0\n    useMoney: " + useMoney + "\n    items:\n"
				+ "      0: {percent: 50, displayItem: DIAMOND, displayName: '&bBlue', rewards: [/give %player% diamond]}\n"
				+ "      1: {percent: 50, displayItem: EMERALD, displayName: '&aGreen', rewards: [/give %player% emerald]}\n";
	}

	/** Writes config.yml before a start. */
	static void writeConfig(File folder, String yaml) throws Exception {
		File config = new File(folder, "plugins/MysteryBox/config.yml");
		config.getParentFile().mkdirs();
		Files.write(config.toPath(), yaml.getBytes(StandardCharsets.UTF_8));
	}

	/** What was printed since the last call. */
	String printed() {
		String text = new String(out.toByteArray(), StandardCharsets.UTF_8);
		out.reset();
		return text;
	}

	String run(String... lines) {
		for (String line : lines)
			server.console(line);
		return printed();
	}

	String tick(int ticks) {
		server.tick(ticks);
		return printed();
	}

	YamlConfiguration config() {
		return YamlConfiguration.loadConfiguration(new File(folder, "plugins/MysteryBox/config.yml"));
	}
}
