/*
 * Keeps a per-player HUD running on a Bukkit server and stores each player's HUD settings in
 * config.yml. On enable it prepares the config, wires the listener and command helpers to this
 * plugin, and after a short delay applies the debug flag and starts a repeating task that calls
 * runHud for every online player with data. Join and quit calls load or save a player's settings
 * and add or remove their entry in the shared map. On disable every online player's HUD is saved
 * before the map is cleared.
 */
package com.SyraLio;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

import z_Utilities.BurgerPlugins;
import z_Utilities.ChatColorUtility;
import z_Utilities.SharedPluginData;

public class SyraLioPlugin extends JavaPlugin
{
    BurgerPlugins pluginEnum = BurgerPlugins.BURGER_HUD;
    /**
     * Prefix for messages this plugin sends to players in chat.
     */
    String commandChatName = ChatColor.GRAY + "[SyraLio] " + ChatColor.YELLOW;

    SyraLioCommands commands = new SyraLioCommands();
    SyraLioListener listener = new SyraLioListener();

    /**
     * Period of the HUD task in server ticks, read from HUD_UPDATE_RATE at enable.
     */
    int hudUpdateRate;
    /**
     * When set, the running HUD task starts a new one on its next run so that a changed
     * hudUpdateRate takes effect.
     */
    boolean hudUpdateRateChanged;

    // HUD data of each online player, keyed by player UUID
    Map<UUID, SyraLioPlayerData> syraLioPlayerData = new HashMap<UUID, SyraLioPlayerData>();

    @Override
    public void onEnable()
    {
        SharedPluginData.register(pluginEnum);

        File file = new File(this.getDataFolder() + File.separator + "config.yml");
        // With no config file, the defaults are written; otherwise the existing file is saved and
        // read back.
        if (!file.exists()) restoreConfig();
        else
        {
            saveConfig();
            reloadConfig();
        }

        // Register Event Listeners
        Bukkit.getPluginManager().registerEvents(listener, this);

        // Give our helper classes a reference to the plugin
        commands.syraLioPlugin = this;
        // The helpers call back into this instance, so both must be set before commands or events
        // reach them.
        listener.syraLioPlugin = this;

        hudUpdateRate = getConfig().getInt("HUD_UPDATE_RATE");
        hudUpdateRateChanged = false;


        // Register Command Executors
        getCommand("debugSyraLio").setExecutor(commands);
        getCommand("hud").setExecutor(commands);
        getCommand("hudUpdateRate").setExecutor(commands);

        // Apply the debug setting and start the HUD loop
        new BukkitRunnable()
        {
            @Override
            public void run()
            {
                boolean debug = getConfig().getBoolean("debug");
                if (debug) SharedPluginData.debugOn(pluginEnum);
                else SharedPluginData.debugOff(pluginEnum);

                startHudLoop();
            }

        }.runTaskLater(this, 5);

    }


    private void startHudLoop()
    {
        new BukkitRunnable()
        {
            @Override
            public void run()
            {
                for(Player player : Bukkit.getOnlinePlayers())
                {
                    SyraLioPlayerData pd = syraLioPlayerData.get(player.getUniqueId());
                    if (pd != null) pd.runHud();
                    else
                    {
                        // Online players with no map entry get this warning on about one run in
                        // 60.
                        if (new Random().nextInt(60) == 0) player.sendMessage(commandChatName + "This message should only fire if a moderator used the Reload function on the live server, which is not advisable. Please re-log to repair.");
                    }
                }

                // Restart the loop so a new update rate takes effect
                if(hudUpdateRateChanged)
                {
                    // Cleared before the restart so the new task does not restart itself in turn.
                    hudUpdateRateChanged = false;
                    startHudLoop();
                    // The new task is scheduled first, then this one stops, so the HUD keeps
                    // running without a gap.
                    cancel();
                }
            }

        }.runTaskTimer(this, 20, hudUpdateRate);
    }


