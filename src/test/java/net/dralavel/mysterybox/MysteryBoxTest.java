/*
 * Drives the MysteryBox plug-in end to end through StandIn, which starts a CraftServer on a
 * temporary folder and loads the plug-in from target/classes. Each test sets up config.yml or
 * builds boxes with commands, starts the server with or without Vault, and feeds it console and
 * player lines. A player line starts with @name: look sets the block the player aims at, click
 * right-clicks that block, and tick advances the scheduler so that rolls finish. Reading output
 * clears it, so each saw check sees only what was printed since the last run, tick or printed
 * call.
 */
package net.dralavel.mysterybox;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MysteryBoxTest {
	/**
	 * JUnit gives each test a fresh folder, so boxes saved to plugins/MysteryBox/config.yml by one
	 * test never reach another.
	 */
	@TempDir
	File folder;

	/**
	 * Passes only if every fragment appears somewhere in printed, in any order, and a failure
	 * shows the whole output.
	 */
	static void saw(String printed, String... expected) {
		for (String line : expected)
			assertTrue(printed.contains(line), "expected \"" + line + "\" in:\n" + printed);
	}

	/**
	 * Box 1 at 0 64 0 takes money and box 2 at 1 64 0 takes vote keys; both are CSGO boxes with a
	 * 50/50 split between diamond and emerald.
	 */
	StandIn withTwoBoxes(boolean vault) throws Exception {
		StandIn.writeConfig(folder, StandIn.TWO_BOXES);
		return new StandIn(folder, vault);
	}

	@Test
	void startWritesMessageDefaultsAndLoadsStoredBoxes() throws Exception {
		StandIn s = withTwoBoxes(true);
		saw(s.printed(), "Loaded Chest ID: 1", "Loaded Chest ID: 2", "Found Reward:[/give %player% emerald]");
		YamlConfiguration config = s.config();
		// On start the plug-in adds its message defaults to the same config.yml that holds the
		// boxes.
		for (String message : new String[] { "alreadyUsed", "mysteryboxStarted", "notEnough", "mysteryboxEndMsg", "mysteryboxVoteKey" })
			assertTrue(config.contains(message), message);
		assertEquals("CSGO", config.getString("chests.2.style"));
		File noName = new File(folder, "noName");
		// A reward without displayName must still load: the replace strips it from the emerald
		// entry of a second config in its own folder.
		StandIn.writeConfig(noName, "chests:\n" + StandIn.box(1, 0, true).replace("displayName: '&aGreen', ", ""));
		saw(new StandIn(noName, true).printed(), "Loaded Chest ID: 1");
	}

	/** An op, Player1, looking at a new box of that style and price at 0 64 0. */
	StandIn withNewBox(String style, String price) throws Exception {
		StandIn s = new StandIn(folder, true);
		// Player1 is made op because /box refuses non-ops, and the chest is placed first because
		// create rejects any other block.
		saw(s.run("op Player1", "setblock 0 64 0 CHEST", "@Player1 look 0 64 0", "@Player1 /box create " + style + " " + price),
				"Added new mysterybox");
		return s;
	}

	@Test
	void moneyBoxChargesItsPriceOnceAndOnlyWhenAffordable() throws Exception {
		StandIn s = withNewBox("csgo", "100");
		// Player2 has 50 against a price of 100, so the click must neither withdraw money nor
		// start a roll.
		String poor = s.run("money Player2 50", "@Player2 look 0 64 0", "@Player2 click");
		saw(poor, "[Player2] §8Not enough money! You need 100.0");
		assertTrue(!poor.contains("balance: -") && !poor.contains("roll started"), poor);
		// 150 - 100 leaves 50.0, which Vault prints when the price is withdrawn.
		saw(s.run("money Player1 150", "@Player1 click"), "Player1 balance: 50.0", "[Player1] §4Mysterybox roll started!");
		// No ticks have passed, so Player1's roll is still running and Player2 is refused without
		// any charge.
		String again = s.run("@Player2 click");
		saw(again, "[Player2] §9That mystery box is already in use!");
		assertTrue(!again.contains("balance"), again);
	}

	@Test
	void additemStoresTheHeldItemAsARewardThatRollsCanGive() throws Exception {
		StandIn s = withNewBox("cod", "0");
		// getItemInHand reads slot 0, so additem stores this emerald as the display item.
		s.server.getPlayer("Player1").getInventory().setItem(0, new ItemStack(Material.EMERALD));
		saw(s.run("@Player1 /box additem x /give %player% emerald"), "§cPercent not valid: x");
		saw(s.run("@Player1 /box additem 100 /give %player% emerald"), "Added item to mysterybox", "Loaded Chest ID: 1");
		YamlConfiguration config = s.config();
		assertEquals("EMERALD", config.getString("chests.1.items.1.displayItem"));
		assertEquals("[/give %player% emerald]", config.getStringList("chests.1.items.1.rewards").toString());
		assertEquals(100, config.getDouble("chests.1.items.1.percent"));
		String rolls = "";
		// A created box also keeps its default diamond reward at 100 percent, so the emerald may
		// take several rolls: up to 20 clicks, each followed by 110 ticks so that the cod roll
		// ends.
		for (int i = 0; i < 20 && !rolls.contains("give Player1 emerald"); i++)
			rolls = s.run("@Player1 click") + s.tick(110);
		saw(rolls, "give Player1 emerald");
	}

	@Test
	void withoutVaultThePluginIsDisabled() throws Exception {
		StandIn s = withTwoBoxes(false);
		// Without Vault the plug-in disables itself at start, so neither the click nor /box
		// reaches it.
		saw(s.printed(), "[SEVERE] [MysteryBox] - Disabled due to no Vault dependency found!");
		String after = s.run("op Player1", "setblock 0 64 0 CHEST", "@Player1 look 0 64 0", "@Player1 click", "@Player1 /box");
		// With the plug-in disabled, no enabled plug-in owns box, and the command is only echoed.
		saw(after, "Player1 runs: box");
		assertTrue(!after.contains("[Player1]"), after);
	}

	@Test
	void boxesMadeWhileRunningAreStoredAndLoadedAtTheNextStart() throws Exception {
		// stop disables the plug-in, which must save the new box so that a second server in the
		// same folder loads it.
		withNewBox("cod", "5").server.stop();
		StandIn s = new StandIn(folder, true);
		saw(s.printed(), "Loaded Chest ID: 1");
		assertEquals("COD", s.config().getString("chests.1.style"));
	}

	@Test
	void givekeyGivesAVoteKeyToAnOnlinePlayer() throws Exception {
		StandIn s = new StandIn(folder, true);
		// look makes Player1 join, and givekey from the console then gives one tripwire hook named
		// Vote Key.
		saw(s.run("@Player1 look 0 64 0", "givekey Player1"), "* Player1 gets 1 TRIPWIRE_HOOK \"§bVote Key\"");
		saw(s.run("givekey"), "[CONSOLE] §c/givekey <name>");
		saw(s.run("givekey Player2"), "[CONSOLE] target does not exist");
		// Sent by a player rather than the console, givekey gives no key and prints nothing.
		assertEquals("", s.run("@Player1 /givekey Player1"));
	}

	@Test
	void boxHelpIsForOpsOnly() throws Exception {
		StandIn s = new StandIn(folder, true);
		saw(s.run("op Player1", "@Player1 /box"), "/box create <style> <price>", "/box remove", "/box additem");
		// The box.use permission is not enough; only an op is let through.
		saw(s.run("perm Player2 box.use", "@Player2 /box"), "[Player2] §cMust be op to use!");
	}

	@Test
	void createStoresNumberedMoneyBoxesAndRejectsBadInput() throws Exception {
		StandIn s = withNewBox("csgo", "100");
		saw(s.run("setblock 1 64 0 CHEST", "@Player1 look 1 64 0", "@Player1 /box create cod 5"), "Added new mysterybox");
		YamlConfiguration c = s.config();
		// A new box stores its style in upper case, its price as a double, useMoney true and one
		// default reward: a diamond at 100 percent.
		assertEquals("CSGO 100.0 true DIAMOND [/give %player% diamond] 100.0", c.getString("chests.1.style") + " " + c.getDouble("chests.1.price") + " "
				+ c.getBoolean("chests.1.useMoney") + " " + c.getString("chests.1.items.0.displayItem") + " "
				+ c.getStringList("chests.1.items.0.rewards") + " " + c.getDouble("chests.1.items.0.percent"));
		// The second box gets id 2 and stores the chest's x of 1.
		assertEquals("COD 1.0", c.getString("chests.2.style") + " " + c.getDouble("chests.2.x"));
		// Three refusals: an unknown style, a price that is not a number, and air at 2 64 0.
		saw(s.run("@Player1 /box create foo 1", "@Player1 /box create csgo abc", "@Player1 look 2 64 0", "@Player1 /box create csgo 1"),
				"Style not found: foo", "§cPrice not valid: abc", "Block is not a chest");
	}

	@Test
	void removeRenumbersTheOtherBoxes() throws Exception {
		StandIn s = withNewBox("csgo", "1");
		s.run("setblock 1 64 0 CHEST", "@Player1 look 1 64 0", "@Player1 /box create csgo 2");
		s.run("setblock 2 64 0 CHEST", "@Player1 look 2 64 0", "@Player1 /box create cod 3");
		// Removing box 2 of 3 moves box 3 down to id 2, so the ids run 1 to n without gaps.
		saw(s.run("@Player1 look 1 64 0", "@Player1 /box remove"), "Removed MysteryBox!");
		YamlConfiguration c = s.config();
		assertEquals("[1, 2]", c.getConfigurationSection("chests").getKeys(false).toString());
		assertEquals("COD 2.0", c.getString("chests.2.style") + " " + c.getDouble("chests.2.x"));
		// The click asks for 3.0, the old box 3's price, so the running plug-in also uses the new
		// numbering.
		saw(s.run("money Player1 0", "@Player1 look 2 64 0", "@Player1 click"), "You need 3.0");
	}

	@Test
	void voteKeyBoxUsesOneKey() throws Exception {
		StandIn s = withTwoBoxes(true);
		// Box 2 takes vote keys, and Player1 holds none yet.
		saw(s.run("setblock 1 64 0 CHEST", "@Player1 look 1 64 0", "@Player1 click"), "[Player1] §cYou need to use a vote key! Type /vote!");
		s.run("givekey Player1", "givekey Player1");
		saw(s.run("@Player1 click"), "roll started");
		// Two keys were given and the roll used one.
		assertEquals(1, s.server.getPlayer("Player1").getItemInHand().getAmount());
		// 210 ticks let the first CSGO roll end, so the box is free again.
		s.tick(210);
		// With one key left, the roll removes the stack, which prints as a loss and leaves air in
		// the hand.
		saw(s.run("@Player1 click"), "* Player1 loses 1 TRIPWIRE_HOOK", "roll started");
		assertEquals(Material.AIR, s.server.getPlayer("Player1").getItemInHand().getType());
	}

	@Test
	void csgoRollGivesTheRewardInTheMiddleSlot() throws Exception {
		StandIn s = withTwoBoxes(true);
		s.run("setblock 0 64 0 CHEST", "@Player1 look 0 64 0");
		for (int roll = 0; roll < 8; roll++) {
			saw(s.run("@Player1 click"), "* Player1 opens §6MysteryBox");
			Inventory gui = s.server.getPlayer("Player1").getOpenInventory();
			// After 181 ticks the spin has stopped, and slot 22 holds the item that decides the
			// reward.
			s.tick(181);
			// The ID name links the item to its reward entry: ID 0 is the diamond and ID 1 the
			// emerald.
			String id = gui.getItem(22).getItemMeta().getDisplayName();
			saw(s.tick(20), id.equals("§bID: 0") ? "give Player1 diamond" : "give Player1 emerald", "* Player1 closes §6MysteryBox",
					"[Player1] §6Mysterybox roll over!");
		}
	}

	@Test
	void codRollPopsItemsAboveTheChestThenGivesTheLast() throws Exception {
		StandIn s = withNewBox("cod", "0");
		s.run("@Player1 click");
		// Within 60 ticks the cod roll drops its items 0.7 above the chest's centre and shows a
		// name tag over them.
		saw(s.tick(60), "* dropped 1 DIAMOND \"§bID: 0\" at 0.5 65.2 0.5", "* name tag: §6DIMONDZZZ", "[Player1] §6Mysterybox roll over!");
		// 40 ticks later the item and tag are removed, and the reward runs with the player's name
		// in place of %player%.
		saw(s.tick(40), "* removed item 1 DIAMOND", "* removed name tag", "* CONSOLE runs: give Player1 diamond");
	}

	@Test
	void rollGuiClicksAndBoxChestBreaksAreCancelled() throws Exception {
		StandIn s = withNewBox("csgo", "0");
		// While the roll GUI is open, clicks in it and breaking the box's chest are both
		// cancelled.
		saw(s.run("@Player1 click", "@Player1 slot 22", "@Player1 break"), "* click cancelled", "* break cancelled");
		// A chest that is not a box can still be broken.
		saw(s.run("setblock 1 64 0 CHEST", "@Player1 look 1 64 0", "@Player1 break"), "* Player1 broke the block at 1.0 64.0 0.0");
	}

	@Test
	void lidShowsOpenToEveryPlayerWhileRolling() throws Exception {
		StandIn s = withNewBox("cod", "0");
		// Player2 is made op only so that they join; the lid-open action 1 1 goes to every online
		// player, not just the one rolling.
		saw(s.run("op Player2", "@Player1 click"), "* Player1 gets block action 0 64 0 CHEST 1 1", "* Player2 gets block action 0 64 0 CHEST 1 1");
		// After 100 ticks the roll is over, and 1 0 closes the lid for everyone.
		saw(s.tick(100), "* Player1 gets block action 0 64 0 CHEST 1 0", "* Player2 gets block action 0 64 0 CHEST 1 0");
	}
}
