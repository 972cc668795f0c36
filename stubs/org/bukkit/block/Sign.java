// Stand-in of the Bukkit API: a sign's four lines.
package org.bukkit.block;

public class Sign extends BlockState {
	private final String[] lines = { "", "", "", "" };

	public String getLine(int index) {
		return lines[index];
	}

	public String[] getLines() {
		return lines;
	}
}
