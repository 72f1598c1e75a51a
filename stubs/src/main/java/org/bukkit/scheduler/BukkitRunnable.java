// Stand-in for the Bukkit/Spigot server API, written for this project: not the real server.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/** A task run on the server's ticks. */
public abstract class BukkitRunnable implements Runnable {

	public void runTaskLater(JavaPlugin plugin, long delay) {
		Bukkit.getServer().schedule(this, delay, 0);
	}

	public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
		Bukkit.getServer().schedule(this, delay, Math.max(1, period));
	}

	public void cancel() {
		Bukkit.getServer().cancel(this);
	}
}
