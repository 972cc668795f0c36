// Stand-in of the Bukkit API: the potion effect types used.
package org.bukkit.potion;

public enum PotionEffectType {
	FAST_DIGGING, NIGHT_VISION, SPEED
}
