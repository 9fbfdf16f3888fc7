// Stand-in for the Bukkit server API, for building, testing and running the plug-in here.
package org.bukkit;

public enum Material {
    ARROW, BARRIER, BLACK_STAINED_GLASS_PANE, BOOK, GRASS_BLOCK, LIME_CONCRETE, LIME_DYE, MAP, RED_CONCRETE, RED_DYE
}
