// Stand-in of the Bukkit API: an online player, whose fields the host sets and reads; messages are
// also printed without colour codes.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Player extends Entity implements OfflinePlayer, CommandSender {
	public final Set<String> permissions = new HashSet<>();
	public final List<String> messages = new ArrayList<>();
	public final List<Effect> effectsSeen = new ArrayList<>();
	public final Map<PotionEffectType, PotionEffect> potionEffects = new HashMap<>();
	public boolean playedBefore;
	private final String name;
	private final PlayerInventory inventory = new PlayerInventory();

	public Player(String name, Location location) {
		super(location);
		this.name = name;
	}

	public String getName() {
		return name;
	}

	@Override
	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public boolean hasPlayedBefore() {
		return playedBefore;
	}

	/**
	 * Only permissions added to the set pass, whereas Bukkit also grants ops and defaults.
	 */
	@Override
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	@Override
	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[" + name + "] " + ChatColor.stripColor(message));
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		return inventory.getItemInHand();
	}

	/**
	 * Force is ignored and any existing effect of the type is replaced, whereas Bukkit returns
	 * false without force.
	 */
	public boolean addPotionEffect(PotionEffect effect, boolean force) {
		potionEffects.put(effect.getType(), effect);
		return true;
	}

	public void playEffect(Location location, Effect effect, int data) {
		effectsSeen.add(effect);
	}
}
