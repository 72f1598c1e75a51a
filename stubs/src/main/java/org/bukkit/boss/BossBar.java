// Stand-in for the Bukkit/Spigot server API, written for this project: not the real server.
package org.bukkit.boss;

import java.util.LinkedHashSet;
import java.util.Set;

import org.bukkit.entity.Player;

public class BossBar {

	private String title;
	private BarColor color;
	private double progress = 1.0;
	private final Set<Player> players = new LinkedHashSet<>();

	/**
	 * The style is ignored and not kept, whereas Bukkit's bars keep it for getStyle.
	 */
	public BossBar(String title, BarColor color, BarStyle style) {
		this.title = title;
		this.color = color;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public BarColor getColor() {
		return color;
	}

	public void setColor(BarColor color) {
		this.color = color;
	}

	public double getProgress() {
		return progress;
	}

	public void setProgress(double progress) {
		this.progress = progress;
	}

	public Set<Player> getPlayers() {
		return players;
	}

	public void addPlayer(Player player) {
		players.add(player);
	}

	public void removeAll() {
		players.clear();
	}
}
