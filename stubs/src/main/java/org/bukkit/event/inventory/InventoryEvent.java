// Stand-in for the Bukkit API: an event about the inventory view a player has open.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public abstract class InventoryEvent extends Event {

    private static final HandlerList HANDLERS = new HandlerList();

    private final InventoryView view;
    private boolean cancelled;

    protected InventoryEvent(InventoryView view) {
        this.view = view;
    }

    public Inventory getInventory() {
        return view.getTopInventory();
    }

    public HumanEntity getPlayer() {
        return view.getPlayer();
    }

    public HumanEntity getWhoClicked() {
        return view.getPlayer();
    }

    /**
     * The flag has no getter here, while Bukkit's cancellable inventory events offer isCancelled.
     */
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }
}
