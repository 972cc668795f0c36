package me.jalvezo.tokens.stats;

import java.util.HashMap;
import java.util.Map;

import me.jalvezo.tokens.filemanager.GetPlayerFile;
import me.jalvezo.tokens.filemanager.PlayerFile;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Holds the loaded Stats of online players, keyed by UUID string, and saves them to each player's
 * file.
 */
public class StatsManager {
	private static Map<String, Stats> players = new HashMap<String, Stats>();

	public static Map<String, Stats> getPlayers() {
		return players;
	}

	/**
	 * A file missing for a returning player is created with zero tokens and zero blocks broken
	 * before it is read.
	 */
	public static void loadPlayer(Player p) {
		PlayerFile config = GetPlayerFile.getPlayerFile(p);
		if (!p.hasPlayedBefore()) {
			// The Stats constructor stores the new Stats in players.
			new Stats(p.getUniqueId().toString(), p.getName(), 0);
			if (!config.doesFileExist()) {
				config.createFile();
				config.set("tokens", 0);
				config.set("blocks-broken", 0);
				config.save();
			}

		} else {

			if (!config.doesFileExist()) {
				config.createFile();
				config.set("tokens", 0);
				config.set("blocks-broken", 0);
				config.save();
			}
			Stats stats = new Stats(p.getUniqueId().toString(), p.getName(), config.getInt("tokens"));
			stats.setBlocksBroken(config.getInt("blocks-broken"));
		}
	}

	/**
	 * Saves tokens and blocks broken to the player's file, then drops the player from the map. A
	 * player who is not loaded, as on the quit that follows a kick, is left alone.
	 */
	public static void unloadPlayer(Player p) {
		Stats stats = players.get(p.getUniqueId().toString());
		if (stats == null) {
			return;
		}
		PlayerFile config = GetPlayerFile.getPlayerFile(p);
		if (!config.doesFileExist()) {
			config.createFile();
		}
		config.set("tokens", stats.getTokens());
		config.set("blocks-broken", stats.getBlocksBroken());

		config.save();
		players.remove(p.getUniqueId().toString());
	}

	public static void loadAllPlayers() {
		for (Player p : Bukkit.getOnlinePlayers()) {
			loadPlayer(p);
		}
	}

	public static void unloadAllPlayers() {
		for (Player p : Bukkit.getOnlinePlayers()) {
			unloadPlayer(p);
		}
	}

	public static Stats getPlayer(Player p) {
		return players.get(p.getUniqueId().toString());
	}

}
