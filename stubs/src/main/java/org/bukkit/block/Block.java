// Stand-in for the Bukkit/Spigot server API, written for this project: not the real server.
package org.bukkit.block;

public class Block {

	private final int sky, block;

	public Block(int sky, int block) {
		this.sky = sky;
		this.block = block;
	}

	public int getLightLevel() {
		return Math.max(sky, block);
	}

	public int getLightFromSky() {
		return sky;
	}

	public int getLightFromBlocks() {
		return block;
	}
}
