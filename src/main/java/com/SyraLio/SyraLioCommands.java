/*
 * Turns player chat commands into HUD changes. onCommand dispatches on the typed label to one of
 * three actions: the debug toggle, hud, or setHudUpdateRate. hud flips or recolours elements of
 * the sender's SyraLioPlayerData. setHudUpdateRate validates a tick count and stores it in the
 * plugin's config and fields. The syraLioPlugin field is not set here and must be assigned before
 * any command runs, since both handlers read it.
 */
package com.SyraLio;

import java.util.Random;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import z_Utilities.BurgerPlugins;
import z_Utilities.SharedPluginData;

public class SyraLioCommands implements CommandExecutor {

	/**
	 * Grey tag followed by yellow, prefixed to every reply this class sends.
	 */
	String commandChatName = ChatColor.GRAY+"[SyraLio] " + ChatColor.YELLOW;

	Random random = new Random();
	SyraLioPlugin syraLioPlugin;
	
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
    {
    	// Console and other non-player senders fall through and nothing happens; returning true
    	// for them too keeps Bukkit from printing a usage message.
    	if (sender instanceof Player) {
    		Player player = (Player)sender;
				
			if (label.equalsIgnoreCase("debugSyraLio")){
				SharedPluginData.toggleDebug(player, BurgerPlugins.BURGER_HUD);
			}
			
			if (label.equalsIgnoreCase("hud")){
				hud(player,args);
			}
			
			if (label.equalsIgnoreCase("hudUpdateRate")){
				setHudUpdateRate(player, args);
			}
			
    	}
        return true;
    }
	
	public void hud(Player p, String[] args){
		// A player who was online before this plugin loaded has no entry; the HUD loop tells them
		// to re-log.
		SyraLioPlayerData pd = syraLioPlugin.syraLioPlayerData.get(p.getUniqueId());
		if (pd == null) return;
		
		if (args.length == 0){
			pd.toggleHud();
			return;
		}
		
		if (args[0].equalsIgnoreCase("location")){
			pd.toggleLocation();
		}
		
		else if (args[0].equalsIgnoreCase("light")){
			// With no second word the element's on/off state flips. The 'color' and 'type' forms
			// first force the element on so the change shows, and any other second word does
			// nothing.
			if (args.length <= 1){
				pd.toggleLight();
			}
			else if (args[1].equalsIgnoreCase("color")){
				if (!pd.light){ pd.toggleLight();}
				pd.cycleLightColor();
			}
			else if (args[1].equalsIgnoreCase("type")){
				if (!pd.light){ pd.toggleLight();}
				pd.cycleLightType();
				// cycleLightType wraps 2 back to 0, so exactly one of these messages names the new
				// mode.
				if (pd.lightType == 0){
					p.sendMessage(commandChatName + "All Light");
				}
				if (pd.lightType == 1){
					p.sendMessage(commandChatName + "Sky Light");
				}
				if (pd.lightType == 2){
					p.sendMessage(commandChatName + "Block Light");
				}
			}
		}
		
		else if (args[0].equalsIgnoreCase("clock")){
			if (args.length <= 1){
				pd.toggleClock();
			}
			else if (args[1].equalsIgnoreCase("color")){
				if (!pd.clock){ pd.toggleClock();}
				pd.cycleClockColor();
			}
		}
		
		else if (args[0].equalsIgnoreCase("facing")){
			if (args.length <= 1){
				pd.toggleFacing();
			}
			else if (args[1].equalsIgnoreCase("color")){
				if (!pd.facing){ pd.toggleFacing();}
				pd.cycleFacingColor();
			}
		}
		
		else if (args[0].equalsIgnoreCase("biome")){
			if (args.length <= 1){
				pd.toggleBiome();
			}
			else if (args[1].equalsIgnoreCase("color")){
				if (!pd.biome){ pd.toggleBiome();}
				pd.cycleBiomeColor();
			}
		}
		
		else if (args[0].equalsIgnoreCase("coords")){
			if (args.length <= 1){
				pd.toggleCoords();
			}
			else if (args[1].equalsIgnoreCase("color")){
				if (!pd.coords){ pd.toggleCoords();}
				pd.cycleCoordsColor();
			}
		}
		
		else{
			p.sendMessage(commandChatName + "/hud toggles the Heads Up Display.");
			p.sendMessage(commandChatName + "Toggle elemets of the HUD with: location, light, clock, facing, biome and coords. Example: /hud clock");
			p.sendMessage(commandChatName + "Cycle the color of an element by adding 'color' after the command. Example: /hud clock color");
		}
	} //end hud
	
	public void setHudUpdateRate(Player p, String[] args){
		
		// The operator check comes before the no-argument case, so non-operators cannot even read
		// the current rate.
		if (!p.isOp()){
			p.sendMessage(commandChatName + "This command is for server operators only. Have a nice day.");
			return;
		}

		if (args.length == 0){
			p.sendMessage(commandChatName + "The HUD currently updates once every " + syraLioPlugin.hudUpdateRate + " ticks.");
			return;
		}
		else{
			
			// isInteger rejects text like 'abc' or '1.5' and values beyond int range, so the
			// parseInt below cannot throw.
			if (isInteger(args[0])){
			}
			else{
				p.sendMessage(commandChatName + "This command requires a value between 1 and 1800");
				return;
			}
			
			int argInt = Integer.parseInt(args[0]);
			
			// The range check runs on the parsed int: '0' and '-5' pass isInteger but land in the
			// else branch with the same message.
			if (argInt >= 1 && argInt <= 1800){
				// The value is written to the config file and saved first; then the live field is
				// set and the plugin's hudUpdateRateChanged flag is raised.
				syraLioPlugin.getConfig().set("HUD_UPDATE_RATE", argInt);
				syraLioPlugin.saveConfig();
				syraLioPlugin.hudUpdateRate = argInt;
				syraLioPlugin.hudUpdateRateChanged = true;
				p.sendMessage(commandChatName + "The HUD now updates every " + argInt + " ticks.");
				return;
			}
			else{
				p.sendMessage(commandChatName + "This command requires a value between 1 and 1800");
			}
		}	
	} //end setHudUpdateRate
	
	/**
	 * Accepts an optional leading '-' and then only the ASCII digits 0 to 9. An empty string, "-",
	 * "+5" and " 5" all return false, and so does a value outside the int range.
	 */
	public static boolean isInteger(String str) {
	    if (str == null) {
	        return false;
	    }
	    int length = str.length();
	    if (length == 0) {
	        return false;
	    }
	    int i = 0;
	    if (str.charAt(0) == '-') {
	        if (length == 1) {
	            return false;
	        }
	        i = 1;
	    }
	    for (; i < length; i++) {
	        char c = str.charAt(i);
	        if (c < '0' || c > '9') {
	            return false;
	        }
	    }
	    // The digit loop has no length limit, so overflow is caught here: '2147483647' passes
	    // while '2147483648' throws and returns false.
	    try {
	        Integer.parseInt(str);
	    } catch (NumberFormatException e) {
	        return false;
	    }
	    return true;
	}
}
