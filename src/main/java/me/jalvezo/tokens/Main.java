/*
 * Starts and stops the token plug-in. On enable it writes the default config.yml and messages.yml,
 * keeps both and the coloured chat prefix in public static fields for the other classes, registers
 * the four listeners and the tokens command executor, and then loads enchants and every player. On
 * disable it unloads all players. The static fields are null until onEnable has run.
 */
package me.jalvezo.tokens;

import java.io.File;

import me.jalvezo.tokens.commands.TokenCommand;
import me.jalvezo.tokens.listeners.BlockBreakListener;
import me.jalvezo.tokens.listeners.PlayerListener;
import me.jalvezo.tokens.listeners.SignClickListener;
import me.jalvezo.tokens.listeners.SignCreateListener;
import me.jalvezo.tokens.stats.StatsManager;
import me.jalvezo.tokens.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	public static FileConfiguration config;
	public static FileConfiguration messages;
	public static String prefix;

	@Override
	public void onEnable() {
		saveDefaultConfig();
		// false leaves an existing messages.yml alone, so edits to it survive a restart.
		saveResource("messages.yml", false);
		config = getConfig();
		messages = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "messages.yml"));
		// Turns &-codes into section-sign codes; the tests see the prefix as "§8[§bTokens§8]".
		prefix = Utils.color(messages.getString("Prefix"));

		// Needs Bukkit.setServer to have been called first, as Example and TestServer both do.
		PluginManager pm = Bukkit.getServer().getPluginManager();
		pm.registerEvents(new BlockBreakListener(this), this);
		pm.registerEvents(new PlayerListener(), this);
		pm.registerEvents(new SignClickListener(this), this);
		pm.registerEvents(new SignCreateListener(this), this);
		getCommand("tokens").setExecutor(new TokenCommand());

		SignClickListener.loadEnchants();
		StatsManager.loadAllPlayers();
	}

	@Override
	public void onDisable() {
		StatsManager.unloadAllPlayers();
	}

}
