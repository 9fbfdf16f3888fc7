/*
 * Blocks player commands that belong to plugins the config disallows in the player's current
 * world, and tells players about a world's rules when they enter it. For each command, the first
 * word is resolved to its owning plugin, first through the server's registered commands and then
 * by scanning the commands and aliases declared by enabled plugins, honouring an optional
 * "plugin:" prefix. Commands owned by this plugin itself are never blocked. The block decision,
 * the world mode and the listed plugins all come from the main plugin's config manager.
 */
package me.briterex.toggleableWorldPlugins.listeners;

import me.briterex.toggleableWorldPlugins.ToggleableWorldPlugins;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

import java.util.List;
import java.util.Map;

public class PluginBlockListener implements Listener {

    private final ToggleableWorldPlugins plugin;

    public PluginBlockListener(ToggleableWorldPlugins plugin) {
        this.plugin = plugin;
    }

    /**
     * HIGHEST runs after lower-priority handlers, so this cancellation is applied after theirs.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onCommand(PlayerCommandPreprocessEvent event) {
        Player player = event.getPlayer();
        String worldName = player.getWorld().getName();

        String message = event.getMessage();
        // Drops the first character and keeps the lowercased first word, e.g. "/Essentials:Home x"
        // becomes "essentials:home".
        String cmdLabel = message.substring(1).split(" ")[0].toLowerCase();

        Plugin owningPlugin = getPluginForCommand(cmdLabel);
        if (owningPlugin == null) {
            return;
        }

        // Skipping this plugin's own commands keeps them usable even if the config lists it for
        // the world.
        if (owningPlugin.getName().equals(plugin.getName())) {
            return;
        }

        if (plugin.getConfigManager().isPluginBlockedInWorld(worldName, owningPlugin.getName())) {
            event.setCancelled(true);
            player.sendMessage(ChatColor.DARK_AQUA + "[TWP] " + ChatColor.RED + "The plugin "
                    + ChatColor.WHITE + owningPlugin.getName() + ChatColor.RED
                    + " is not available in this world.");
        }
    }

    private Plugin getPluginForCommand(String cmdLabel) {
        PluginCommand command = Bukkit.getPluginCommand(cmdLabel);
        // A command whose owner is missing or disabled falls through to the declared-command scan
        // instead of being attributed.
        if (command != null && command.getPlugin() != null && command.getPlugin().isEnabled()) {
            return command.getPlugin();
        }

        String label = cmdLabel;
        String prefix = null;
        // Only the first colon splits, so "a:b:c" gives prefix "a" and label "b:c".
        int colon = cmdLabel.indexOf(':');
        if (colon >= 0) {
            prefix = cmdLabel.substring(0, colon);
            label = cmdLabel.substring(colon + 1);
        }

        for (Plugin p : Bukkit.getPluginManager().getPlugins()) {
            if (!p.isEnabled()) continue;
            // The prefix is matched against plugin names ignoring case, because the label was
            // lowercased.
            if (prefix != null && !p.getName().equalsIgnoreCase(prefix)) continue;
            if (declaresCommand(p, label)) {
                return p;
            }
        }
        return null;
    }

    private boolean declaresCommand(Plugin p, String label) {
        Map<String, Map<String, Object>> commands = p.getDescription().getCommands();
        if (commands == null) return false;
        for (Map.Entry<String, Map<String, Object>> entry : commands.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(label)) return true;
            // An aliases entry may be a single string or a list; any other type is ignored.
            Object aliases = entry.getValue() == null ? null : entry.getValue().get("aliases");
            if (aliases instanceof String alias && alias.equalsIgnoreCase(label)) return true;
            if (aliases instanceof List<?> aliasList) {
                for (Object alias : aliasList) {
                    if (alias != null && alias.toString().equalsIgnoreCase(label)) return true;
                }
            }
        }
        return false;
    }

    @EventHandler
    public void onWorldChange(PlayerChangedWorldEvent event) {
        Player player = event.getPlayer();
        String newWorld = player.getWorld().getName();
        String mode = plugin.getConfigManager().getWorldMode(newWorld);
        int listed = plugin.getConfigManager().getWorldPlugins(newWorld).size();

        // Worlds with no listed plugins get no message.
        if (listed > 0) {
            // Any mode other than WHITELIST is shown in red.
            ChatColor modeColor = mode.equals("WHITELIST") ? ChatColor.GREEN : ChatColor.RED;
            player.sendMessage(ChatColor.DARK_AQUA + "[TWP] " + ChatColor.GRAY
                    + "This world has " + modeColor + mode + ChatColor.GRAY
                    + " rules active for " + ChatColor.YELLOW + listed + ChatColor.GRAY + " plugin(s).");
        }
    }
}
