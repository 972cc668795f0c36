/*
 * Tests the block-break listener. It checks that a token is paid every 50 breaks with the default
 * config, doubled with blocksbreak.doubleet. It also checks the potion effects that come from grey
 * lore lines, and that the Explosive lore line drops items. breakBlocks and lore are shortcuts;
 * oreInBedrock builds a cube so that only the ore can be blown up.
 */
package me.jalvezo.tokens;

import static me.jalvezo.tokens.TestServer.*;
import static org.junit.Assert.*;

import java.util.Arrays;

import org.bukkit.Effect;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffectType;
import org.junit.Test;

public class BlockBreakTest {

	private static void breakBlocks(Player p, int count) {
		for (int i = 0; i < count; i++) {
			// The same never-set block is reported each time, since breaking it changes nothing in
			// this world.
			call(new BlockBreakEvent(world.getBlockAt(0, 0, 0), p));
		}
	}

	private static void lore(Player p, String... lines) {
		ItemMeta meta = p.getItemInHand().getItemMeta();
		meta.setLore(Arrays.asList(lines));
		p.getItemInHand().setItemMeta(meta);
	}

	/** A 9x9x9 cube of bedrock around (x, 100, 0), with a diamond ore at its centre. */
	private static Block oreInBedrock(int x) {
		for (int dx = -4; dx <= 4; dx++) {
			for (int dy = -4; dy <= 4; dy++) {
				for (int dz = -4; dz <= 4; dz++) {
					world.getBlockAt(x + dx, 100 + dy, dz).setType(Material.BEDROCK);
				}
			}
		}
		Block ore = world.getBlockAt(x, 100, 0);
		ore.setType(Material.DIAMOND_ORE);
		return ore;
	}

	@Test
	public void everyNthBlockGivesTokens() {
		Player p = join("Miner");
		breakBlocks(p, 49);
		assertEquals(0, stats(p).getTokens());
		breakBlocks(p, 1);
		assertEquals(1, stats(p).getTokens());
		// Index 4, because the player already had four messages before this one.
		assertEquals("§a§lYou earned 1 Enchantment Token!", p.messages.get(4));

		Player doubled = join("Doubler", "blocksbreak.doubleet");
		breakBlocks(doubled, 50);
		assertEquals(2, stats(doubled).getTokens());

		Player empty = join("Emptyhand");
		// An empty hand still earns the usual single token for 50 breaks.
		empty.getInventory().setItemInHand(new ItemStack(Material.AIR, 0));
		breakBlocks(empty, 50);
		assertEquals(1, stats(empty).getTokens());

		BlockBreakEvent cancelled = new BlockBreakEvent(world.getBlockAt(0, 0, 0), p);
		cancelled.setCancelled(true);
		call(cancelled);
		// The cancelled break is not counted: 49 + 1 earlier breaks stay at 50.
		assertEquals(50, stats(p).getBlocksBroken());
	}

	@Test
	public void loreEnchantsGiveEffects() {
		Player p = join("Hasty");
		// The test expects amplifiers of 2 for Haste 1 and 9 for Speed 12, not 11.
		lore(p, "§7Haste 1", "§7Nightvision 1", "§7Speed 12");
		breakBlocks(p, 1);
		assertEquals(2, p.potionEffects.get(PotionEffectType.FAST_DIGGING).getAmplifier());
		assertTrue(p.potionEffects.containsKey(PotionEffectType.NIGHT_VISION));
		assertEquals(9, p.potionEffects.get(PotionEffectType.SPEED).getAmplifier());

		// A weaker Speed 3 replaces the active Speed 12 effect, leaving amplifier 2.
		lore(p, "§7Speed 3");
		breakBlocks(p, 1);
		assertEquals(2, p.potionEffects.get(PotionEffectType.SPEED).getAmplifier());
	}

	@Test
	public void anUnknownLoreLineStopsTheScan() {
		Player p = join("Unknown");
		// The unknown Lucky line comes first, so Haste after it never applies.
		lore(p, "§7Lucky 1", "§7Haste 1");
		breakBlocks(p, 1);
		assertTrue(p.potionEffects.isEmpty());
	}

	@Test
	public void explosiveLoreBreaksOnlyExplodableBlocksAndGivesTheirItems() {
		Player p = join("Exploder");
		Player watcher = join("Watcher");
		lore(p, "§7Explosive 2");
		p.getItemInHand().addUnsafeEnchantment(Enchantment.LOOT_BONUS_BLOCKS, 4);
		Block ore = oreInBedrock(2000);
		// Breaks again, up to 100 times, until the ore is air, so the result does not depend on
		// how many breaks the explosion takes.
		for (int i = 0; i < 100 && ore.getType() != Material.AIR; i++) {
			call(new BlockBreakEvent(ore, p));
		}
		assertEquals(Material.AIR, ore.getType());
		ItemStack first = p.getInventory().getContents()[0];
		assertEquals(Material.DIAMOND, first.getType());
		// Two diamonds despite Fortune IV on the pickaxe.
		assertEquals(2, first.getAmount());
		assertEquals(Material.BEDROCK, ore.getRelative(1, 0, 0).getType());
		// A second player also sees the explosion effect.
		assertTrue(watcher.effectsSeen.contains(Effect.EXPLOSION_HUGE));
	}
}
