/*
 * Handles the /tokens command by branching on the first argument. With no argument, "help" or an
 * unknown word, a player gets the HelpMessage lines. "give" and "remove" need the
 * prisontokens.admin permission and change an online player's balance; "balance" shows the
 * sender's own count or another online player's count. "withdraw" turns part of a player's balance
 * into a stack of the configured item. Balances are read and written through StatsManager's Stats
 * objects, and text comes from Main.messages with %prefix%, %amount% and %player% placeholders
 * filled in. Every path returns true.
 */
package me.jalvezo.tokens.commands;

import java.util.ArrayList;
import java.util.List;

import me.jalvezo.tokens.Main;
import me.jalvezo.tokens.stats.Stats;
import me.jalvezo.tokens.stats.StatsManager;
import me.jalvezo.tokens.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class TokenCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		
		// Any other command name skips every branch and reaches the final return true.
		if(command.getName().equalsIgnoreCase("Tokens") ) {
			
			if(args.length == 0) {
				// A console sender with no arguments gets no reply.
				if(sender instanceof Player){
					Player p = (Player) sender;
					Stats stats = StatsManager.getPlayer(p);
					for(String s : Main.messages.getStringList("HelpMessage") ) {
						p.sendMessage(Utils.color(s).replaceAll("%amount%", String.valueOf(stats.getTokens())).replaceAll("%prefix%", Main.prefix));
					}
					return true;
				}
				
			} else if(args[0].equalsIgnoreCase("help")) {
				if(sender instanceof Player){
					Player p = (Player) sender;
					Stats stats = StatsManager.getPlayer(p);
					for(String s : Main.messages.getStringList("HelpMessage") ) {
						p.sendMessage(Utils.color(s).replaceAll("%amount%", String.valueOf(stats.getTokens())).replaceAll("%prefix%", Main.prefix));
					}
					return true;
				}
				
			} else if(args[0].equalsIgnoreCase("give")) {
				if(sender.hasPermission("prisontokens.admin")) {
					// The pattern allows at most nine digits, so Integer.valueOf cannot overflow.
					// It also allows a leading minus: "give Steve -5" on a balance of 10 leaves 5.
					if(args.length < 3 || !args[2].matches("-?[0-9]{1,9}")) {
						sender.sendMessage(ChatColor.RED + "Error: " + ChatColor.GRAY + "/tokens give <name> <amount>");
						return true;
					} else {
						Player target = Bukkit.getPlayer(args[1]);
						if(target != null) {
							// The new balance is read, changed and written back through two
							// lookups of the same player.
							StatsManager.getPlayer(target).setTokens(StatsManager.getPlayer(target).getTokens() + Integer.valueOf(args[2]));
							sender.sendMessage(ChatColor.GREEN + "Success: " + ChatColor.GRAY + "You have added " + args[2] + " tokens to " + target.getName() + ".");
							target.sendMessage(Utils.color(Main.messages.getString("Messages.receivedTokens").replace("%prefix%", Main.prefix).replaceAll("%amount%", args[2])));
							return true;
							
						} else {
							// The target is null here, so %player% is filled with the name exactly
							// as typed.
							sender.sendMessage(Utils.color(Main.messages.getString("Messages.playerOffline").replace("%player%", args[1])).replaceAll("%prefix%", Main.prefix));
							return true;
						}
					}
				} else {
					sender.sendMessage(Utils.color(Main.messages.getString("Messages.noperm")).replaceAll("%prefix%", Main.prefix));
					return true;
				}
			} else if(args[0].equalsIgnoreCase("remove")) {
				if(sender.hasPermission("prisontokens.admin")) {
					if(args.length < 3 || !args[2].matches("-?[0-9]{1,9}")) {
						sender.sendMessage(ChatColor.RED + "Error: " + ChatColor.GRAY + "/tokens remove <name> <amount>");
						return true;
					} else {
						Player target = Bukkit.getPlayer(args[1]);
						if(target != null) {
							// With the same pattern, a negative amount adds tokens: "remove Steve
							// -3" on 10 gives 13.
							StatsManager.getPlayer(target).setTokens(StatsManager.getPlayer(target).getTokens() - Integer.valueOf(args[2]));
							sender.sendMessage(ChatColor.GREEN + "Success: " + ChatColor.GRAY + "You have removed " + args[2] + " tokens from " + target.getName() + ".");
							target.sendMessage(Utils.color(Main.messages.getString("Messages.removedTokens").replace("%prefix%", Main.prefix).replaceAll("%amount%", args[2])));
							return true;
							
						} else {
							sender.sendMessage(Utils.color(Main.messages.getString("Messages.playerOffline").replace("%player%", args[1])).replaceAll("%prefix%", Main.prefix));
							return true;
						}
					}
				} else {
					sender.sendMessage(Utils.color(Main.messages.getString("Messages.noperm")));
					return true;
				}
			} else if(args[0].equalsIgnoreCase("balance")) {
				// With no name, a player sees their own balance and the console gets a usage line.
				if(args.length < 2){
					if(!(sender instanceof Player)) {
						sender.sendMessage(ChatColor.RED + "Error: " + ChatColor.GRAY + "/tokens balance <name>");
						return true;
					}
					for (String s : Main.messages.getStringList("Messages.SelfTokensMessage")){
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', s.replace("%amount%", Integer.toString(StatsManager.getPlayer((Player)sender).getTokens()))));
					}
					return true;
				}
				// Only online players are found, and the reply uses the server's spelling of the
				// name rather than the typed one.
				Player target = Bukkit.getPlayer(args[1]);
				if (target != null){
					int amnt = StatsManager.getPlayer(target).getTokens();
					for (String s : Main.messages.getStringList("Messages.PlayerTokensMessage")){
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', s.replace("%amount%", Integer.toString(amnt)).replace("%player%", target.getName())));
					}
					return true;
				}
				
				else {
					sender.sendMessage(Utils.color(Main.messages.getString("Messages.playerOffline").replace("%player%", args[1])).replaceAll("%prefix%", Main.prefix));
					return true;
				}
	   
	        }
	        
			else if(args[0].equalsIgnoreCase("withdraw")) {
				if(sender instanceof Player) {
		            Player p = (Player) sender;
		            if(args.length >= 2 && args[1].matches("-?[0-9]{1,9}")) {
		            	// The shared numeric pattern accepts a minus sign, so negatives are
		            	// rejected here instead.
		            	if(args[1].contains("-")) {
		            		p.sendMessage("§cError: §cYou §c§ncannot§r §cuse - in withdraws!");
		            		return true;
		            	}
		            	
		            	int amnt = Integer.valueOf(args[1]);
		            	
		            	// The balance check reads the Stats entry stored under the player's UUID
		            	// string.
		            	if(StatsManager.getPlayers().get(p.getUniqueId().toString()).getTokens() < amnt) {
		            		sender.sendMessage(Utils.color(Main.messages.getString("Messages.notEnoughTokens").replaceAll("%amount%", args[1])).replaceAll("%prefix%", Main.prefix));
		            		return true;
		            	} else {
		            		// The stack holds one item per token, so "withdraw 5" builds a stack
		            		// of 5 items of the TokenItem.id type.
		            		ItemStack tokenItem = new ItemStack(Main.config.getInt("TokenItem.id"), amnt);
		            		ItemMeta tokenMeta = tokenItem.getItemMeta();
		            		tokenMeta.setDisplayName(Utils.color(Main.config.getString("TokenItem.displayName")));
		            		if (Main.config.getStringList("TokenItem.lore") != null) {
		            			List<String> lore = new ArrayList<>();
		            			for (String s : Main.config.getStringList("TokenItem.lore")) {
		            				lore.add(Utils.color(s));
		            			}
		            			tokenMeta.setLore(lore);
		            		}
		            		tokenItem.setItemMeta(tokenMeta);
		    				// addItem returns whatever did not fit. Those leftovers are dropped at
		    				// the player's feet, so a full inventory still gets every item.
		    				for (ItemStack left : p.getInventory().addItem(tokenItem).values()) {
		    					p.getWorld().dropItemNaturally(p.getLocation(), left);
		    				}
		    				sender.sendMessage(Utils.color(Main.messages.getString("Messages.withdrawnTokens").replaceAll("%amount%", args[1])).replaceAll("%prefix%", Main.prefix));
		            		// Tokens are deducted only after the items have been handed out.
		            		StatsManager.getPlayer(p).setTokens(StatsManager.getPlayer(p).getTokens() - amnt);
		            		return true;
		            	}
		            }
					// Reached when the amount is missing or not numeric; a console sender using
					// withdraw gets no reply.
					sender.sendMessage(ChatColor.RED + "Error: " + ChatColor.GRAY + "/tokens withdraw <amount>");
				}
			} else {
				// An unrecognised subcommand falls back to the help text.
				if(sender instanceof Player){
					Player p = (Player) sender;
					Stats stats = StatsManager.getPlayer(p);
					for(String s : Main.messages.getStringList("HelpMessage") ) {
						p.sendMessage(Utils.color(s).replaceAll("%amount%", String.valueOf(stats.getTokens())).replaceAll("%prefix%", Main.prefix));
					}
					return true;
				}
			}
			
		}
		return true;
	}

}
