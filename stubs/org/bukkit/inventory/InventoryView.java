// Stand-in for the Bukkit server API, for building, testing and running the plug-in here.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

/**
 * An inventory as one player has it open.
 */
public class InventoryView {

    private final Inventory top;
    private final HumanEntity player;

    public InventoryView(Inventory top, HumanEntity player) {
        this.top = top;
        this.player = player;
    }

    public Inventory getTopInventory() {
        return top;
    }

    public HumanEntity getPlayer() {
        return player;
    }
}
