/*
 * Builds a PlayerFile at plugins/PrisonTokens/userdata/<uuid>.yml, using the same path for online
 * and offline players.
 */
package me.jalvezo.tokens.filemanager;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class GetPlayerFile {


	public static PlayerFile getPlayerFile(Player p) {
		String uuid = p.getUniqueId().toString();
		
		return new PlayerFile("plugins/PrisonTokens/userdata/" + uuid + ".yml");
	}

	public static PlayerFile getPlayerFile(OfflinePlayer p) {
		String uuid = p.getUniqueId().toString();
		
		return new PlayerFile("plugins/PrisonTokens/userdata/" + uuid + ".yml");
	}
	
}
