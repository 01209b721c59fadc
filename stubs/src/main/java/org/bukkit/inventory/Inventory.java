// Stand-in for the Bukkit API: a grid of item slots.
package org.bukkit.inventory;

import java.util.HashMap;

public interface Inventory {

    int getSize();

    void setItem(int slot, ItemStack item);

    void clear();

    /** Returns what did not fit, by the index of the given stack. */
    HashMap<Integer, ItemStack> addItem(ItemStack... items);
}
