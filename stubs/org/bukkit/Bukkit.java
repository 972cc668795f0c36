// Stand-in of the Bukkit API (no Minecraft server here): the static door to the one Server.
package org.bukkit;

import java.util.List;

import org.bukkit.entity.Player;

public class Bukkit {
	private static Server server;

	public static Server getServer() {
		return server;
	}

	public static void setServer(Server s) {
		server = s;
	}

	public static List<Player> getOnlinePlayers() {
		return server.getOnlinePlayers();
	}

	public static Player getPlayer(String name) {
		return server.getPlayer(name);
	}
}
