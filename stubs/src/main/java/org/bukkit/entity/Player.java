// Stand-in for the Bukkit/Spigot server API, written for this project: not the real server.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.BlockFace;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {

	private final String name;
	private final boolean op;
	private final World world;
	private Location location = new Location(0, 64, 0);
	private BlockFace facing = BlockFace.NORTH;
	private String actionBar = "";

	public Player(String name, boolean op, World world) {
		this.name = name;
		this.op = op;
		this.world = world;
	}

	/** As an offline-mode server makes it: from the name, so it is the same at every join. */
	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public String getName() {
		return name;
	}

	public boolean isOp() {
		return op;
	}

	@Override
	public void sendMessage(String message) {
		// Prints to the server output, tagged with the name, instead of reaching a client.
		Bukkit.getServer().out.println("[" + name + "] " + message);
	}

	public World getWorld() {
		return world;
	}

	public Location getLocation() {
		return location;
	}

	public BlockFace getFacing() {
		return facing;
	}

	public void teleport(Location location, BlockFace facing) {
		this.location = location;
		this.facing = facing;
	}

	public String getActionBar() {
		return actionBar;
	}

	public Spigot spigot() {
		return new Spigot();
	}

	public class Spigot {

		public void sendMessage(ChatMessageType type, BaseComponent... components) {
			String text = BaseComponent.toLegacyText(components);
			// Stores the action-bar text for the show console line instead of sending it to a
			// client.
			if (type == ChatMessageType.ACTION_BAR) actionBar = text;
			else Player.this.sendMessage(text);
		}
	}
}
