/*
 * Routes clicks in the plugin's chest menus. It reads the per-player state string that each menu's
 * open method stores in the shared openGUIs map, then acts on the clicked item's color-stripped
 * display name. A state of MAIN, WORLD:<world> or PLUGINLIST:<world>:<page> decides which labels
 * are recognized. A matching label opens the next menu, toggles the world's mode, or adds or
 * removes a plugin through the config manager, which saves to disk. Closing any inventory drops
 * the state, so ordinary inventories are left alone.
 */
package me.briterex.toggleableWorldPlugins.gui;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.briterex.toggleableWorldPlugins.ToggleableWorldPlugins;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class GUIListener implements Listener {

    private final ToggleableWorldPlugins plugin;

    // Track which GUI each player has open
    // key: player UUID, value: GUI type + world name
    public static final Map<UUID, String> openGUIs = new HashMap<>();

    public GUIListener(ToggleableWorldPlugins plugin) {
        this.plugin = plugin;
    }

    /**
     * Forgets the player's menu state, so later clicks in ordinary inventories are not cancelled.
     * Every menu records its state after openInventory, which closes the menu open before.
     */
    @EventHandler
    public void onInventoryClose(InventoryCloseEvent event) {
        openGUIs.remove(event.getPlayer().getUniqueId());
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        // Clicks by non-players are ignored, and the pattern binding gives the Player used to
        // reopen menus.
        if (!(event.getWhoClicked() instanceof Player player)) return;
        UUID uuid = player.getUniqueId();
        // A player with no recorded menu is in an ordinary inventory, so the event is left
        // untouched.
        if (!openGUIs.containsKey(uuid)) return;

        // The click is cancelled before any item check, so clicks on empty slots, border panes or
        // the player's own inventory while a menu is open can't move items either.
        event.setCancelled(true);
        String guiState = openGUIs.get(uuid);
        ItemStack clicked = event.getCurrentItem();
        if (clicked == null || !clicked.hasItemMeta()) return;

        // Menus color their labels, so colors are stripped before comparing with the plain label
        // text and the world or plugin names below.
        String clickedName = ChatColor.stripColor(clicked.getItemMeta().getDisplayName());

        // --- MAIN GUI: clicked a world ---
        if (guiState.equals("MAIN")) {
            for (World w : Bukkit.getWorlds()) {
                if (clickedName.equals(w.getName())) {
                    new WorldGUI(plugin, w.getName()).open(player);
                    return;
                }
            }
        }

        // --- WORLD GUI: handle toggle mode, manage plugins, back ---
        if (guiState.startsWith("WORLD:")) {
            // This skips the six characters of "WORLD:", so "WORLD:world_nether" gives
            // "world_nether".
            String worldName = guiState.substring(6);

            if (clickedName.equals("← Back to World List")) {
                new MainGUI(plugin).open(player);
                return;
            }

            if (clickedName.startsWith("Mode:")) {
                // Toggle mode
                String current = plugin.getConfigManager().getWorldMode(worldName);
                // Any mode other than BLACKLIST, including an unrecognized one, flips to
                // BLACKLIST, and setWorldMode saves at once.
                String newMode = current.equals("BLACKLIST") ? "WHITELIST" : "BLACKLIST";
                plugin.getConfigManager().setWorldMode(worldName, newMode);
                player.sendMessage(ChatColor.DARK_AQUA + "[TWP] " + ChatColor.WHITE + worldName + ChatColor.GRAY + " mode changed to " + (newMode.equals("WHITELIST") ? ChatColor.GREEN : ChatColor.RED) + newMode);
                new WorldGUI(plugin, worldName).open(player); // Refresh
                return;
            }

            if (clickedName.equals("Manage Plugin List")) {
                new PluginListGUI(plugin, worldName, 0).open(player);
                return;
            }
        }

        // --- PLUGIN LIST GUI: add/remove plugin, paginate ---
        if (guiState.startsWith("PLUGINLIST:")) {
            // For example, "PLUGINLIST:world:2" splits into the world name "world" and page 2.
            String[] parts = guiState.split(":");
            String worldName = parts[1];
            int currentPage = Integer.parseInt(parts[2]);

            if (clickedName.equals("← Back to World Options")) {
                new WorldGUI(plugin, worldName).open(player);
                return;
            }

            if (clickedName.equals("← Previous Page")) {
                // An out-of-range page is harmless here because PluginListGUI clamps it, so -1
                // opens page 0.
                new PluginListGUI(plugin, worldName, currentPage - 1).open(player);
                return;
            }

            if (clickedName.equals("Next Page →")) {
                new PluginListGUI(plugin, worldName, currentPage + 1).open(player);
                return;
            }

            // Toggle plugin in list (click on a plugin item)
            for (Plugin p : Bukkit.getPluginManager().getPlugins()) {
                if (p.getName().equals(clickedName)) {
                    // Membership is read from config at click time, not from the item's color, so
                    // the toggle follows the saved list.
                    boolean wasListed = plugin.getConfigManager().getWorldPlugins(worldName).contains(p.getName());
                    if (wasListed) {
                        plugin.getConfigManager().removePluginFromWorld(worldName, p.getName());
                        player.sendMessage(ChatColor.DARK_AQUA + "[TWP] " + ChatColor.RED + "Removed " + ChatColor.WHITE + p.getName() + ChatColor.RED + " from " + worldName);
                    } else {
                        plugin.getConfigManager().addPluginToWorld(worldName, p.getName());
                        player.sendMessage(ChatColor.DARK_AQUA + "[TWP] " + ChatColor.GREEN + "Added " + ChatColor.WHITE + p.getName() + ChatColor.GREEN + " to " + worldName);
                    }
                    // Refresh the page
                    new PluginListGUI(plugin, worldName, currentPage).open(player);
                    // The reopened page shows the new color and status line for the toggled
                    // plugin, and it keeps the player on the same page.
                    return;
                }
            }
        }
    }
}
