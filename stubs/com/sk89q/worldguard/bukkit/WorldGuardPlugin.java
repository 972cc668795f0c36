// Stand-in of WorldGuard: a world with no regions, where every player may build everywhere.
package com.sk89q.worldguard.bukkit;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class WorldGuardPlugin extends JavaPlugin {
	@Override
	public String getName() {
		return "WorldGuard";
	}

	public boolean canBuild(Player player, Location location) {
		return true;
	}
}
