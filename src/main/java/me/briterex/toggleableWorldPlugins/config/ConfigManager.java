package me.briterex.toggleableWorldPlugins.config;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.briterex.toggleableWorldPlugins.ToggleableWorldPlugins;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class ConfigManager {

    private final ToggleableWorldPlugins plugin;
    private File configFile;
    private FileConfiguration config;

    public ConfigManager(ToggleableWorldPlugins plugin) {
        this.plugin = plugin;
    }

    /**
     * Creates config.yml on first run. Otherwise it loads the existing file, refreshes the
     * generated sections and writes it back, so user edits are kept.
     */
    public void setupConfig() {
        configFile = new File(plugin.getDataFolder(), "config.yml");

        if (!configFile.exists()) {
            // First run - generate with nice header
            plugin.getDataFolder().mkdirs();
            // The data folder must exist before buildDefaultConfig saves into it.
            buildDefaultConfig();
        } else {
            config = YamlConfiguration.loadConfiguration(configFile);
            // installed-plugins is rewritten from the current server on every load, so anything
            // edited by hand in that section is replaced.
            updatePluginList();
            updateWorlds();
            save();
        }
    }

    /**
     * Builds a fresh config with only the header, the current plugin list and one BLACKLIST entry
     * per loaded world, then saves it.
     */
    private void buildDefaultConfig() {
        config = new YamlConfiguration();
        config.options().header(
            "===========================================\n" +
            "  ToggleableWorldPlugins - config.yml\n" +
            "  by examplemaker\n" +
            "===========================================\n" +
            "\n" +
            "HOW TO USE:\n" +
            "  Under each world, list plugins to disable OR enable (depending on mode).\n" +
            "\n" +
            "  mode: BLACKLIST  -> listed plugins are DISABLED in that world\n" +
            "  mode: WHITELIST  -> ONLY listed plugins are ENABLED in that world\n" +
            "\n" +
            "  Example (BLACKLIST - disable EssentialsX in world_nether):\n" +
            "    worlds:\n" +
            "      world_nether:\n" +
            "        mode: BLACKLIST\n" +
            "        plugins:\n" +
            "          - EssentialsX\n" +
            "\n" +
            "  Example (WHITELIST - only allow MyPlugin in world_the_end):\n" +
            "    worlds:\n" +
            "      world_the_end:\n" +
            "        mode: WHITELIST\n" +
            "        plugins:\n" +
            "          - MyPlugin\n" +
            "\n" +
            "NOTE: Plugin names are case-sensitive. Use /twp list to see exact names.\n" +
            "==========================================="
        );
        // Without this the header is left out of the saved file.
        config.options().copyHeader(true);
        updatePluginList();
        updateWorlds();
        save();
    }

    /**
     * Update the stored list of installed plugins.
     */
    public void updatePluginList() {
        List<String> pluginNames = new ArrayList<>();
        for (Plugin p : Bukkit.getPluginManager().getPlugins()) {
            pluginNames.add(p.getName());
        }
        // Stores names exactly as getName returns them. Config entries are compared against these
        // case-sensitively.
        config.set("installed-plugins", pluginNames);
    }

    /**
     * Ensure all loaded worlds have an entry in config.
     */
    public void updateWorlds() {
        // Only worlds that are loaded right now get entries. Entries for other worlds are never
        // removed.
        for (World world : Bukkit.getWorlds()) {
            String worldName = world.getName();
            String path = "worlds." + worldName;
            // The check is keyed on the mode. A world that already has a mode keeps both its mode
            // and its plugin list untouched.
            if (!config.contains(path + ".mode")) {
                config.set(path + ".mode", "BLACKLIST");
                config.set(path + ".plugins", new ArrayList<>());
            }
        }
    }

    /**
     * Follows the same steps as loading an existing file in setupConfig, so manual edits survive
     * and new worlds get their defaults.
     */
    public void reload() {
        config = YamlConfiguration.loadConfiguration(configFile);
        updatePluginList();
        updateWorlds();
        save();
    }

    public void save() {
        try {
            config.save(configFile);
        } catch (IOException e) {
            plugin.getLogger().severe("Could not save config.yml: " + e.getMessage());
        }
    }

    public FileConfiguration getConfig() {
        return config;
    }

    /**
     * Get the mode for a world: "BLACKLIST" or "WHITELIST".
     */
    public String getWorldMode(String worldName) {
        // A missing mode reads as BLACKLIST. Values are upper-cased, so "whitelist" in the file
        // still matches the comparisons elsewhere.
        return config.getString("worlds." + worldName + ".mode", "BLACKLIST").toUpperCase();
    }

    /**
     * Set the mode for a world.
     */
    public void setWorldMode(String worldName, String mode) {
        // The mode is stored upper-cased. It is not checked, so any string is saved as given.
        config.set("worlds." + worldName + ".mode", mode.toUpperCase());
        // Ensure plugins list exists
        if (!config.contains("worlds." + worldName + ".plugins")) {
            config.set("worlds." + worldName + ".plugins", new ArrayList<>());
        }
        save();
    }

    /**
     * Get the list of plugin names listed under a world in config.
     */
    public List<String> getWorldPlugins(String worldName) {
        // The result is written back through config.set in add and remove, so changes always reach
        // the config, whatever getStringList returns.
        List<String> list = config.getStringList("worlds." + worldName + ".plugins");
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Add a plugin to the world's plugin list.
     * @return true if added, false if already present
     */
    public boolean addPluginToWorld(String worldName, String pluginName) {
        List<String> list = getWorldPlugins(worldName);
        // Prevents duplicate entries. Names are compared case-sensitively.
        if (list.contains(pluginName)) return false;
        list.add(pluginName);
        config.set("worlds." + worldName + ".plugins", list);
        save();
        return true;
    }

    /**
     * Remove a plugin from the world's plugin list.
     * @return true if removed, false if not found
     */
    public boolean removePluginFromWorld(String worldName, String pluginName) {
        List<String> list = getWorldPlugins(worldName);
        if (!list.contains(pluginName)) return false;
        list.remove(pluginName);
        config.set("worlds." + worldName + ".plugins", list);
        save();
        return true;
    }

    /**
     * Check if a plugin should be disabled/enabled in a given world.
     * Returns true if the plugin should be BLOCKED in this world.
     */
    public boolean isPluginBlockedInWorld(String worldName, String pluginName) {
        // A world with no config entry at all never blocks anything.
        if (!config.contains("worlds." + worldName)) return false;
        String mode = getWorldMode(worldName);
        List<String> list = getWorldPlugins(worldName);

        if (mode.equals("BLACKLIST")) {
            // Blocked if plugin IS in the list
            return list.contains(pluginName);
        } else if (mode.equals("WHITELIST")) {
            // Blocked if plugin is NOT in the list (and list is non-empty)
            return !list.isEmpty() && !list.contains(pluginName);
        }
        // A mode other than BLACKLIST or WHITELIST blocks nothing.
        return false;
    }
}
