/*
 * Handles right-clicks with a pickaxe on token shop signs. It checks the sign's header, reads the
 * enchant name from line two and the price from line three, and checks the player's token balance
 * held by StatsManager. On a purchase it charges the price and raises the enchant by one level.
 * Haste, Speed, Nightvision and Explosive are kept as lore lines of the form "<name> <level>",
 * while the others map to vanilla enchantments through getEnchant. loadEnchants must run first,
 * since clicks and sign creation both check names against enchants and levels against maxLevels.
 */
package me.jalvezo.tokens.listeners;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jalvezo.tokens.Main;
import me.jalvezo.tokens.stats.Stats;
import me.jalvezo.tokens.stats.StatsManager;
import me.jalvezo.tokens.utils.Utils;

import org.bukkit.ChatColor;
import org.bukkit.block.Sign;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class SignClickListener implements Listener {
	
	/**
	 * Sign names are checked against this list after stripping colour, and List.contains is
	 * case-sensitive, so "haste" does not match "Haste".
	 */
	public static List<String> enchants = new ArrayList<>();
	/**
	 * Keys come straight from the config and are looked up with the stripped sign line, so they
	 * must be spelled exactly as the names in enchants.
	 */
	public static Map<String, Integer> maxLevels = new HashMap<>();
	protected static Main plugin;
	public SignClickListener(Main pl) {
		plugin = pl;
	}

	/**
	 * Each call appends again, so a second call lists every name twice in enchants while maxLevels
	 * entries are just overwritten.
	 */
	public static void loadEnchants() {
		enchants.add("Haste");
		enchants.add("Speed");
		enchants.add("Nightvision");
		enchants.add("Explosive");
		enchants.add("Fortune");
		enchants.add("Silktouch");
		enchants.add("Efficiency");
		enchants.add("Unbreaking");
		// A config entry "MaxLevels.Speed: 3" becomes maxLevels Speed→3; getKeys(false) reads only
		// the direct children.
		for (String s : Main.config.getConfigurationSection("MaxLevels").getKeys(false)) {
		      maxLevels.put(s, Main.config.getInt("MaxLevels." + s));
		    }
	}


	@EventHandler
	public void onSignClick(PlayerInteractEvent e) {
		// Drops cancelled events, clicks on air and clicks made with an empty hand.
		if (e.isCancelled() || e.getClickedBlock() == null || e.getItem() == null) {
			return;
		}
		// With air clicks already excluded, this in effect admits only RIGHT_CLICK_BLOCK.
		if (e.getAction().name().contains("RIGHT")) {
			// Any material whose name contains PICKAXE qualifies, for example DIAMOND_PICKAXE.
			if(e.getItem().getType().name().contains("PICKAXE")) {
				final Player p = e.getPlayer();
				if (e.getClickedBlock().getState() instanceof Sign) {
					Sign s = (Sign) e.getClickedBlock().getState();
					// The header is built the same way SignCreateListener writes it, with & turned
					// into §, and is compared ignoring case.
					if (s.getLine(0).equalsIgnoreCase(Main.messages.getString("Sign.Line1").replace("&", "§"))) {
						// An unknown name cancels the click without sending a message.
						if (!enchants.contains(ChatColor.stripColor(s.getLine(1)))) {
							e.setCancelled(true);
							return;
						}

						// The price line is stripped of colour and of all but its digits before
						// parsing, so a line reading "- 50 -" gives a cost of 50.
						String price = ChatColor.stripColor(s.getLine(2)).replaceAll("[^0-9]", "");
						// SignCreateListener accepts at most nine digits, which fits in an int.
						int cost = Integer.parseInt(price);

						// Keyed by UUID string and filled by StatsManager.loadPlayer.
						final Stats stats = StatsManager.getPlayers().get(p.getUniqueId().toString());
						if (stats.getTokens() < cost) {

							p.sendMessage(Utils.color(Main.messages.getString("Messages.notEnoughTokens").replaceAll("%amount%", price)).replaceAll("%prefix%", Main.prefix));
							return;
						}
						// Custom enchants are stored as lore lines of the form "<name> <level>"
						if ((ChatColor.stripColor(s.getLine(1)).equals("Haste")) || (ChatColor.stripColor(s.getLine(1)).equals("Speed")) || (ChatColor.stripColor(s.getLine(1)).equals("Explosive")) || (ChatColor.stripColor(s.getLine(1)).equals("Nightvision"))) {

							// An item with no lore gets level 1 at once, without a maxLevels
							// check.
							if (p.getItemInHand().getItemMeta().getLore() == null) {

								List<String> lore = new ArrayList<>();
								lore.add(ChatColor.GRAY + ChatColor.stripColor(s.getLine(1)) + " " + 1);
								p.sendMessage(ChatColor.GRAY + "§a§l+1 " + ChatColor.stripColor(s.getLine(1)) + " Level.");

								ItemStack is = p.getItemInHand();
								final ItemMeta im = is.getItemMeta();
								im.setLore(lore);

								StatsManager.getPlayers().get(p.getUniqueId().toString()).setTokens(StatsManager.getPlayers().get(p.getUniqueId().toString()).getTokens() - cost);
								p.sendMessage("§c§l-§c§l" + cost + " §c§lEnchantment Tokens!");
								// getItemMeta hands back a copy, so the edited meta has to be set
								// back on the item.
								is.setItemMeta(im);
								Utils.spawnFirework(e.getPlayer());
								return;

							}
							// Stays 0 when no lore line names this enchant; if several lines
							// match, the last one wins. "§7Speed 2" splits to "§7Speed" and "2",
							// giving level 2.
							int level = 0;
							for (String q : p.getItemInHand().getItemMeta().getLore()) {
								String[] args = q.split(" ");
								if (ChatColor.stripColor(args[0]).equalsIgnoreCase(ChatColor.stripColor(s.getLine(1)))) {
									level = Integer.parseInt(args[1]);
								}
							}
							if (!ChatColor.stripColor(s.getLine(1)).equals("Explosive")) {
								// With Speed capped at 3 and a current level of 3, 4 > 3 sends the
								// maxed-out message and charges nothing.
								if (level + 1 > maxLevels.get(ChatColor.stripColor(s.getLine(1)))) {

									p.sendMessage(Utils.color(Main.messages.getString("Messages.maxedOutEnchant")).replaceAll("%prefix%", Main.prefix));
									return;
								}
							} else if (level + 1 > maxLevels.get(ChatColor.stripColor(s.getLine(1)))) {

								p.sendMessage(Utils.color(Main.messages.getString("Messages.maxedOutEnchant")).replaceAll("%prefix%", Main.prefix));
								return;
							}

							List<String> lore = p.getInventory().getItemInHand().getItemMeta().getLore();
							p.sendMessage(ChatColor.GRAY + "§a§l+1 " + ChatColor.stripColor(s.getLine(1)) + " Level.");
							p.sendMessage("§c§l-§c§l" + cost + " §c§lEnchantment Tokens!");
							StatsManager.getPlayers().get(p.getUniqueId().toString()).setTokens(StatsManager.getPlayers().get(p.getUniqueId().toString()).getTokens() - cost);
							Utils.spawnFirework(e.getPlayer());
							// ChatColor.GRAY prints as "§7", so this removes exactly the line
							// written in the "<name> <level>" form. The raised level is then
							// appended at the end of the lore.
							lore.remove("§7" + ChatColor.stripColor(s.getLine(1)) + " " + level);
							lore.add(ChatColor.GRAY + ChatColor.stripColor(s.getLine(1)) + " " + (level + 1));
							ItemStack is = p.getItemInHand();
							final ItemMeta im = is.getItemMeta();
							im.setLore(lore);
							is.setItemMeta(im);
							p.getInventory().setItemInHand(is);


						} else {
							// Fortune, Silktouch, Efficiency and Unbreaking resolve here to
							// vanilla enchantments.
							Enchantment enchantment = getEnchant(ChatColor.stripColor(s.getLine(1)));
							if (p.getInventory().getItemInHand().containsEnchantment(enchantment)) {
								int level = p.getInventory().getItemInHand().getEnchantmentLevel(enchantment);
								if (level + 1 > maxLevels.get(ChatColor.stripColor(s.getLine(1)))) {

									p.sendMessage(Utils.color(Main.messages.getString("Messages.maxedOutEnchant")).replaceAll("%prefix%", Main.prefix));
									return;
								}
								StatsManager.getPlayers().get(p.getUniqueId().toString()).setTokens(StatsManager.getPlayers().get(p.getUniqueId().toString()).getTokens() - cost);
								p.sendMessage(ChatColor.GRAY + "§a§l+1 " + ChatColor.stripColor(s.getLine(1)) + " Level.");
								p.sendMessage("§c§l-§c§l" + cost + " §c§lEnchantment Tokens!");
								// addUnsafeEnchantment ignores vanilla level caps, so maxLevels
								// alone bounds the level, for example Efficiency 5 to 6.
								p.getInventory().getItemInHand().addUnsafeEnchantment(enchantment, level + 1);
								Utils.spawnFirework(e.getPlayer());

							} else {

								p.sendMessage(ChatColor.GRAY + "§a§l+1 " + ChatColor.stripColor(s.getLine(1)) + " Level.");
								p.sendMessage("§c§l-§c§l" + cost + " §c§lEnchantment Tokens!");
								StatsManager.getPlayers().get(p.getUniqueId().toString()).setTokens(StatsManager.getPlayers().get(p.getUniqueId().toString()).getTokens() - cost);

								p.getInventory().getItemInHand().addUnsafeEnchantment(enchantment, 1);
								Utils.spawnFirework(e.getPlayer());
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Reads a lore-based level the same way as onSignClick, but returns the first matching line.
	 * It returns 0 when the item has no lore or no line matches.
	 */
	public int getCustomEnchantLevel(ItemStack is, String enchant) {
		if (!is.getItemMeta().hasLore()) {
			return 0;
		}
		for (String s : is.getItemMeta().getLore()) {
			String[] args = s.split(" ");
			if (ChatColor.stripColor(args[0]).equalsIgnoreCase(ChatColor.stripColor(enchant))) {
				return Integer.parseInt(args[1]);
			}
		}
		return 0;
	}

	/**
	 * Matches names and aliases ignoring case and returns null for any other name, such as
	 * "Haste". The three Unbreaking aliases skip the inner block and reach DURABILITY.
	 */
	public static Enchantment getEnchant(String enchant) {
		if ((enchant.equalsIgnoreCase("digspeed")) || (enchant.equalsIgnoreCase("efficiency"))) {
			return Enchantment.DIG_SPEED;
		}
		if ((!enchant.equalsIgnoreCase("durability")) && (!enchant.equalsIgnoreCase("dura")) && (!enchant.equalsIgnoreCase("unbreaking"))) {
			if ((enchant.equalsIgnoreCase("blockslootbonus")) || (enchant.equalsIgnoreCase("fortune"))) {
				return Enchantment.LOOT_BONUS_BLOCKS;
			}
			if ((enchant.equalsIgnoreCase("silktouch"))) {
				return Enchantment.SILK_TOUCH;
			}
			return null;
		}
		return Enchantment.DURABILITY;
	}

}
