package org.sellarel.daily360.API.smartinvsAPI.content;

import fr.minuskube.inv.content.InventoryContents;

import org.bukkit.entity.Player;

public interface InventoryProvider extends fr.minuskube.inv.content.InventoryProvider {

    void init(Player player, InventoryContents contents);

    /**
     * Optional hook. The default does nothing, so a static menu only needs init.
     */
    default void update(Player player, InventoryContents contents) {}

}
