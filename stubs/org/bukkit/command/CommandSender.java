// Stand-in for the Bukkit server API, for building, testing and running the plug-in here.
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);

    boolean hasPermission(String name);

    String getName();
}
