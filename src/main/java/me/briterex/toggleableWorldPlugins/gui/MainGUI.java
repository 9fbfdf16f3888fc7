package me.briterex.toggleableWorldPlugins.gui;

import java.util.Arrays;
import java.util.List;

import me.briterex.toggleableWorldPlugins.ToggleableWorldPlugins;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * The world list that /twpgui opens. Clicking a world opens its WorldGUI.
 */
public class MainGUI {

    private final ToggleableWorldPlugins plugin;

    public MainGUI(ToggleableWorldPlugins plugin) {
        this.plugin = plugin;
    }

    public void open(Player player) {
        List<World> worlds = Bukkit.getWorlds();
        // 7 worlds a row, 1 to 4 rows, between a top and a bottom border row.
        int rows = Math.min(4, Math.max(1, (worlds.size() + 6) / 7)) + 2;
        // Example: 10 worlds need (10 + 6) / 7 = 2 world rows, so 4 rows and 36 slots; no worlds
        // still give 3 rows.
        Inventory inv = Bukkit.createInventory(null, rows * 9,
            ChatColor.DARK_AQUA + "" + ChatColor.BOLD + "ToggleableWorldPlugins" + ChatColor.RESET + ChatColor.GRAY + " » Worlds");

        ItemStack border = makeItem(Material.BLACK_STAINED_GLASS_PANE, " ");
        // Fills every slot first. The world items below then overwrite their slots.
        for (int i = 0; i < rows * 9; i++) inv.setItem(i, border);

        // At most 28 worlds get a slot. Slot 10 + row * 9 + column keeps the first and last column
        // as border: the eighth world, i = 7, lands on slot 19.
        for (int i = 0; i < worlds.size() && i < (rows - 2) * 7; i++) {
            String worldName = worlds.get(i).getName();
            String mode = plugin.getConfigManager().getWorldMode(worldName);
            // Any mode other than WHITELIST is shown in red.
            ChatColor modeColor = mode.equals("WHITELIST") ? ChatColor.GREEN : ChatColor.RED;
            // The display name must be the world's name: GUIListener matches it against the
            // loaded worlds.
            inv.setItem(10 + (i / 7) * 9 + i % 7, makeItem(Material.GRASS_BLOCK,
                ChatColor.AQUA + worldName,
                ChatColor.GRAY + "Mode: " + modeColor + mode,
                ChatColor.GRAY + "Listed: " + ChatColor.YELLOW + plugin.getConfigManager().getWorldPlugins(worldName).size() + " plugin(s)",
                "",
                ChatColor.YELLOW + "Click to manage this world"
            ));
        }

        player.openInventory(inv);
        // Recorded after openInventory, which first closes any menu the player had open.
        GUIListener.openGUIs.put(player.getUniqueId(), "MAIN");
    }

    /**
     * An item of that material with the given display name and lore lines.
     */
    public static ItemStack makeItem(Material material, String name, String... lore) {
        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        meta.setLore(Arrays.asList(lore));
        item.setItemMeta(meta);
        return item;
    }
}
