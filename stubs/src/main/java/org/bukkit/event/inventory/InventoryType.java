// Stand-in for the Bukkit API: kinds of inventories and their sizes.
package org.bukkit.event.inventory;

public enum InventoryType {
    CHEST(27),
    ENDER_CHEST(27),
    FURNACE(3),
    WORKBENCH(10),
    DISPENSER(9),
    DROPPER(9),
    ENCHANTING(2),
    BREWING(5),
    ANVIL(3),
    BEACON(1),
    HOPPER(5);

    private final int defaultSize;

    InventoryType(int defaultSize) {
        this.defaultSize = defaultSize;
    }

    public int getDefaultSize() {
        return defaultSize;
    }
}
