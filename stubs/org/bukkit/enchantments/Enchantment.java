// Stand-in of the Bukkit API: the enchantments used.
package org.bukkit.enchantments;

public enum Enchantment {
	DIG_SPEED, DURABILITY, LOOT_BONUS_BLOCKS, SILK_TOUCH
}
