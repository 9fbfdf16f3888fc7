/*
 * Opens the main management GUI for a sender who holds twp.use. The permission is checked first.
 * Only a Player sender then gets a new MainGUI built on the plugin instance, and any other sender,
 * such as the console, gets an error message. It always returns true, so Bukkit never shows the
 * usage text.
 */
package me.briterex.toggleableWorldPlugins.commands;

import me.briterex.toggleableWorldPlugins.ToggleableWorldPlugins;
import me.briterex.toggleableWorldPlugins.gui.MainGUI;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TWPGUICommand implements CommandExecutor {

    private final ToggleableWorldPlugins plugin;

    public TWPGUICommand(ToggleableWorldPlugins plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.hasPermission("twp.use")) {
            sender.sendMessage(ChatColor.DARK_AQUA + "[TWP] " + ChatColor.RED + "You don't have permission.");
            return true;
        }

        if (sender instanceof Player player) {
            // A fresh MainGUI is built on every invocation instead of being reused between calls.
            new MainGUI(plugin).open(player);
            return true;
        }

        sender.sendMessage(ChatColor.DARK_AQUA + "[TWP] " + ChatColor.RED + "Only players can open the GUI.");
        return true;
    }
}
