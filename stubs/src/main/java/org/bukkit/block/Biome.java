// Stand-in for the Bukkit/Spigot server API, written for this project: not the real server.
package org.bukkit.block;

public enum Biome {
	PLAINS, FOREST, DESERT, TAIGA, JUNGLE, SWAMP, SAVANNA, OCEAN, RIVER, BEACH
}
