/*
 * Handles the /twp command and its tab completion. onCommand checks the twp.use permission first,
 * then dispatches on the lowercased first argument to subcommands that list plugins and worlds,
 * edit a world's plugin list or mode, show one world's rules, or reload configuration. Every read
 * and write of world rules goes through the config manager, reached through the
 * ToggleableWorldPlugins instance given to the constructor. onTabComplete suggests subcommand
 * names first, then loaded world names, then plugin names or the two mode words, and filters them
 * by the text typed so far.
 */
package me.briterex.toggleableWorldPlugins.commands;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.briterex.toggleableWorldPlugins.ToggleableWorldPlugins;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.plugin.Plugin;

public class TWPCommand implements CommandExecutor, TabCompleter {

    /**
     * Owning plugin instance, used only to fetch the config manager afresh in each subcommand that
     * needs it.
     */
    private final ToggleableWorldPlugins plugin;

    public TWPCommand(ToggleableWorldPlugins plugin) {
        this.plugin = plugin;
    }

    /**
     * The trailing ChatColor.RESET clears the prefix colours, so each message sets its own colour
     * right after the prefix.
     */
    private static final String PREFIX = ChatColor.DARK_AQUA + "[" + ChatColor.AQUA + "TWP" + ChatColor.DARK_AQUA + "] " + ChatColor.RESET;

