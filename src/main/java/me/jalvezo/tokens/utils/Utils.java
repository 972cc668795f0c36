/*
 * Small static helpers: & colour codes to chat codes, a firework at a player's spot, and the huge
 * explosion effect played to one player.
 */
package me.jalvezo.tokens.utils;

import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;

public class Utils {

	public static String color(String s) {
		return ChatColor.translateAlternateColorCodes('&', s);
	}

	public static void spawnFirework(Player p) {
		p.getWorld().spawn(p.getLocation(), Firework.class);
	}

	public static void sendExplosion(Player p, Location l) {
		p.playEffect(l, Effect.EXPLOSION_HUGE, 0);
	}

}
