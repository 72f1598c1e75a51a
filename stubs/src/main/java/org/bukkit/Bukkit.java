// Stand-in for the Bukkit/Spigot server API, written for this project: not the real server.
package org.bukkit;

import java.util.Collection;
import java.util.UUID;

import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {

	static Server server;

	public static Server getServer() {
		return server;
	}

	public static PluginManager getPluginManager() {
		return server.pluginManager;
	}

	public static Collection<Player> getOnlinePlayers() {
		return server.players.values();
	}

	public static Player getPlayer(UUID id) {
		for (Player player : server.players.values()) {
			if (player.getUniqueId().equals(id)) return player;
		}
		return null;
	}

	public static BossBar createBossBar(String title, BarColor color, BarStyle style) {
		BossBar bar = new BossBar(title, color, style);
		server.bossBars.add(bar);
		return bar;
	}

	/**
	 * Prints one tagged line instead of messaging every player, and returns no recipient count,
	 * unlike Bukkit.
	 */
	public static void broadcastMessage(String message) {
		server.out.println("[broadcast] " + message);
	}
}
