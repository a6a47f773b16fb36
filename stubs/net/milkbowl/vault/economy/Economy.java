// Stand-in for Vault's Economy (stubs/: not the real API): an in-memory economy, balances by player name
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public class Economy {

	private final Map<String, Double> balances = new HashMap<>();

	public double getBalance(Player player) {
		return balances.getOrDefault(player.getName(), 0.0);
	}

	public void depositPlayer(Player player, double amount) {
		balances.put(player.getName(), getBalance(player) + amount);
	}

	/**
	 * Never refuses and returns nothing, unlike Vault, whose withdrawPlayer returns an
	 * EconomyResponse.
	 */
	public void withdrawPlayer(Player player, double amount) {
		depositPlayer(player, -amount);
		System.out.println(player.getName() + " paid " + amount + ", balance " + getBalance(player));
	}
}
