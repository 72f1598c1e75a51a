// Stand-in for the Bukkit/Spigot server API, written for this project: not the real server.
package org.bukkit.command;

public abstract class Command {

	public abstract boolean execute(CommandSender sender, String label, String[] args);
}
