/*
 * Wraps one YAML file on disk. The constructor reads whatever is at the path at that moment,
 * giving an empty config when the file is absent. set and getInt work on that in-memory copy, and
 * only save writes it back.
 */
package me.jalvezo.tokens.filemanager;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * A player's data file, read when made and written by save.
 */
public class PlayerFile {
	private File file;
	private YamlConfiguration config;

	public PlayerFile(String path) {
		file = new File(path);
		config = YamlConfiguration.loadConfiguration(file);
	}

	public boolean doesFileExist() {
		return file.exists();
	}

	public void createFile() {
		// Makes the userdata folder on a first save; an IOException is only printed.
		file.getParentFile().mkdirs();
		try {
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void set(String path, Object value) {
		config.set(path, value);
	}

	public void save() {
		try {
			config.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public int getInt(String path) {
		return config.getInt(path);
	}

}
