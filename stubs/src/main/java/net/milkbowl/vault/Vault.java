/* Stand-in (stubs/) for the Vault plug-in with a plain economy: one balance a player, set from the console. */
package net.milkbowl.vault;

import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Vault extends JavaPlugin implements Economy {
	private final Map<String, Double> balances = new HashMap<>();

	public void setBalance(String name, double amount) {
		balances.put(name, amount);
		System.out.println("* " + name + " balance: " + amount);
	}

	@Override
	public double getBalance(Player player) {
		Double balance = balances.get(player.getName());
		return balance == null ? 0 : balance;
	}

	@Override
	public void withdrawPlayer(Player player, double amount) {
		setBalance(player.getName(), getBalance(player) - amount);
	}
}
