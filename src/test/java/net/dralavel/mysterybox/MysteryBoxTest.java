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

	/** An op, Player1, looking at a new box of that style and price at 0 64 0. */
	StandIn withNewBox(String style, String price) throws Exception {
		StandIn s = new StandIn(folder, true);
		saw(s.run("op Player1", "setblock 0 64 0 CHEST", "@Player1 look 0 64 0", "@Player1 /box create " + style + " " + price),
				"Added new mysterybox");
		return s;
	}

	@Test
	void moneyBoxChargesItsPriceOnceAndOnlyWhenAffordable() throws Exception {
		StandIn s = withNewBox("csgo", "100");
		String poor = s.run("money Player2 50", "@Player2 look 0 64 0", "@Player2 click");
		saw(poor, "[Player2] §8Not enough money! You need 100.0");
		assertTrue(!poor.contains("balance: -") && !poor.contains("roll started"), poor);
		saw(s.run("money Player1 150", "@Player1 click"), "Player1 balance: 50.0", "[Player1] §4Mysterybox roll started!");
		String again = s.run("@Player2 click");
		saw(again, "[Player2] §9That mystery box is already in use!");
		assertTrue(!again.contains("balance"), again);
	}
}
