/*
 * Rewards mining and applies pickaxe enchantments written in item lore. For each uncancelled break
 * that WorldGuard allows, the player's broken-block count rises, and every BlocksToBreak-th block
 * earns tokens. After that, if a pickaxe is held, each lore line of the form "<name> <level>" adds
 * a potion effect or, for Explosive, may call createExplosion. createExplosion mines random nearby
 * blocks straight into the inventory. The static plugin field supplies config reads, and
 * allowsBuilding asks WorldGuard about building rights.
 */
package me.jalvezo.tokens.listeners;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import me.jalvezo.tokens.Main;
import me.jalvezo.tokens.stats.Stats;
import me.jalvezo.tokens.stats.StatsManager;
import me.jalvezo.tokens.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class BlockBreakListener implements Listener {

	/**
	 * Static, so the value from the most recently built listener is the one every instance uses.
	 */
	protected static Main plugin;

	public BlockBreakListener(Main pl) {
		plugin = pl;
	}

	@EventHandler
	public void onBlockBreak(BlockBreakEvent e) {
		
		// Cancelled breaks earn nothing and trigger no enchants.
		if (e.isCancelled()) { return; }
		if (!allowsBuilding(e.getPlayer(), e.getBlock().getLocation())) { return; }

		Player p = e.getPlayer();

		// Relies on an entry for the player's UUID string in StatsManager.getPlayers(); a missing
		// entry throws NullPointerException.
		StatsManager.getPlayers().get(p.getUniqueId().toString()).setBlocksBroken(StatsManager.getPlayers().get(p.getUniqueId().toString()).getBlocksBroken()+1);

		// With BlocksToBreak at 50, tokens are paid on the 50th, 100th and later multiples. The
		// setting must not be zero, because a modulo by zero throws ArithmeticException.
		if (StatsManager.getPlayers().get(p.getUniqueId().toString()).getBlocksBroken() % plugin.getConfig().getInt("BlocksToBreak") == 0) {

			// Holders of this permission get 2 tokens instead of 1.
			if(p.hasPermission("blocksbreak.doubleet")) {
				StatsManager.getPlayers().get(p.getUniqueId().toString()).setTokens(StatsManager.getPlayers().get(p.getUniqueId().toString()).getTokens()+2);
				p.sendMessage("");
				p.sendMessage("§b§m----------------------------");
				p.sendMessage("");
				// An empty hand has no item meta, so the name part is left blank.
				p.sendMessage("§a§lYou just broke " + plugin.getConfig().getInt("BlocksToBreak") + " blocks with your " + (p.getItemInHand().getItemMeta() == null ? "" : p.getItemInHand().getItemMeta().getDisplayName()) + " §a§lpickaxe!");
				p.sendMessage("§a§lYou earned 1 Enchantment Token!");
				p.sendMessage("§7Your Tokens were doubled by §a§l2.0x§7.");
				p.sendMessage("");
				p.sendMessage("§b§m----------------------------");
			} else {
				StatsManager.getPlayers().get(p.getUniqueId().toString()).setTokens(StatsManager.getPlayers().get(p.getUniqueId().toString()).getTokens()+1);
				p.sendMessage("");
				p.sendMessage("§b§m----------------------------");
				p.sendMessage("");
				p.sendMessage("§a§lYou just broke " + plugin.getConfig().getInt("BlocksToBreak") + " blocks with your " + (p.getItemInHand().getItemMeta() == null ? "" : p.getItemInHand().getItemMeta().getDisplayName()) + " §a§lpickaxe!");
				p.sendMessage("§a§lYou earned 1 Enchantment Token!");
				p.sendMessage("");
				p.sendMessage("§b§m----------------------------");
			}

		}

		// Token rewards apply to any tool, but lore enchants work only with these five pickaxe
		// types.
		if (p.getInventory().getItemInHand().getType() == Material.DIAMOND_PICKAXE || p.getInventory().getItemInHand().getType() == Material.GOLD_PICKAXE || p.getInventory().getItemInHand().getType() == Material.IRON_PICKAXE || p.getInventory().getItemInHand().getType() == Material.STONE_PICKAXE || p.getInventory().getItemInHand().getType() == Material.WOOD_PICKAXE) {
			
			if (p.getItemInHand().getItemMeta().getLore() != null) {
				if (p.getItemInHand().getItemMeta().hasLore()) {
					List<String> lore = p.getItemInHand().getItemMeta().getLore();
					// Each lore line is "<Enchant> <level>"; an unknown enchant name stops the scan
					for (String s : lore) {
						// args[1] is the level. For example, "§7Speed 3" strips to "Speed" with
						// level 3.
						String[] args = s.split(" ");
						if (ChatColor.stripColor(args[0]).equals("Haste")) {
							// 200 ticks is 10 seconds, and passing true replaces any weaker or
							// shorter effect already active.
							p.addPotionEffect(new PotionEffect(PotionEffectType.FAST_DIGGING, 200, 2), true);

						} else if (ChatColor.stripColor(args[0]).equals("Nightvision")) {
							p.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, 200, 2), true);
						} else if (ChatColor.stripColor(args[0]).equals("Explosive")) {
							double percentage = Math.random() * 100;
							// Math.random()*100 falls in [0,100), so an explosion happens on about
							// 70% of breaks.
							if (percentage <= 30) {

							} else {
								createExplosion(e.getBlock().getLocation(), p, Integer.valueOf(args[1]));
							}
						} else if (ChatColor.stripColor(args[0]).equals("Speed")) {
							// Levels of 10 or more are capped at amplifier 9; lower levels use
							// level minus 1, so level 3 gives amplifier 2.
							if (Integer.valueOf(args[1]) >= 10){
								p.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 200, 9), true);
							} else {
								p.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 200, Integer.valueOf(args[1])-1), true);
							}
							
						} else {
							break;
						}
					}
				}
			}
		}
	}

	public void createExplosion(Location l, Player p, int amount) {
		List<Block> blocks = new ArrayList<Block>();
		// Level 2 gives radius 3 and a 7×7×7 cube of 343 positions. Level 1 gives radius 1.5, so
		// the steps -1.5, -0.5, 0.5 and 1.5 truncate to -1, 0, 0 and 1, and the centre row is
		// listed twice.
		double radius = amount * 1.5;

		for (double x = -radius; x <= radius; x++) {
			for (double y = -radius; y <= radius; y++) {
				for (double z = -radius; z <= radius; z++) {
					Location loc = l.getBlock().getRelative((int) x, (int) y, (int) z).getLocation();
					blocks.add(loc.getBlock());

					// Each entry is a numeric material id. A matching block has one occurrence
					// removed from the candidate list.
					for (String s : Main.config.getStringList("NonExplodableBlocks")) {
						Material m = Material.getMaterial(Integer.valueOf(s));
						if (loc.getBlock().getType() == m) {
							blocks.remove(loc.getBlock());
						}
					}
				}
			}
		}
		
		// Level 1 mines 1 block, and levels 2 and 3 mine 2 blocks each. Picks are random with
		// replacement, so the same block can be chosen again.
		for (int i = 0; i < (amount/1.5); i++) {
			// Any exception, such as nextInt(0) on an empty list, ends the whole explosion before
			// the visual effect is sent.
			try {
				Block b = blocks.get(new Random().nextInt(blocks.size()));
				if (allowsBuilding(p, b.getLocation())) {
				    // The item count is floor(Fortune level × 0.25) + 1, so Fortune III gives 1
				    // and Fortune 8 gives 3.
				    int loots = (int) (Math.floor(p.getItemInHand().getEnchantmentLevel(Enchantment.LOOT_BONUS_BLOCKS) * 0.25) + 1);
					
					if (b.getType() == Material.DIAMOND_ORE){
						p.getInventory().addItem(new ItemStack(Material.DIAMOND, loots));
					} else if (b.getType() == Material.IRON_ORE){
						p.getInventory().addItem(new ItemStack(Material.IRON_INGOT, loots));
					} else if (b.getType() == Material.GOLD_ORE){
						p.getInventory().addItem(new ItemStack(Material.GOLD_INGOT, loots));
					} else if (b.getType() == Material.COAL_ORE){
						p.getInventory().addItem(new ItemStack(Material.COAL, loots));
					} else if (b.getType() == Material.EMERALD_ORE){
						p.getInventory().addItem(new ItemStack(Material.EMERALD, loots));
					} else if (b.getType() == Material.LAPIS_ORE){
						p.getInventory().addItem(new ItemStack(Material.INK_SACK, loots, (short) 4));
					} else if (b.getType() == Material.REDSTONE_ORE){
						p.getInventory().addItem(new ItemStack(Material.REDSTONE, loots));
					} else {
						// Non-ore blocks are given back as their own block type.
						p.getInventory().addItem(new ItemStack(b.getType(), loots));
					}
					// The block is cleared without natural drops, since its loot was already added
					// to the inventory.
					b.setType(Material.AIR);
				}
			} catch (Exception e) {
				return;
			}

		}
		
		// The explosion effect is sent to every online player, not only those nearby.
		for (Player ply : Bukkit.getOnlinePlayers()) {
			Utils.sendExplosion(ply, l);
		}
		
	}

	private WorldGuardPlugin getWorldGuard() {
		Plugin plugin = Bukkit.getServer().getPluginManager().getPlugin("WorldGuard");
		if ((plugin == null) || (!(plugin instanceof WorldGuardPlugin))) {
			return null; 
		}
		return (WorldGuardPlugin)plugin;
	}


	/**
	 * Requires WorldGuard to be loaded; otherwise getWorldGuard returns null and this call throws
	 * NullPointerException.
	 */
	private boolean allowsBuilding(Player player, Location l) {
		return getWorldGuard().canBuild(player, l);
	}
}
