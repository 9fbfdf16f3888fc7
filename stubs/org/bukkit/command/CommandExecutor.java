// Stand-in for the Bukkit server API, for building, testing and running the plug-in here.
package org.bukkit.command;

public interface CommandExecutor {

    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
