// Stand-in for the Bukkit server API, for building, testing and running the plug-in here.
package org.bukkit.event;

public interface Cancellable {

    boolean isCancelled();

    void setCancelled(boolean cancel);
}
