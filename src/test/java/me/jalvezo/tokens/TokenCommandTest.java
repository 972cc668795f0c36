/*
 * Tests /tokens through Server.dispatchCommand. It covers help for no subcommand, help or an
 * unknown subcommand. It covers give and remove, which need prisontokens.admin, and balance for
 * oneself or for an online player named in any case. It covers withdraw, which turns tokens into
 * named paper. Each message is matched exactly, colour codes included, mostly through last.
 */
package me.jalvezo.tokens;

import static me.jalvezo.tokens.TestServer.*;
import static org.junit.Assert.*;

import java.util.Collections;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.Test;

public class TokenCommandTest {
	/**
	 * The offline message repeats the name as it was typed.
	 */
	private static final String OFFLINE = "§8[§bTokens§8] §cNobody is not online.";

	private static void command(Player p, String line) {
		server.dispatchCommand(p, line);
	}

	@Test
	public void helpIsSentForNoHelpOrAnUnknownSubcommand() {
		Player p = join("Helped");
		stats(p).setTokens(5);
		for (String line : new String[] { "tokens", "tokens help", "tokens what" }) {
			p.messages.clear();
			command(p, line);
			// Help is five lines, opening with the balance.
			assertEquals(5, p.messages.size());
			assertEquals("§8[§bTokens§8] §7You have §b5 §7tokens.", p.messages.get(0));
		}
	}

	@Test
	public void giveAndRemove() {
		Player admin = join("GiveAdmin", "prisontokens.admin");
		Player bob = join("Bob");
		// Lower-case bob still finds Bob, and the replies use his real name.
		command(admin, "tokens give bob 5");
		assertEquals(5, stats(bob).getTokens());
		assertEquals("§aSuccess: §7You have added 5 tokens to Bob.", last(admin));
		assertEquals("§8[§bTokens§8] §aYou received §b5 §atokens.", last(bob));
		command(admin, "tokens remove Bob 2");
		assertEquals(3, stats(bob).getTokens());
		assertEquals("§8[§bTokens§8] §b2 §ctokens were taken from you.", last(bob));

		// A missing amount gives the usage line instead.
		command(admin, "tokens give Bob");
		assertEquals("§cError: §7/tokens give <name> <amount>", last(admin));
		command(admin, "tokens remove Nobody 2");
		assertEquals(OFFLINE, last(admin));

		// Without the admin permission, give and remove are both refused, and Bob's 3 tokens stay.
		command(bob, "tokens give Bob 100");
		assertEquals("§cYou do not have permission to do that.", last(bob));
		command(bob, "tokens remove GiveAdmin 1");
		assertEquals("§cYou do not have permission to do that.", last(bob));
		assertEquals(3, stats(bob).getTokens());
	}

	@Test
	public void balance() {
		Player p = join("Counter");
		stats(join("Rich")).setTokens(40);
		command(p, "tokens balance");
		assertEquals("§7You have §b0 §7tokens.", last(p));
		command(p, "tokens balance rich");
		assertEquals("§bRich §7has §b40 §7tokens.", last(p));
		command(p, "tokens balance Nobody");
		assertEquals(OFFLINE, last(p));
	}

	@Test
	public void withdraw() {
		Player p = join("Withdrawer");
		stats(p).setTokens(10);
		command(p, "tokens withdraw 4");
		assertEquals(6, stats(p).getTokens());
		assertEquals("§8[§bTokens§8] §aYou withdrew §b4 §atokens.", last(p));
		// 4 withdrawn tokens become one paper stack of 4 in the first slot.
		ItemStack token = p.getInventory().getContents()[0];
		ItemMeta meta = token.getItemMeta();
		assertEquals(Material.PAPER, token.getType());
		assertEquals(4, token.getAmount());
		assertEquals("§bToken", meta.getDisplayName());
		assertEquals(Collections.singletonList("§7A withdrawn Enchantment Token"), meta.getLore());

		// A negative amount, more than the 6 held, or no amount at all each give an error, and no
		// tokens move.
		command(p, "tokens withdraw -3");
		assertEquals("§cError: §cYou §c§ncannot§r §cuse - in withdraws!", last(p));
		command(p, "tokens withdraw 7");
		assertEquals("§8[§bTokens§8] §cYou need §b7 §ctokens for that.", last(p));
		command(p, "tokens withdraw");
		assertEquals("§cError: §7/tokens withdraw <amount>", last(p));
		assertEquals(6, stats(p).getTokens());
		assertEquals(1, p.getInventory().getContents().length);

		// Fills the other 35 of the 36 slots with stone; the test then expects the 2 withdrawn
		// tokens to be dropped into the world.
		for (int i = 1; i < 36; i++) {
			p.getInventory().addItem(new ItemStack(Material.STONE, 1));
		}
		command(p, "tokens withdraw 2");
		assertEquals(4, stats(p).getTokens());
		List<Entity> dropped = world.getEntities();
		assertEquals(2, ((Item) dropped.get(dropped.size() - 1)).getItemStack().getAmount());
	}
}
