// Stand-in of the Bukkit API: one block of a world, with the sign it holds when it is one.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {
	private final World world;
	private final int x, y, z;
	private final Sign sign = new Sign();
	private Material type = Material.AIR;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = type;
	}

	public Block getRelative(int dx, int dy, int dz) {
		return world.getBlockAt(x + dx, y + dy, z + dz);
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public boolean breakNaturally() {
		type = Material.AIR;
		return true;
	}

	public BlockState getState() {
		// Same Sign every call; Bukkit gives snapshots.
		return type == Material.SIGN_POST || type == Material.WALL_SIGN ? sign : new BlockState();
	}
}
