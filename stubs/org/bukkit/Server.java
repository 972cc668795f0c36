// Stand-in of the Bukkit API: the server's online players, plug-ins and commands, and the
// server's part when a player joins, quits, is kicked or writes a sign.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	private final List<Player> online = new ArrayList<>();
	private final PluginManager pluginManager = new PluginManager();

	public List<Player> getOnlinePlayers() {
		return online;
	}

	/**
	 * Only an exact name, ignoring case, matches here; Bukkit also returns an online player whose
	 * name merely starts with the given text.
	 */
	public Player getPlayer(String name) {
		for (Player p : online) {
			if (p.getName().equalsIgnoreCase(name)) {
				return p;
			}
		}
		return null;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/**
	 * Finds the command by its exact first word; Bukkit also resolves aliases.
	 */
	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.split(" ");
		for (Plugin plugin : pluginManager.getPlugins()) {
			Command command = ((JavaPlugin) plugin).getCommand(words[0]);
			if (command != null) {
				return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
			}
		}
		return false;
	}

	public void join(Player p) {
		online.add(p);
		pluginManager.callEvent(new PlayerJoinEvent(p));
	}

	public void quit(Player p) {
		pluginManager.callEvent(new PlayerQuitEvent(p));
		online.remove(p);
	}

	public void kick(Player p) {
		PlayerKickEvent event = new PlayerKickEvent(p);
		pluginManager.callEvent(event);
		if (!event.isCancelled()) {
			quit(p);
		}
	}

	public void placeSign(Player p, Block block, String... lines) {
		block.setType(Material.SIGN_POST);
		String[] signLines = ((Sign) block.getState()).getLines();
		System.arraycopy(lines, 0, signLines, 0, lines.length);
		pluginManager.callEvent(new SignChangeEvent(block, p, signLines));
	}
}
