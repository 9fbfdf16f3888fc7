/*
 * Starts the plug-in by building the ConfigManager and having it set up config.yml, then binding
 * the three commands and registering the two listeners. Each command and listener is given this
 * plug-in and reaches the shared ConfigManager through getConfigManager.
 */
package me.briterex.toggleableWorldPlugins;

import me.briterex.toggleableWorldPlugins.commands.TWPCommand;
import me.briterex.toggleableWorldPlugins.commands.TWPGUICommand;
import me.briterex.toggleableWorldPlugins.commands.TWPInfoCommand;
import me.briterex.toggleableWorldPlugins.config.ConfigManager;
import me.briterex.toggleableWorldPlugins.gui.GUIListener;
import me.briterex.toggleableWorldPlugins.listeners.PluginBlockListener;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The main class named in plugin.yml. It loads config.yml, then hooks up the commands and
 * listeners.
 */
public class ToggleableWorldPlugins extends JavaPlugin {

    private ConfigManager configManager;

    @Override
    public void onEnable() {
        configManager = new ConfigManager(this);
        // This runs before any command or listener is bound, so none of them can reach the manager
        // before its setup has run.
        configManager.setupConfig();

        // One TWPCommand object serves as both the executor and the tab completer for /twp.
        TWPCommand twpCommand = new TWPCommand(this);
        // getCommand returns null for a name missing from plugin.yml, so each name used here must
        // be declared there or onEnable throws.
        getCommand("twp").setExecutor(twpCommand);
        getCommand("twp").setTabCompleter(twpCommand);
        getCommand("twpgui").setExecutor(new TWPGUICommand(this));
        getCommand("twpinfo").setExecutor(new TWPInfoCommand());

        Bukkit.getPluginManager().registerEvents(new GUIListener(this), this);
        Bukkit.getPluginManager().registerEvents(new PluginBlockListener(this), this);
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }
}
