/*
 * Keeps one player's HUD settings and renders them either as a boss bar title (top) or as an
 * action-bar line. Toggle and cycle methods change the flags and colours, and each element toggle
 * first switches the whole HUD on. runHud reads the world and player on each call and rebuilds
 * cached text pieces. Those text fields persist between runs, and runHud joins all of them
 * regardless of flags. clearFlags must therefore blank them whenever an element is turned off or
 * the HUD restarts.
 */
package com.SyraLio;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;

public class SyraLioPlayerData {

	Player player;
	/**
	 * Carries the top display; the player is added only while the HUD is on and top is true.
	 */
	BossBar topHUD;
	
	boolean isOn = false;
	boolean top = true;
	
	boolean clock = true;
	boolean facing = true;
	boolean biome = true;
	boolean coords = true;
	boolean light = true;
	int lightType = 0;
	
	ChatColor clockColor = ChatColor.GOLD;
	ChatColor facingColor = ChatColor.RED;
	ChatColor biomeColor = ChatColor.GOLD;
	ChatColor coordsColor = ChatColor.GREEN;
	
	/**
	 * Selects one of five bright/dark colour pairs for the light reading; cycleLightColor keeps it
	 * in 0 to 4.
	 */
	Double lightColorIndex = 0.0;	
	ChatColor brightLightColor = ChatColor.WHITE;
	ChatColor darkLightColor = ChatColor.RED;
	BarColor barBrightLightColor = BarColor.WHITE;
	BarColor barDarkLightColor = BarColor.RED;
	
	String textDisplay;
	String spacing = "   ";
	
	String clockText = "";
	String facingText = "";
	String biomeText = "";
	String coordsText = "";
	String lightText = "";
	
	SyraLioPlayerData(Player p){
		player = p;
		topHUD = Bukkit.createBossBar("", barBrightLightColor, BarStyle.SOLID);
		
		isOn = false;
		top = true;
		
		clock = true;
		facing = true;
		biome = true;
		coords = true;
		light = true;
		lightType = 0;
	}
	
	/**
	 * Restores saved toggles while colours keep their field defaults. The bar gains the player
	 * only when the restored HUD is both on and top.
	 */
	SyraLioPlayerData(Player p, boolean On, boolean t, boolean c, boolean f, boolean b, boolean co, boolean l, int lType){
		player = p;
		
		topHUD = Bukkit.createBossBar("", barBrightLightColor, BarStyle.SOLID);
		
		isOn = On;
		top = t;
		
		if (isOn && top){
			topHUD.addPlayer(player);
		}
		
		clock = c;
		facing = f;
		biome = b;
		coords = co;
		light = l;
		lightType = lType;
	}
	
	public void clearFlags(){
		clockText = "";
		facingText = "";
		biomeText = "";
		coordsText = "";
		lightText = "";
		// Also resets the bar to the bright colour and empty fill so a disabled light reading does
		// not linger on it.
		topHUD.setColor(barBrightLightColor);
		topHUD.setProgress(0.0);
	}
	
	public void toggleHud(){
		if (isOn == false){
			isOn = true;
			clearFlags();
			if (top){
				topHUD.addPlayer(player);
			}
		}
		else{
			// In action-bar mode nothing is removed; the line just stops being refreshed because
			// runHud returns early while off.
			isOn = false;
			if (top){
				topHUD.removeAll();
			}
		}
	}
	
