// Stand-in for the Bukkit server API, for building, testing and running the plug-in here.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public interface HumanEntity extends CommandSender {

    UUID getUniqueId();

    /**
     * Closes the inventory open before, if any, then opens this one.
     */
    InventoryView openInventory(Inventory inventory);

    void closeInventory();
}
