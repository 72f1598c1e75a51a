// Stand-in for the Bukkit/Spigot server API, written for this project: not the real server.
package org.bukkit.command;

/** A command declared in a plug-in's plugin.yml; it runs the executor that the plug-in set. */
public class PluginCommand extends Command {

	private CommandExecutor executor;

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	@Override
	public boolean execute(CommandSender sender, String label, String[] args) {
		return executor != null && executor.onCommand(sender, this, label, args);
	}
}
