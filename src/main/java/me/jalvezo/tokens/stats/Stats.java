package me.jalvezo.tokens.stats;

/**
 * A loaded player's tokens and blocks broken; a new Stats is kept in StatsManager under its UUID.
 */
public class Stats {
	private int tokens;
	private int blocksBroken;

	/**
	 * Registers itself in StatsManager under uuid. name is not kept, and blocksBroken starts at 0.
	 */
	public Stats(String uuid, String name, int tokens) {
		this.tokens = tokens;
		StatsManager.getPlayers().put(uuid, this);
	}

	public int getTokens() {
		return tokens;
	}

	public void setTokens(int tokens) {
		this.tokens = tokens;
	}

	public int getBlocksBroken() {
		return blocksBroken;
	}

	public void setBlocksBroken(int blocksBroken) {
		this.blocksBroken = blocksBroken;
	}

}
