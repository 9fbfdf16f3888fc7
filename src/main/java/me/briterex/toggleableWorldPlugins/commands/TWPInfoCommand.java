/*
 * Prints a fixed help menu for the /twpinfo, /twpgui and /twp subcommands to whoever runs it. No
 * permission is checked and arguments are ignored, so any sender able to run the command sees the
 * same text. Because the text is hardcoded, adding or renaming a subcommand in TWPCommand or its
 * tab completion needs a matching line here.
 */
package me.briterex.toggleableWorldPlugins.commands;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class TWPInfoCommand implements CommandExecutor {

    /**
     * Always returns true, so Bukkit never prints usage. Blank messages separate the entries. The
     * same bold dark-aqua line is sent three times: above the title, below it and at the very end,
     * framing the menu.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        sender.sendMessage("");
        sender.sendMessage(ChatColor.DARK_AQUA + "" + ChatColor.BOLD + "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");
        sender.sendMessage(ChatColor.AQUA + "" + ChatColor.BOLD + "   ToggleableWorldPlugins - Commands");
        sender.sendMessage(ChatColor.DARK_AQUA + "" + ChatColor.BOLD + "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");
        sender.sendMessage("");
        sender.sendMessage(ChatColor.YELLOW + "/twpinfo" + ChatColor.GRAY + " - Shows this help menu");
        sender.sendMessage("");
        sender.sendMessage(ChatColor.YELLOW + "/twpgui" + ChatColor.GRAY + " - Opens the GUI to manage world-plugin rules");
        sender.sendMessage("");
        sender.sendMessage(ChatColor.YELLOW + "/twp list" + ChatColor.GRAY + " - Lists all loaded plugins on the server");
        sender.sendMessage("");
        sender.sendMessage(ChatColor.YELLOW + "/twp worlds" + ChatColor.GRAY + " - Lists all worlds and their current modes");
        sender.sendMessage("");
        sender.sendMessage(ChatColor.YELLOW + "/twp add <world> <plugin>" + ChatColor.GRAY + " - Adds a plugin to a world's list");
        sender.sendMessage("");
        sender.sendMessage(ChatColor.YELLOW + "/twp remove <world> <plugin>" + ChatColor.GRAY + " - Removes a plugin from a world's list");
        sender.sendMessage("");
        sender.sendMessage(ChatColor.YELLOW + "/twp mode <world> <BLACKLIST|WHITELIST>" + ChatColor.GRAY + " - Sets the mode for a world");
        // TWPCommand only stores and displays the mode string. These two lines are the only place
        // in these commands that explain to users what each mode means.
        sender.sendMessage(ChatColor.GRAY + "   " + ChatColor.WHITE + "BLACKLIST" + ChatColor.GRAY + " = listed plugins are DISABLED in that world");
        sender.sendMessage(ChatColor.GRAY + "   " + ChatColor.WHITE + "WHITELIST" + ChatColor.GRAY + " = ONLY listed plugins are ENABLED in that world");
        sender.sendMessage("");
        // The world name here must match a loaded world, because the info branch rejects any name
        // Bukkit cannot find.
        sender.sendMessage(ChatColor.YELLOW + "/twp info <world>" + ChatColor.GRAY + " - Shows all rules for a specific world");
        sender.sendMessage("");
        sender.sendMessage(ChatColor.YELLOW + "/twp reload" + ChatColor.GRAY + " - Reloads the config.yml");
        sender.sendMessage("");
        sender.sendMessage(ChatColor.DARK_AQUA + "" + ChatColor.BOLD + "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");
        sender.sendMessage("");
        return true;
    }
}
