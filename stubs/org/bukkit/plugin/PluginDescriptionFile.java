// Stand-in for the Bukkit server API, for building, testing and running the plug-in here.
package org.bukkit.plugin;

import java.util.Map;

/**
 * The values of a plugin.yml.
 */
public final class PluginDescriptionFile {

    private final Map<String, Object> values;

    public PluginDescriptionFile(Map<String, Object> values) {
        this.values = values;
    }

    public String getName() {
        // A missing key gives "null"; Bukkit rejects such a plugin.yml.
        return String.valueOf(values.get("name"));
    }

    public String getVersion() {
        return String.valueOf(values.get("version"));
    }

    public String getMain() {
        return String.valueOf(values.get("main"));
    }

    /**
     * Each command name with its values (usage, aliases, ...), or null when none are declared.
     */
    @SuppressWarnings("unchecked")
    public Map<String, Map<String, Object>> getCommands() {
        return (Map<String, Map<String, Object>>) values.get("commands");
    }
}
