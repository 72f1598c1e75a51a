/*
 * Keeps one debug flag per plugin in a shared static map: register seeds it as off, debugOn,
 * debugOff and toggleDebug change it, and broadcastMessage sends to the whole server only while it
 * is on.
 */
package z_Utilities;

import java.util.EnumMap;
import java.util.Map;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * The debug setting of each plugin. Debug messages reach the server only while it is on.
 */
public class SharedPluginData {

	static Map<BurgerPlugins, Boolean> debug = new EnumMap<BurgerPlugins, Boolean>(BurgerPlugins.class);
	
	public static void register(BurgerPlugins plugin){
		debug.put(plugin, false);
	}
	
	public static void debugOn(BurgerPlugins plugin){
		debug.put(plugin, true);
	}
	
	public static void debugOff(BurgerPlugins plugin){
		debug.put(plugin, false);
	}
	
	public static void toggleDebug(Player p, BurgerPlugins plugin){
		// The plugin must be registered first: for a missing key get returns null, and unboxing
		// that throws NullPointerException.
		if (debug.get(plugin)){
			debugOff(plugin);
			p.sendMessage(ChatColor.GRAY + "[" + plugin + "] " + ChatColor.YELLOW + "Debug is now off.");
		}
		else{
			debugOn(plugin);
			p.sendMessage(ChatColor.GRAY + "[" + plugin + "] " + ChatColor.YELLOW + "Debug is now on.");
		}
	}
	
	public static void broadcastMessage(String message, BurgerPlugins plugin){
		if (debug.get(plugin)){
			Bukkit.broadcastMessage(message);
		}
	}
}
