// Stand-in for the Bukkit server API, for building, testing and running the plug-in here.
package org.bukkit;

public interface World {

    String getName();
}
