package net.dralavel.mysterybox;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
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

	@Test
	void additemStoresTheHeldItemAsARewardThatRollsCanGive() throws Exception {
		StandIn s = withNewBox("cod", "0");
		s.server.getPlayer("Player1").getInventory().setItem(0, new ItemStack(Material.EMERALD));
		saw(s.run("@Player1 /box additem x /give %player% emerald"), "§cPercent not valid: x");
		saw(s.run("@Player1 /box additem 100 /give %player% emerald"), "Added item to mysterybox", "Loaded Chest ID: 1");
		YamlConfiguration config = s.config();
		assertEquals("EMERALD", config.getString("chests.1.items.1.displayItem"));
		assertEquals("[/give %player% emerald]", config.getStringList("chests.1.items.1.rewards").toString());
		assertEquals(100, config.getDouble("chests.1.items.1.percent"));
		String rolls = "";
		for (int i = 0; i < 20 && !rolls.contains("give Player1 emerald"); i++)
			rolls = s.run("@Player1 click") + s.tick(110);
		saw(rolls, "give Player1 emerald");
	}
}