    @Override
    public void onDisable()
    {
        SharedPluginData.broadcastMessage(ChatColor.DARK_RED + "SyraLio: disabling", pluginEnum);

        for(int i=0; i< syraLioPlayerData.size(); i++)
        {
            syraLioPlayerData.forEach( (k, v) -> syraLioPlayerData.get(k).topHUD.removeAll()   );
        }

        // Quit events no longer reach a disabled plugin, so save the HUD of each player online now.
        syraLioPlayerData.forEach( (k, v) -> savePlayerHudSettingsToFile(k) );
        // Cleared only after the save, because savePlayerHudSettingsToFile reads its data from
        // this map.
        syraLioPlayerData.clear();
    }

    public void playerJoined(Player p)
    {
        SyraLioPlayerData pd = new SyraLioPlayerData(p);
        SyraLioPlayerData playerDataFromFile = loadPlayerHudSettingsFromFile(p.getUniqueId());
        // Saved settings replace the fresh default data; a player with nothing saved keeps the
        // defaults.
        if(playerDataFromFile != null) pd  = playerDataFromFile;
        syraLioPlayerData.put( p.getUniqueId(), pd   );
    }

    public void playerQuit(Player p)
    {
        savePlayerHudSettingsToFile(p.getUniqueId());
        // Removed only after saving, since the save looks the player up in this map.
        syraLioPlayerData.remove(p.getUniqueId());
    }

    public void restoreConfig()
    {
        getConfig().addDefault("HUD_UPDATE_RATE", 1);
        getConfig().addDefault("debug", false);
        getConfig().options().copyDefaults(true);
        saveConfig();
    }

    public void savePlayerHudSettingsToFile(UUID playerUUID)
    {
        SyraLioPlayerData pd = syraLioPlayerData.get(playerUUID);
        // A player who was online before this plugin loaded has no HUD data to save.
        if (pd == null) return;
        // Thirteen comma-separated fields; loadPlayerHudSettingsFromFile reads them back by
        // position 0 to 12, so the order here must match. The four colours are saved as enum
        // ordinals.
        String settings = "" +
                pd.isOn + "," +
                pd.top + "," +
                pd.clock + "," +
                pd.facing + "," +
                pd.biome + "," +
                pd.coords + "," +
                pd.light + "," +
                pd.lightType + "," +
                pd.clockColor.ordinal() + "," +
                pd.facingColor.ordinal() + "," +
                pd.biomeColor.ordinal() + "," +
                pd.coordsColor.ordinal() + "," +
                pd.lightColorIndex;
        // Stored as a top-level key named after the UUID, next to HUD_UPDATE_RATE and debug.
        this.getConfig().set(playerUUID.toString(), settings);
        this.saveConfig();
    }

    public SyraLioPlayerData loadPlayerHudSettingsFromFile(UUID playerUUID)
    {
        // Returns null when the player has no saved entry, so playerJoined keeps its default data.
        if(this.getConfig().getString(playerUUID.toString()) == null)
            return null;

        String[] settings = this.getConfig().getString(playerUUID.toString()).split("\\,");

        // A field counts as true only if it is exactly "true"; any other text gives false.
        boolean isOn = settings[0].matches("true");
        boolean top = settings[1].matches("true");
        boolean clock = settings[2].matches("true");
        boolean facing = settings[3].matches("true");
        boolean biome = settings[4].matches("true");
        boolean coords = settings[5].matches("true");
        boolean light = settings[6].matches("true");
        // Read as a double and then truncated, so "2.0" and "2" both give 2.
        int lightType = (int) Double.parseDouble(settings[7]);
        ChatColor clockColor = ChatColorUtility.colorFromString(settings[8]);
        ChatColor facingColor = ChatColorUtility.colorFromString(settings[9]);
        ChatColor biomeColor = ChatColorUtility.colorFromString(settings[10]);
        ChatColor coordsColor = ChatColorUtility.colorFromString(settings[11]);
        Double lightColorIndex =  Double.parseDouble(settings[12]);

        Player p = Bukkit.getPlayer(playerUUID);
        SyraLioPlayerData pd = new SyraLioPlayerData(p, isOn, top, clock, facing, biome, coords, light, lightType);
        pd.setColors(clockColor, facingColor, biomeColor, coordsColor, lightColorIndex);

        return pd;
    }
}
