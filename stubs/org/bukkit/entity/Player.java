// Stand-in for the Bukkit server API, for building, testing and running the plug-in here.
package org.bukkit.entity;

import org.bukkit.World;

public interface Player extends HumanEntity {

    World getWorld();
}
