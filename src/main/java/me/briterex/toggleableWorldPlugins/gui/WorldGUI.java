/*
 * Builds the three-row options menu for one world. It holds a mode button, a button that leads to
 * the plugin list, a back button and an info item, all drawn from the world's mode and listed
 * plugins in config. Its labels are the text GUIListener matches after stripping colors, and it
 * records WORLD:<world> as the player's state once the inventory is open.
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

public class WorldGUI {

    private final ToggleableWorldPlugins plugin;
    private final String worldName;

    public WorldGUI(ToggleableWorldPlugins plugin, String worldName) {
        this.plugin = plugin;
        this.worldName = worldName;
    }

    public void open(Player player) {
        Inventory inv = Bukkit.createInventory(null, 27,
            ChatColor.DARK_AQUA + "" + ChatColor.BOLD + worldName + ChatColor.RESET + ChatColor.GRAY + " » Options");

        ItemStack border = MainGUI.makeItem(Material.BLACK_STAINED_GLASS_PANE, " ");
        // Each of the 27 slots gets a border pane first, and the four items below then overwrite
        // slots 4, 12, 14 and 22.
        for (int i = 0; i < 27; i++) inv.setItem(i, border);

        // Mode toggle button - middle row
        String mode = plugin.getConfigManager().getWorldMode(worldName);
        // getWorldMode upper-cases the value and defaults to BLACKLIST, so any mode but WHITELIST
        // is drawn in red as a blacklist.
        boolean isWhitelist = mode.equals("WHITELIST");
        ChatColor modeColor = isWhitelist ? ChatColor.GREEN : ChatColor.RED;

        // Once colors are stripped, the display name starts with "Mode:", and that prefix is what
        // the listener checks to toggle the mode.
        ItemStack modeItem = MainGUI.makeItem(isWhitelist ? Material.LIME_DYE : Material.RED_DYE,
            ChatColor.WHITE + "" + ChatColor.BOLD + "Mode: " + modeColor + mode,
            ChatColor.GRAY + "Current: " + modeColor + mode,
            "",
            isWhitelist ? ChatColor.GRAY + "WHITELIST: Only listed plugins work here" : ChatColor.GRAY + "BLACKLIST: Listed plugins are disabled here",
            "",
            ChatColor.YELLOW + "Click to toggle mode"
        );
        inv.setItem(12, modeItem);

        // Manage Plugin List button - middle row
        List<String> plugs = plugin.getConfigManager().getWorldPlugins(worldName);
        // The stripped name must equal "Manage Plugin List" exactly for the listener to open page
        // 0 of the plugin list.
        ItemStack manageItem = MainGUI.makeItem(Material.BOOK,
            ChatColor.AQUA + "" + ChatColor.BOLD + "Manage Plugin List",
            ChatColor.GRAY + "Listed plugins: " + ChatColor.YELLOW + plugs.size(),
            "",
            ChatColor.DARK_GRAY + "Click to add/remove plugins"
        );
        inv.setItem(14, manageItem);

        // Back button
        ItemStack back = MainGUI.makeItem(Material.ARROW, ChatColor.GRAY + "← Back to World List");
        // The listener matches this exact stripped text to return to the world list.
        inv.setItem(22, back);

        // Info item top middle
        ItemStack worldInfo = MainGUI.makeItem(Material.MAP,
            ChatColor.AQUA + worldName,
            ChatColor.GRAY + "Mode: " + modeColor + mode,
            ChatColor.GRAY + "Listed: " + ChatColor.YELLOW + plugs.size() + " plugin(s)"
        );
        inv.setItem(4, worldInfo);

        player.openInventory(inv);
        // The "WORLD:" prefix is the part the listener removes with substring(6) to recover the
        // world name.
        GUIListener.openGUIs.put(player.getUniqueId(), "WORLD:" + worldName);
    }
}
