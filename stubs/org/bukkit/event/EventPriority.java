// Stand-in of the Bukkit API: the priorities used, in the order that listeners are called.
package org.bukkit.event;

public enum EventPriority {
	NORMAL, MONITOR
}
