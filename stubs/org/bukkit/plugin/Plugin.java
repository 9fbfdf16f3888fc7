// Stand-in for the Bukkit server API, for building, testing and running the plug-in here.
package org.bukkit.plugin;

public interface Plugin {

    String getName();

    boolean isEnabled();

    PluginDescriptionFile getDescription();
}
