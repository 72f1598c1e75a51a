// Stand-in for the Bukkit/Spigot server API, written for this project: not the real server.
package org.bukkit.command;

public interface CommandSender {

	void sendMessage(String message);
}
