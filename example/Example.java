// The example: plays the Minecraft server's part on the stand-ins in stubs/ (see the README) and
// prints every message that the players are sent.
import me.jalvezo.tokens.Main;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

public class Example {
	public static void main(String[] args) {
		Server server = new Server();
		// Must come before enabling the plug-in, because Main.onEnable gets its PluginManager
		// through Bukkit.getServer().
		Bukkit.setServer(server);
		PluginManager plugins = server.getPluginManager();
		World world = new World();
		plugins.enablePlugin(new WorldGuardPlugin());
		Main plugin = new Main();
		plugins.enablePlugin(plugin);

		Player steve = new Player("Steve", new Location(world, 0, 64, 0));
		// The admin permission lets Steve run tokens give and make his sign a shop.
		steve.permissions.add("prisontokens.admin");
		Player alex = new Player("Alex", new Location(world, 2, 64, 0));
		server.join(steve);
		server.join(alex);

		System.out.println("-- Alex mines " + Main.config.getInt("BlocksToBreak") + " blocks");
		ItemStack pickaxe = new ItemStack(Material.IRON_PICKAXE, 1);
		ItemMeta meta = pickaxe.getItemMeta();
		meta.setDisplayName("Iron");
		pickaxe.setItemMeta(meta);
		alex.getInventory().setItemInHand(pickaxe);
		// BlocksToBreak breaks: the count at which the tests see a token paid.
		for (int i = 0; i < Main.config.getInt("BlocksToBreak"); i++) {
			Block block = world.getBlockAt(i, 60, 0);
			// Blocks read as air until set, so each one is made stone before it is broken.
			block.setType(Material.STONE);
			plugins.callEvent(new BlockBreakEvent(block, alex));
		}

		System.out.println("-- Steve gives Alex 20 tokens and puts up a Haste shop sign");
		server.dispatchCommand(steve, "tokens give Alex 20");
		Block sign = world.getBlockAt(0, 64, 5);
		// The lines are Tokens, the enchant name and the cost; the tests show an admin's sign like
		// this rewritten into a shop selling Haste for 10 tokens.
		server.placeSign(steve, sign, "Tokens", "Haste", "10", "");

		System.out.println("-- Alex buys Haste twice, then mines with it");
		for (int i = 0; i < 2; i++) {
			// Each click costs 10 tokens and adds one Haste level to the pickaxe lore, so the
			// print below should read Haste 2.
			plugins.callEvent(new PlayerInteractEvent(alex, Action.RIGHT_CLICK_BLOCK, alex.getItemInHand(), sign));
		}
		System.out.println("Alex's pickaxe: " + alex.getItemInHand().getItemMeta().getLore());
		// Breaking with Haste in the lore gives a FAST_DIGGING potion effect, as BlockBreakTest
		// checks.
		plugins.callEvent(new BlockBreakEvent(world.getBlockAt(0, 59, 0), alex));
		System.out.println("Alex's effects: " + alex.potionEffects.keySet());

		System.out.println("-- Alex types /tokens commands");
		server.dispatchCommand(alex, "tokens");
		server.dispatchCommand(alex, "tokens balance Steve");
		server.dispatchCommand(alex, "tokens withdraw 1");
		// Refused: Alex lacks prisontokens.admin.
		server.dispatchCommand(alex, "tokens give Alex 100");
		server.dispatchCommand(alex, "tokens balance");

		// Quitting saves each player's file and drops his Stats before the plug-in is disabled.
		server.quit(alex);
		server.quit(steve);
		plugins.disablePlugin(plugin);
		System.out.println("-- Player data is in " + plugin.getDataFolder() + "/userdata");
	}
}
