// Stand-in of the Bukkit API: a firework rocket.
package org.bukkit.entity;

import org.bukkit.Location;

public class Firework extends Entity {
	public Firework(Location location) {
		super(location);
	}
}
