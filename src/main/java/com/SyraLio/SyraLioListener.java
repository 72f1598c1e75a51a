package com.SyraLio;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Hands join and quit events on to the plugin. syraLioPlugin is not set here and must be
 * assigned before any event arrives.
 */
public class SyraLioListener implements Listener
{ 
	SyraLioPlugin syraLioPlugin;
	  
	  @EventHandler
	  public void onPlayerJoin(PlayerJoinEvent event){
		  syraLioPlugin.playerJoined(event.getPlayer());
	  }
	  
	  @EventHandler
	  public void onPlayerQuit(PlayerQuitEvent event){
		  syraLioPlugin.playerQuit(event.getPlayer());
	  }
}