	public void toggleLocation(){
		if (!isOn){ toggleHud(); }
		clearFlags();
		if (top){
			// Switching to the action bar drops every boss-bar viewer. Switching back re-adds the
			// player and sends an empty action-bar message to wipe the last line shown there.
			top = false;
			topHUD.removeAll();
		}
		else{
			top = true;
			topHUD.addPlayer(player);
			player.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(""));
		}
	}
	
	public void toggleClock(){
		if (!isOn){ toggleHud(); }
		// Only turning an element off needs clearFlags, since runHud refills the text of enabled
		// elements on its next run.
		if (clock){clock = false; clearFlags();}
		else{clock = true;}
	}
	
	public void toggleFacing(){
		if (!isOn){ toggleHud(); }
		if (facing){facing = false; clearFlags();}
		else{facing = true;}
	}
	
	public void toggleBiome(){
		if (!isOn){ toggleHud(); }
		if (biome){biome = false; clearFlags();}
		else{biome = true;}
	}
	
	public void toggleCoords(){
		if (!isOn){ toggleHud(); }
		if (coords){coords = false; clearFlags();}
		else{coords = true;}
	}
	
	public void toggleLight(){
		if (!isOn){ toggleHud(); }
		if (light){light = false; clearFlags();}
		else{light = true;}
	}
	
	public void cycleClockColor(){
		clockColor = cycleColor(clockColor);
		runHud();
	}
	
	public void cycleFacingColor(){
		facingColor = cycleColor(facingColor);
		runHud();
	}
	
	public void cycleBiomeColor(){
		biomeColor = cycleColor(biomeColor);
		runHud();
	}
	
	public void cycleCoordsColor(){
		coordsColor = cycleColor(coordsColor);
		runHud();
	}
	
	public void cycleLightColor(){
		lightColorIndex++;
		// Wraps after the fifth pair: 4 becomes 5, which is above 4, so it resets to 0 and
		// WHITE/RED.
		if (lightColorIndex > 4){
			lightColorIndex = 0.0;
		}
		if (lightColorIndex == 0.0){
			brightLightColor = ChatColor.WHITE;
			darkLightColor = ChatColor.RED;
			barBrightLightColor = BarColor.WHITE;
			barDarkLightColor = BarColor.RED;
		}
		if (lightColorIndex == 1.0){
			brightLightColor = ChatColor.WHITE;
			darkLightColor = ChatColor.BLUE;
			barBrightLightColor = BarColor.WHITE;
			barDarkLightColor = BarColor.BLUE;
		}
		if (lightColorIndex == 2.0){
			brightLightColor = ChatColor.YELLOW;
			darkLightColor = ChatColor.RED;
			barBrightLightColor = BarColor.YELLOW;
			barDarkLightColor = BarColor.RED;
		}
		if (lightColorIndex == 3.0){
			brightLightColor = ChatColor.YELLOW;
			darkLightColor = ChatColor.DARK_PURPLE;
			barBrightLightColor = BarColor.YELLOW;
			barDarkLightColor = BarColor.PURPLE;
		}
		if (lightColorIndex == 4.0){
			brightLightColor = ChatColor.GREEN;
			darkLightColor = ChatColor.BLUE;
			barBrightLightColor = BarColor.GREEN;
			barDarkLightColor = BarColor.BLUE;
		}
		runHud();
	}
	
	public void cycleLightType(){
		lightType++;
		if (lightType > 2){
			lightType = 0;
		}
	}
	
	/**
	 * Steps through the sixteen colours in alphabetical name order, with YELLOW wrapping to AQUA.
	 * Any other value, a format code or null, maps to AQUA.
	 */
	public ChatColor cycleColor(ChatColor startingColor){
		
		if (startingColor == ChatColor.AQUA){
			return ChatColor.BLACK;
		}
		if (startingColor == ChatColor.BLACK){
			return ChatColor.BLUE;
		}
		if (startingColor == ChatColor.BLUE){
			return ChatColor.DARK_AQUA;
		}
		if (startingColor == ChatColor.DARK_AQUA){
			return ChatColor.DARK_BLUE;
		}
		if (startingColor == ChatColor.DARK_BLUE){
			return ChatColor.DARK_GRAY;
		}
		if (startingColor == ChatColor.DARK_GRAY){
			return ChatColor.DARK_GREEN;
		}
		if (startingColor == ChatColor.DARK_GREEN){
			return ChatColor.DARK_PURPLE;
		}
		if (startingColor == ChatColor.DARK_PURPLE){
			return ChatColor.DARK_RED;
		}
		if (startingColor == ChatColor.DARK_RED){
			return ChatColor.GOLD;
		}
		if (startingColor == ChatColor.GOLD){
			return ChatColor.GRAY;
		}
		if (startingColor == ChatColor.GRAY){
			return ChatColor.GREEN;
		}
		if (startingColor == ChatColor.GREEN){
			return ChatColor.LIGHT_PURPLE;
		}
		if (startingColor == ChatColor.LIGHT_PURPLE){
			return ChatColor.RED;
		}
		if (startingColor == ChatColor.RED){
			return ChatColor.WHITE;
		}
		if (startingColor == ChatColor.WHITE){
			return ChatColor.YELLOW;
		}
		if (startingColor == ChatColor.YELLOW){
			return ChatColor.AQUA;
		}
		return ChatColor.AQUA;
	} //end cycleColor
	
	public void setColors(ChatColor clock, ChatColor facing, ChatColor biome, ChatColor coords, double lightIndex){
		
		clockColor = clock;
		facingColor = facing;
		biomeColor = biome;
		coordsColor = coords;
		// cycleLightColor steps the index up to lightIndex and sets that index's colours.
		lightColorIndex = lightIndex - 1;
		// Example: lightIndex 3 becomes 2, then the cycle raises it to 3 and applies
		// YELLOW/DARK_PURPLE; lightIndex 0 goes to -1 and back to 0.
		cycleLightColor();
	}
	
	public void runHud(){
		
		if (!isOn){return;}
		
		// With every element off, only the boss bar title is blanked before returning.
		if (!clock && !facing && !biome && !coords && !light){
			textDisplay = "";
			topHUD.setTitle(textDisplay);
			return;
		}
		
		if (clock){
			
			// Minecraft time runs 1000 ticks per hour with tick 0 at 6 am, so the hour is offset
			// by 6 and split into am/pm; minutes are dropped.
			Long worldHour = (player.getWorld().getTime() / 1000);
			String meridian;
			long clockTime;
			
			// Time 13000 gives hour 13, then 1 + 6 = 7 pm, and 18000 gives 6 + 6 = 12 am. 6000
			// takes the else branch as 12 pm, and 23000 gives 17, shown as 5 am.
			if (worldHour > 12){
				meridian = "pm";
				worldHour -= 12;
				clockTime = (worldHour + 6);
				
				if (clockTime == 12){
					meridian = "am";
				}
				else{ if (clockTime > 12){
					clockTime -= 12;
					meridian = "am";
				}}
			}
			
			else { 
				meridian = "am";
				clockTime = worldHour + 6;
				if (clockTime == 12){
					meridian = "pm";
				}
				else{ if (clockTime > 12){
					clockTime -= 12;
					meridian = "pm";
				}}
			}
			
			clockText = (" " + clockColor + "" + ChatColor.BOLD + clockTime + " " + meridian + spacing);
		}
		
		if (facing){
			facingText = (" " + facingColor + "" + ChatColor.BOLD + player.getFacing() + spacing);
		}
		
		if (biome){
			Location l = player.getLocation();
			// The biome is read at height 0 of the player's column, not at the player's own Y.
			biomeText = (biomeColor + "" + ChatColor.BOLD + player.getWorld().getBiome(l.getBlockX(),  0,  l.getBlockZ()) + spacing);
		}
		
		if (coords){
			Location l = player.getLocation();
			coordsText = (coordsColor + "" + ChatColor.BOLD + " X: " + l.getBlockX() + " Y: " + l.getBlockY() + " Z: " + l.getBlockZ());
		}
		
		if (light){
			Location l = player.getLocation();
			double lightLevel = 0;
			
			if (lightType == 0){
				lightLevel = player.getWorld().getBlockAt(l.getBlockX(), l.getBlockY(), l.getBlockZ()).getLightLevel();
			}
			else if (lightType == 1){
				lightLevel = player.getWorld().getBlockAt(l.getBlockX(), l.getBlockY(), l.getBlockZ()).getLightFromSky();
			}
			else if (lightType == 2){
				lightLevel = player.getWorld().getBlockAt(l.getBlockX(), l.getBlockY(), l.getBlockZ()).getLightFromBlocks();
			}
			
			// Light runs 0 to 15, and above 7 uses the bright colour. On the boss bar it sets the
			// fill, so level 12 gives progress 0.8; the division is not truncated because
			// lightLevel is a double.
			if (top){
				if (lightLevel > 7){
					topHUD.setColor(barBrightLightColor);
				}
				else{
					topHUD.setColor(barDarkLightColor);
				}
				topHUD.setProgress(lightLevel / 15);
			}
			else{
				if (lightLevel > 7){
					lightText = (spacing + brightLightColor + "" + ChatColor.BOLD + "Light: "+ (int)lightLevel);
				}
				else{
					lightText = (spacing + darkLightColor + "" + ChatColor.BOLD + "Light: "+ (int)lightLevel);
				}
			}
		}
		
		if (top){
			// The title leaves out lightText because in this mode the bar's colour and fill show
			// the light reading.
			textDisplay = (clockText + facingText + biomeText + coordsText);
			topHUD.setTitle(textDisplay);
		}
		else{
			textDisplay = (clockText + facingText + biomeText + coordsText + lightText);
			player.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(textDisplay));
		}
	} //end runHud
}
