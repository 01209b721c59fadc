// Stand-in for the Bukkit API: a click on a slot of the top inventory of a view.
package org.bukkit.event.inventory;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class InventoryClickEvent extends InventoryEvent {

    private final int slot;
    private final InventoryAction action;

    public InventoryClickEvent(InventoryView view, int slot, InventoryAction action) {
        super(view);
        this.slot = slot;
        this.action = action;
    }

    public Inventory getClickedInventory() {
        return getInventory();
    }

    public int getSlot() {
        return slot;
    }

    public InventoryAction getAction() {
        return action;
    }
}
