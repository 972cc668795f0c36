/*
 * Tests the sign shop. An admin's sign whose first line is Tokens becomes a coloured shop sign.
 * Right-clicking it buys one level of the named enchant for the cost on line three, up to that
 * enchant's max level. A lore enchant is written as a grey lore line and a vanilla one as a real
 * enchantment. Too few tokens or a maxed enchant leaves both the item and the balance unchanged.
 */
package me.jalvezo.tokens;

import static me.jalvezo.tokens.TestServer.*;
import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Collections;

import me.jalvezo.tokens.listeners.SignClickListener;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.Test;

public class SignShopTest {
	private static final String MAXED = "§8[§bTokens§8] §cThat enchant is at its max level.";
	/**
	 * Joined once, when the class loads, and shared by every test.
	 */
	private static final Player admin = join("ShopAdmin", "prisontokens.admin");
	private static int signs;

	private static Block sign(Player p, String enchant, String cost) {
		// The counter gives each sign a fresh block along x, so a test never reuses another test's
		// sign lines.
		Block block = world.getBlockAt(signs++, 64, 10);
		server.placeSign(p, block, "Tokens", enchant, cost, "");
		return block;
	}

	private static void buy(Player p, Block sign) {
		call(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, p.getItemInHand(), sign));
	}

	@Test
	public void signCreation() {
		Sign shop = (Sign) sign(admin, "Haste", "10").getState();
		assertEquals(Arrays.asList("§8[§bTokens§8]", "§bHaste", "§a- 10 -", "§7Right-click to buy"),
				Arrays.asList(shop.getLines()));

		// The enchant name is case-sensitive: "haste" removes the sign and sends the admin the
		// enchant list.
		Block invalid = sign(admin, "haste", "10");
		assertEquals(Material.AIR, invalid.getType());
		assertTrue(admin.messages.containsAll(Arrays.asList("§3§lList of current Enchantments:", "§bHaste", "§bUnbreaking")));

		// A sign written without admin permission keeps its typed lines.
		Sign typed = (Sign) sign(join("Writer"), "Haste", "10").getState();
		assertEquals(Arrays.asList("Tokens", "Haste", "10", ""), Arrays.asList(typed.getLines()));
	}

	@Test
	public void loreEnchantIsBoughtUpToItsOwnMaxLevel() {
		Block haste = sign(admin, "Haste", "10");
		Player p = join("Buyer");
		stats(p).setTokens(100);
		// Counts entities first, because each purchase spawns one firework.
		int fireworks = world.getEntities().size();
		for (int i = 0; i < 3; i++) {
			buy(p, haste);
		}
		assertEquals(Collections.singletonList("§7Haste 3"), p.getItemInHand().getItemMeta().getLore());
		// 100 - 3 × 10 = 70.
		assertEquals(70, stats(p).getTokens());
		assertEquals(fireworks + 3, world.getEntities().size());

		// Haste tops out at level 3, so a fourth click is refused without charge.
		buy(p, haste);
		assertEquals(MAXED, last(p));
		assertEquals(Collections.singletonList("§7Haste 3"), p.getItemInHand().getItemMeta().getLore());
		assertEquals(70, stats(p).getTokens());
	}

	@Test
	public void tooFewTokensBuysNothing() {
		Player p = join("Poor");
		stats(p).setTokens(5);
		buy(p, sign(admin, "Speed", "10"));
		assertEquals("§8[§bTokens§8] §cYou need §b10 §ctokens for that.", last(p));
		assertEquals(5, stats(p).getTokens());
		// Lore is still null: nothing was added.
		assertNull(p.getItemInHand().getItemMeta().getLore());
	}

	@Test
	public void vanillaEnchantIsPutOnTheItemUpToItsMaxLevel() {
		Block silk = sign(admin, "Silktouch", "10");
		Player p = join("Silky");
		stats(p).setTokens(30);
		buy(p, silk);
		assertEquals(1, p.getItemInHand().getEnchantmentLevel(Enchantment.SILK_TOUCH));
		assertEquals(20, stats(p).getTokens());

		buy(p, silk);
		// Silk Touch maxes at 1, so the second 10 tokens are not taken (30 - 10 = 20).
		assertEquals(MAXED, last(p));
		assertEquals(1, p.getItemInHand().getEnchantmentLevel(Enchantment.SILK_TOUCH));
		assertEquals(20, stats(p).getTokens());
	}

	@Test
	public void customEnchantLevelIsReadFromGreyLoreAndIsZeroWithoutLore() {
		SignClickListener listener = new SignClickListener(plugin);
		ItemStack pickaxe = new ItemStack(Material.DIAMOND_PICKAXE, 1);
		assertEquals(0, listener.getCustomEnchantLevel(pickaxe, "Haste"));
		ItemMeta meta = pickaxe.getItemMeta();
		// The matching grey line is found past an unrelated Speed line.
		meta.setLore(Arrays.asList("§7Speed 4", "§7Haste 2"));
		pickaxe.setItemMeta(meta);
		assertEquals(2, listener.getCustomEnchantLevel(pickaxe, "Haste"));
	}

	@Test
	public void getEnchantNamesAndAliases() {
		// Accepts Bukkit enchant names in any case, written without underscores, plus aliases such
		// as blockslootbonus; a lore-only enchant such as Haste gives null.
		assertEquals(Enchantment.DIG_SPEED, SignClickListener.getEnchant("digspeed"));
		assertEquals(Enchantment.DURABILITY, SignClickListener.getEnchant("DURABILITY"));
		assertEquals(Enchantment.LOOT_BONUS_BLOCKS, SignClickListener.getEnchant("blockslootbonus"));
		assertNull(SignClickListener.getEnchant("Haste"));
	}
}
