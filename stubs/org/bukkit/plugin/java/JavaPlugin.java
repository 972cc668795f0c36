// Stand-in of the Bukkit API: a plug-in whose name and commands come from the plugin.yml on the
// classpath that names it as main, with its data folder plugins/<name>.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class JavaPlugin implements Plugin {
	private final Map<String, Command> commands = new HashMap<>();
	private String name;
	private FileConfiguration config;

	public JavaPlugin() {
		YamlConfiguration description = YamlConfiguration.loadConfiguration(new InputStreamReader(
				getClass().getClassLoader().getResourceAsStream("plugin.yml"), StandardCharsets.UTF_8));
		if (getClass().getName().equals(description.getString("main"))) {
			name = description.getString("name");
			for (String command : description.getConfigurationSection("commands").getKeys(false)) {
				commands.put(command, new Command(command));
			}
		}
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void onEnable() {
	}

	@Override
	public void onDisable() {
	}

	public File getDataFolder() {
		return new File("plugins", getName());
	}

	public void saveDefaultConfig() {
		saveResource("config.yml", false);
	}

	public void saveResource(String path, boolean replace) {
		File out = new File(getDataFolder(), path);
		if (replace || !out.exists()) {
			out.getParentFile().mkdirs();
			// A missing resource gives a null stream here, whereas Bukkit throws
			// IllegalArgumentException.
			try (InputStream in = getClass().getClassLoader().getResourceAsStream(path)) {
				Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	/**
	 * Only the data folder's file is read, whereas Bukkit also uses the jar's config.yml as
	 * defaults for absent keys.
	 */
	public FileConfiguration getConfig() {
		if (config == null) {
			config = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "config.yml"));
		}
		return config;
	}

	public Command getCommand(String name) {
		return commands.get(name);
	}
}
