// Stand-in of the Bukkit API: the item in hand and up to 36 items added (stacks are not merged).
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Material;

public class PlayerInventory {
	private ItemStack hand = new ItemStack(Material.AIR, 0);
	private final List<ItemStack> contents = new ArrayList<>();

	public ItemStack getItemInHand() {
		return hand;
	}

	public void setItemInHand(ItemStack item) {
		hand = item;
	}

	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int i = 0; i < items.length; i++) {
			if (contents.size() < 36) {
				contents.add(items[i]);
			} else {
				left.put(i, items[i]);
			}
		}
		return left;
	}

	public ItemStack[] getContents() {
		// Only added items; Bukkit returns all slots, nulls included.
		return contents.toArray(new ItemStack[0]);
	}
}