    /**
     * Always returns true, even after an error, so Bukkit never falls back to printing the
     * plugin.yml usage text; errors are sent as messages instead. Permission is checked before the
     * argument count, so a sender without twp.use gets only the denial.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.hasPermission("twp.use")) {
            sender.sendMessage(PREFIX + ChatColor.RED + "You don't have permission to use this command.");
            return true;
        }

        if (args.length == 0) {
            sender.sendMessage(PREFIX + ChatColor.GRAY + "Use " + ChatColor.YELLOW + "/twpinfo" + ChatColor.GRAY + " to see all commands.");
            return true;
        }

        // Matching ignores case, so "LIST" and "list" both reach the list branch. Arrow cases
        // never fall through, so no branch needs a break.
        switch (args[0].toLowerCase()) {

            case "list" -> {
                sender.sendMessage("");
                sender.sendMessage(PREFIX + ChatColor.AQUA + "Installed Plugins:");
                // Covers every plugin the plugin manager returns, this one included: enabled ones
                // get a green tick and the rest get a red cross.
                for (Plugin p : Bukkit.getPluginManager().getPlugins()) {
                    String status = p.isEnabled() ? ChatColor.GREEN + "✔" : ChatColor.RED + "✘";
                    sender.sendMessage(ChatColor.GRAY + "  " + status + ChatColor.WHITE + " " + p.getName());
                }
                sender.sendMessage("");
            }

            case "worlds" -> {
                sender.sendMessage("");
                sender.sendMessage(PREFIX + ChatColor.AQUA + "Worlds & Modes:");
                // Only loaded worlds are shown, so rules kept in config for a world that is not
                // loaded do not appear here.
                for (World w : Bukkit.getWorlds()) {
                    String mode = plugin.getConfigManager().getWorldMode(w.getName());
                    // Any mode string other than WHITELIST, not just BLACKLIST, is shown in red.
                    ChatColor modeColor = mode.equals("WHITELIST") ? ChatColor.GREEN : ChatColor.RED;
                    List<String> plugs = plugin.getConfigManager().getWorldPlugins(w.getName());
                    sender.sendMessage(ChatColor.GRAY + "  " + ChatColor.WHITE + w.getName()
                            + ChatColor.DARK_GRAY + " | Mode: " + modeColor + mode
                            + ChatColor.DARK_GRAY + " | Listed: " + ChatColor.YELLOW + plugs.size() + " plugin(s)");
                }
                sender.sendMessage("");
            }

            case "add" -> {
                // Both world and plugin are required, and arguments past the third are ignored.
                if (args.length < 3) {
                    sender.sendMessage(PREFIX + ChatColor.RED + "Usage: /twp add <world> <plugin>");
                    return true;
                }
                String world = args[1];
                String pluginName = args[2];

                // The world must be loaded, but the plugin name is passed on as typed, without
                // checking that such a plugin is installed.
                if (Bukkit.getWorld(world) == null) {
                    sender.sendMessage(PREFIX + ChatColor.RED + "World '" + world + "' not found.");
                    return true;
                }

                // A false result is reported as the plugin already being listed.
                boolean added = plugin.getConfigManager().addPluginToWorld(world, pluginName);
                if (added) {
                    sender.sendMessage(PREFIX + ChatColor.GREEN + "Added " + ChatColor.WHITE + pluginName
                            + ChatColor.GREEN + " to world " + ChatColor.WHITE + world + ChatColor.GREEN + ".");
                } else {
                    sender.sendMessage(PREFIX + ChatColor.YELLOW + pluginName + " is already listed in " + world + ".");
                }
            }

            case "remove" -> {
                if (args.length < 3) {
                    sender.sendMessage(PREFIX + ChatColor.RED + "Usage: /twp remove <world> <plugin>");
                    return true;
                }
                String world = args[1];
                String pluginName = args[2];

                // Unlike add, this branch does no world lookup, so an entry can be removed for a
                // world that is not currently loaded. A false result is reported as the plugin not
                // being listed.
                boolean removed = plugin.getConfigManager().removePluginFromWorld(world, pluginName);
                if (removed) {
                    sender.sendMessage(PREFIX + ChatColor.GREEN + "Removed " + ChatColor.WHITE + pluginName
                            + ChatColor.GREEN + " from world " + ChatColor.WHITE + world + ChatColor.GREEN + ".");
                } else {
                    sender.sendMessage(PREFIX + ChatColor.RED + pluginName + " was not listed in " + world + ".");
                }
            }

            case "mode" -> {
                if (args.length < 3) {
                    sender.sendMessage(PREFIX + ChatColor.RED + "Usage: /twp mode <world> <BLACKLIST|WHITELIST>");
                    return true;
                }
                String world = args[1];
                // Uppercasing lets "whitelist" or "Whitelist" pass the check below, and the
                // uppercase form is what gets stored.
                String mode = args[2].toUpperCase();

                // The mode is checked before the world, so a bad mode is reported even when the
                // world is also missing.
                if (!mode.equals("BLACKLIST") && !mode.equals("WHITELIST")) {
                    sender.sendMessage(PREFIX + ChatColor.RED + "Mode must be BLACKLIST or WHITELIST.");
                    return true;
                }

                if (Bukkit.getWorld(world) == null) {
                    sender.sendMessage(PREFIX + ChatColor.RED + "World '" + world + "' not found.");
                    return true;
                }

                plugin.getConfigManager().setWorldMode(world, mode);
                ChatColor modeColor = mode.equals("WHITELIST") ? ChatColor.GREEN : ChatColor.RED;
                sender.sendMessage(PREFIX + ChatColor.WHITE + world + ChatColor.GRAY + " mode set to "
                        + modeColor + mode + ChatColor.GRAY + ".");
            }

            case "info" -> {
                if (args.length < 2) {
                    sender.sendMessage(PREFIX + ChatColor.RED + "Usage: /twp info <world>");
                    return true;
                }
                String world = args[1];

                if (Bukkit.getWorld(world) == null) {
                    sender.sendMessage(PREFIX + ChatColor.RED + "World '" + world + "' not found.");
                    return true;
                }

                // Same reads as the worlds branch, but for one world, with each listed name
                // printed on its own line.
                String mode = plugin.getConfigManager().getWorldMode(world);
                List<String> plugs = plugin.getConfigManager().getWorldPlugins(world);
                ChatColor modeColor = mode.equals("WHITELIST") ? ChatColor.GREEN : ChatColor.RED;

                sender.sendMessage("");
                sender.sendMessage(PREFIX + ChatColor.AQUA + "World: " + ChatColor.WHITE + world);
                sender.sendMessage(ChatColor.GRAY + "  Mode: " + modeColor + mode);

                if (plugs.isEmpty()) {
                    sender.sendMessage(ChatColor.GRAY + "  No plugins listed.");
                } else {
                    sender.sendMessage(ChatColor.GRAY + "  Listed plugins:");
                    for (String p : plugs) {
                        sender.sendMessage(ChatColor.GRAY + "    - " + ChatColor.WHITE + p);
                    }
                }
                sender.sendMessage("");
            }

            // Takes no arguments and reports success once reload returns.
            case "reload" -> {
                plugin.getConfigManager().reload();
                sender.sendMessage(PREFIX + ChatColor.GREEN + "Config reloaded successfully.");
            }

            default -> sender.sendMessage(PREFIX + ChatColor.GRAY + "Unknown subcommand. Use " + ChatColor.YELLOW + "/twpinfo" + ChatColor.GRAY + " for help.");
        }

        return true;
    }

    /**
     * args[0] is the subcommand and the last element is the word being typed. Example: "/twp mode
     * world_nether wh" gives three arguments, so the candidates are BLACKLIST and WHITELIST, and
     * the filter on "wh" keeps only WHITELIST.
     */
    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> completions = new ArrayList<>();

        if (args.length == 1) {
            completions.addAll(Arrays.asList("list", "worlds", "add", "remove", "mode", "info", "reload"));
        } else if (args.length == 2) {
            String sub = args[0].toLowerCase();
            // list, worlds and reload take no further arguments, so they get no suggestions at
            // this position.
            if (sub.equals("add") || sub.equals("remove") || sub.equals("mode") || sub.equals("info")) {
                for (World w : Bukkit.getWorlds()) {
                    completions.add(w.getName());
                }
            }
        } else if (args.length == 3) {
            String sub = args[0].toLowerCase();
            if (sub.equals("add") || sub.equals("remove")) {
                for (Plugin p : Bukkit.getPluginManager().getPlugins()) {
                    completions.add(p.getName());
                }
            } else if (sub.equals("mode")) {
                completions.addAll(Arrays.asList("BLACKLIST", "WHITELIST"));
            }
        }

        // Both sides are lowercased, so matching ignores case, and an empty last word keeps every
        // candidate. Past the third argument the list is always empty.
        String input = args[args.length - 1].toLowerCase();
        completions.removeIf(s -> !s.toLowerCase().startsWith(input));
        return completions;
    }
}
