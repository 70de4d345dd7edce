package net.dralavel.mysterybox;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MysteryBoxTest {
	@TempDir
	File folder;

	static void saw(String printed, String... expected) {
		for (String line : expected)
			assertTrue(printed.contains(line), "expected \"" + line + "\" in:\n" + printed);
	}

	@Test
	void startWritesMessageDefaultsAndLoadsStoredBoxes() throws Exception {
		StandIn s = StandIn.withConfig(folder, StandIn.TWO_BOXES);
		saw(s.printed(), "Loaded Chest ID: 1", "Loaded Chest ID: 2", "Found Reward:[/give %player% emerald]");
		YamlConfiguration config = s.config();
		for (String message : new String[] { "alreadyUsed", "mysteryboxStarted", "notEnough", "mysteryboxEndMsg", "mysteryboxVoteKey" })
			assertTrue(config.contains(message), message);
		assertEquals("CSGO", config.getString("chests.2.style"));
	}
}
