/*
 * Builds one 54-slot page of the plugin picker for a world. It shows each loaded plugin in the
 * order the plugin manager returns them, up to 28 per page. Each item is colored and labeled by
 * whether the plugin is in the world's configured list and what that means under the world's mode.
 * Its labels are the ones GUIListener compares against. After opening, it records
 * PLUGINLIST:<world>:<page> with the clamped page, so later clicks page from the page that is
 * shown.
 */
package me.briterex.toggleableWorldPlugins.gui;

import java.util.List;

import me.briterex.toggleableWorldPlugins.ToggleableWorldPlugins;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class PluginListGUI {

    private final ToggleableWorldPlugins plugin;
    private final String worldName;
    private final int page;

    /**
     * This must equal the length of the slots array, because each page start is computed from it.
     */
    private static final int PLUGINS_PER_PAGE = 28; // slots 10-16, 19-25, 28-34, 37-43

    public PluginListGUI(ToggleableWorldPlugins plugin, String worldName, int page) {
        this.plugin = plugin;
        this.worldName = worldName;
        this.page = page;
    }

    public void open(Player player) {
        Plugin[] allPlugins = Bukkit.getPluginManager().getPlugins();
        List<String> listedPlugins = plugin.getConfigManager().getWorldPlugins(worldName);
        String mode = plugin.getConfigManager().getWorldMode(worldName);
        boolean isWhitelist = mode.equals("WHITELIST");

        // With 60 plugins, totalPages is ceil(60 / 28) = 3.
        int totalPages = (int) Math.ceil((double) allPlugins.length / PLUGINS_PER_PAGE);
        // A requested page 5 becomes 2, and -1 becomes 0. With no plugins, totalPages is 0 and min
        // gives -1, which max raises to 0.
        int currentPage = Math.max(0, Math.min(page, totalPages - 1));

        Inventory inv = Bukkit.createInventory(null, 54,
            ChatColor.DARK_AQUA + "" + ChatColor.BOLD + worldName + ChatColor.RESET + ChatColor.GRAY + " » Plugins (Page " + (currentPage + 1) + "/" + totalPages + ")");

        ItemStack border = MainGUI.makeItem(Material.BLACK_STAINED_GLASS_PANE, " ");

        // Bottom row border
        for (int i = 45; i < 54; i++) inv.setItem(i, border);
        // Top row border
        for (int i = 0; i < 9; i++) inv.setItem(i, border);

        // Content slots (rows 1-4, columns 1-7)
        int[] slots = {10,11,12,13,14,15,16, 19,20,21,22,23,24,25, 28,29,30,31,32,33,34, 37,38,39,40,41,42,43};
        // On page 2 of 60 plugins, start is 56, so slots 10-13 get plugins 56-59 and the loop
        // breaks at i = 4.
        int start = currentPage * PLUGINS_PER_PAGE;

        for (int i = 0; i < slots.length; i++) {
            int pluginIndex = start + i;
            if (pluginIndex >= allPlugins.length) break;

            Plugin p = allPlugins[pluginIndex];
            // The status depends only on mode and list membership. Lime concrete always means the
            // plugin is listed and red means it is not, whichever mode is set.
            boolean isListed = listedPlugins.contains(p.getName());

            // Determine the enabled/disabled status from the mode's perspective
            String statusLine;
            if (isWhitelist) {
                statusLine = isListed ? ChatColor.GREEN + "✔ Enabled in this world (whitelisted)" : ChatColor.RED + "✘ Blocked in this world";
            } else {
                statusLine = isListed ? ChatColor.RED + "✘ Disabled in this world (blacklisted)" : ChatColor.GREEN + "✔ Active in this world";
            }

            Material mat = isListed ? Material.LIME_CONCRETE : Material.RED_CONCRETE;
            // The name is colored, but GUIListener strips the color, so a click matches the plugin
            // by its exact name.
            ItemStack item = MainGUI.makeItem(mat,
                (isListed ? ChatColor.GREEN : ChatColor.WHITE) + p.getName(),
                ChatColor.GRAY + "Version: " + ChatColor.WHITE + p.getDescription().getVersion(),
                statusLine,
                "",
                isListed ? ChatColor.YELLOW + "Click to REMOVE from list" : ChatColor.YELLOW + "Click to ADD to list"
            );
            inv.setItem(slots[i], item);
        }

        // Navigation arrows
        if (currentPage > 0) {
            inv.setItem(45, MainGUI.makeItem(Material.ARROW, ChatColor.YELLOW + "← Previous Page"));
        }
        if (currentPage < totalPages - 1) {
            inv.setItem(53, MainGUI.makeItem(Material.ARROW, ChatColor.YELLOW + "Next Page →"));
        }

        // Back button
        inv.setItem(49, MainGUI.makeItem(Material.BARRIER, ChatColor.GRAY + "← Back to World Options"));

        // Mode indicator top middle
        ChatColor modeColor = isWhitelist ? ChatColor.GREEN : ChatColor.RED;
        // This item overwrites a top-row border pane. Its "Mode:" label is shown here, but the
        // plugin-list click handler has no case for it.
        inv.setItem(4, MainGUI.makeItem(isWhitelist ? Material.LIME_DYE : Material.RED_DYE,
            ChatColor.WHITE + "Mode: " + modeColor + mode,
            isWhitelist ? ChatColor.GRAY + "Only listed plugins are ACTIVE" : ChatColor.GRAY + "Listed plugins are DISABLED"
        ));

        player.openInventory(inv);
        // The clamped currentPage is stored rather than the requested page, so the Previous and
        // Next clicks step from the page on screen.
        GUIListener.openGUIs.put(player.getUniqueId(), "PLUGINLIST:" + worldName + ":" + currentPage);
    }
}
