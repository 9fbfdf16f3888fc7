// Stand-in for the Bukkit server API, for building, testing and running the plug-in here.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/**
 * Called when a player clicks a slot of an open inventory. When a handler cancels it the items
 * stay where they are.
 */
public class InventoryClickEvent extends Event implements Cancellable {

    private final InventoryView view;
    private final int slot;
    private boolean cancel;

    public InventoryClickEvent(InventoryView view, int slot) {
        this.view = view;
        this.slot = slot;
    }

    public HumanEntity getWhoClicked() {
        return view.getPlayer();
    }

    /**
     * The item in the clicked slot, or null when the slot is empty or outside the inventory.
     */
    public ItemStack getCurrentItem() {
        // Only the top inventory; Bukkit's also covers the player's own slots.
        Inventory inventory = view.getTopInventory();
        return slot >= 0 && slot < inventory.getSize() ? inventory.getItem(slot) : null;
    }

    @Override
    public boolean isCancelled() {
        return cancel;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancel = cancel;
    }
}
