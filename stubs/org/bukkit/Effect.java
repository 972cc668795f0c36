// Stand-in of the Bukkit API: the visual effects used.
package org.bukkit;

public enum Effect {
	EXPLOSION_HUGE
}
