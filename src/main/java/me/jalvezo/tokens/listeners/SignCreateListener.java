/*
 * Turns a sign whose first line is "Tokens" into a shop sign, but only for a player holding
 * prisontokens.admin; signs from other players stay as typed. The lines are rewritten from the
 * Sign.Line1–Line4 templates with the enchant name and amount filled in. An unknown enchant or a
 * bad amount breaks the sign and tells the player why.
 */
package me.jalvezo.tokens.listeners;

import me.jalvezo.tokens.Main;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;

public class SignCreateListener implements Listener {

	protected static Main plugin;

	public SignCreateListener(Main pl) {
		plugin = pl;
	}

	@EventHandler
	public void onSignChange(SignChangeEvent e) {
		if (e.getLine(0).equalsIgnoreCase("Tokens")) {
			if (!(e.getPlayer().hasPermission("prisontokens.admin"))) {
				return;
			}
			e.setLine(0, Main.messages.getString("Sign.Line1").replace("&", "§"));
			// The check is case-sensitive against the list filled by
			// SignClickListener.loadEnchants, so "haste" is rejected.
			if (!SignClickListener.enchants.contains(e.getLine(1))) {
				e.getBlock().breakNaturally();
				e.getPlayer().sendMessage(ChatColor.RED + "That is not a valid enchant. Please use a capital letter at the start.");
				e.getPlayer().sendMessage("§3§lList of current Enchantments:");
				for (String s : SignClickListener.enchants) {
					e.getPlayer().sendMessage("§b" + s);
				}
				return;
			}
			// Clicks compare the colour-stripped line with enchants, so this template must render
			// to the bare name.
			e.setLine(1, Main.messages.getString("Sign.Line2").replace("&", "§").replace("%enchant%", e.getLine(1)));
			// The amount the creator typed on line 3 must be a number and fills %amount%;
			// SignClickListener later parses the cost from the digits of this line.
			if (!e.getLine(2).matches("[0-9]{1,9}")) {
				e.getBlock().breakNaturally();
				e.getPlayer().sendMessage(ChatColor.RED + "That is not a valid amount.");
				return;
			}
			e.setLine(2, Main.messages.getString("Sign.Line3").replace("&", "§").replace("%amount%", e.getLine(2)));
			e.setLine(3, Main.messages.getString("Sign.Line4").replace("&", "§"));
		}
	}

}
