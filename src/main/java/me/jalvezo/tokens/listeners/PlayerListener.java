/*
 * Keeps StatsManager in step with who is online by loading a player's stats on join and unloading
 * them on quit or kick.
 */
package me.jalvezo.tokens.listeners;

import me.jalvezo.tokens.stats.StatsManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerListener implements Listener {

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		StatsManager.loadPlayer(p);
	}
	
	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent e) {
		Player p = e.getPlayer();
		StatsManager.unloadPlayer(p);
	}

	
	/**
	 * MONITOR with ignoreCancelled unloads only once a kick really happens, after other plugins
	 * have had their chance to cancel it.
	 */
	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
	public void onKick(PlayerKickEvent e) {
		Player p = e.getPlayer();
		StatsManager.unloadPlayer(p);
	}
	
}
