/*
 * Sets up the single server, world and enabled plug-in that every test class shares through static
 * imports. player builds an unjoined player holding a diamond pickaxe; join also fires the join
 * event. call, stats and last are shortcuts for event dispatch, the player's loaded Stats and his
 * newest chat message.
 */
package me.jalvezo.tokens;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Comparator;
import java.util.stream.Stream;

import me.jalvezo.tokens.stats.Stats;
import me.jalvezo.tokens.stats.StatsManager;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

/** The stand-in server with WorldGuard and the plug-in, set up once; target/plugins starts empty. */
public class TestServer {
	public static final Server server = new Server();
	public static final World world = new World();
	/**
	 * Not final, because PluginTest swaps in a freshly enabled Main.
	 */
	public static Main plugin = new Main();

	static {
		try (Stream<Path> files = Files.walk(new File("plugins").toPath())) {
			// Reverse order deletes files before their folders, since File.delete fails on a
			// folder that is not empty.
			files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
		} catch (IOException e) {
			// nothing to delete yet
		}
		// Must precede enabling, because Main.onEnable reaches the PluginManager through
		// Bukkit.getServer().
		Bukkit.setServer(server);
		server.getPluginManager().enablePlugin(new WorldGuardPlugin());
		server.getPluginManager().enablePlugin(plugin);
	}

	/** A player with a diamond pickaxe in hand, not yet joined. */
	public static Player player(String name, String... permissions) {
		Player p = new Player(name, new Location(world, 0, 64, 0));
		p.permissions.addAll(Arrays.asList(permissions));
		p.getInventory().setItemInHand(new ItemStack(Material.DIAMOND_PICKAXE, 1));
		return p;
	}

	public static Player join(String name, String... permissions) {
		Player p = player(name, permissions);
		server.join(p);
		return p;
	}

	public static void call(Event event) {
		server.getPluginManager().callEvent(event);
	}

	public static Stats stats(Player p) {
		return StatsManager.getPlayer(p);
	}

	public static String last(Player p) {
		// Throws IndexOutOfBoundsException when the player has no messages.
		return p.messages.get(p.messages.size() - 1);
	}
}
