// Stand-in for the Bukkit/Spigot server API, written for this project: not the real server.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Biome;
import org.bukkit.block.Block;

/** The one plain world: a clock, a biome per column and the light of the blocks that were set. */
public class World {

	long time;
	final Map<String, Biome> biomes = new HashMap<>();
	final Map<String, Block> blocks = new HashMap<>();

	public long getTime() {
		return time;
	}

	public Biome getBiome(int x, int y, int z) {
		return biomes.getOrDefault(x + " " + z, Biome.PLAINS);
	}

	public Block getBlockAt(int x, int y, int z) {
		return blocks.getOrDefault(x + " " + y + " " + z, new Block(15, 0));
	}
}
