/*
 * Tests the plug-in's life cycle against files under plugins/PrisonTokens. Enable writes both YAML
 * files and loads the enchant names. A first join creates Stats and a file of zeros. Quit, kick or
 * disable writes tokens and blocks-broken and drops the Stats, and a later join or enable reads
 * them back. All tests share the one TestServer, so each uses its own player name.
 */
package me.jalvezo.tokens;

import static me.jalvezo.tokens.TestServer.*;
import static org.junit.Assert.*;

import java.io.File;
import java.util.HashSet;

import me.jalvezo.tokens.filemanager.GetPlayerFile;
import me.jalvezo.tokens.filemanager.PlayerFile;
import me.jalvezo.tokens.listeners.SignClickListener;
import me.jalvezo.tokens.stats.StatsManager;

import org.bukkit.entity.Player;
import org.junit.Test;

public class PluginTest {

	@Test
	public void enableLoadsFilesEnchantsAndPlayersAndDisableSavesThem() {
		assertTrue(new File("plugins/PrisonTokens/config.yml").exists());
		assertTrue(new File("plugins/PrisonTokens/messages.yml").exists());
		// Every listed enchant has a max level, and no other key does.
		assertEquals(new HashSet<>(SignClickListener.enchants), SignClickListener.maxLevels.keySet());

		Player p = join("Enabler");
		server.dispatchCommand(p, "tokens");
		// The first help line is the balance, with the prefix.
		assertEquals("§8[§bTokens§8] §7You have §b0 §7tokens.", p.messages.get(0));
		stats(p).setTokens(7);
		stats(p).setBlocksBroken(4);

		server.getPluginManager().disablePlugin(plugin);
		assertNull(stats(p));
		PlayerFile file = GetPlayerFile.getPlayerFile(p);
		assertEquals(7, file.getInt("tokens"));
		assertEquals(4, file.getInt("blocks-broken"));

		// p never quit, so the new enable's loadAllPlayers finds him online; playedBefore marks
		// him as returning, so he is read from the file saved at disable.
		p.playedBefore = true;
		// Replaces the shared field so that later tests dispatch to the enabled instance.
		plugin = new Main();
		server.getPluginManager().enablePlugin(plugin);
		assertEquals(7, stats(p).getTokens());
		assertEquals(4, stats(p).getBlocksBroken());
	}

	@Test
	public void firstJoinMakesAFileWithZeros() {
		Player p = join("Newcomer");
		assertEquals(0, stats(p).getTokens());
		PlayerFile file = GetPlayerFile.getPlayerFile(p);
		assertTrue(file.doesFileExist());
		assertEquals(0, file.getInt("tokens"));
		assertEquals(0, file.getInt("blocks-broken"));
	}

	@Test
	public void returningPlayerIsReadFromTheFileOrGetsZerosWhenItIsMissing() {
		Player back = player("Returner");
		// Set before the join, so the join reads the 12 and 30 written just below.
		back.playedBefore = true;
		PlayerFile file = GetPlayerFile.getPlayerFile(back);
		file.createFile();
		file.set("tokens", 12);
		file.set("blocks-broken", 30);
		file.save();
		server.join(back);
		assertEquals(12, stats(back).getTokens());
		assertEquals(30, stats(back).getBlocksBroken());

		Player lost = player("Lostfile");
		lost.playedBefore = true;
		// A returning player without a file gets zeros, and a file is made for him.
		server.join(lost);
		assertEquals(0, stats(lost).getTokens());
		assertEquals(0, GetPlayerFile.getPlayerFile(lost).getInt("blocks-broken"));
		assertTrue(GetPlayerFile.getPlayerFile(lost).doesFileExist());
	}

	@Test
	public void quitAndKickSaveAndDropThePlayer() {
		Player quitter = join("Quitter");
		stats(quitter).setTokens(5);
		server.quit(quitter);
		assertNull(stats(quitter));
		assertEquals(5, GetPlayerFile.getPlayerFile(quitter).getInt("tokens"));

		Player kicked = join("Kicked");
		stats(kicked).setBlocksBroken(9);
		// The test Server fires the kick event and then quits the player unless the event is
		// cancelled.
		server.kick(kicked);
		assertFalse(StatsManager.getPlayers().containsKey(kicked.getUniqueId().toString()));
		assertEquals(9, GetPlayerFile.getPlayerFile(kicked).getInt("blocks-broken"));
	}
}
