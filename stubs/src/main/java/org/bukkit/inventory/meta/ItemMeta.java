// Stand-in for the Bukkit API: an item's display name, lore and flags.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.bukkit.inventory.ItemFlag;

/**
 * Bukkit's ItemMeta is an interface whose copy method is clone(); here it is a concrete class with
 * copy().
 */
public class ItemMeta {

    private String displayName;
    private List<String> lore = new ArrayList<>();
    private final Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);

    public ItemMeta copy() {
        ItemMeta copy = new ItemMeta();
        copy.displayName = displayName;
        copy.lore = new ArrayList<>(lore);
        copy.flags.addAll(flags);
        return copy;
    }

    public void setDisplayName(String name) {
        this.displayName = name;
    }

    public void setLore(List<String> lore) {
        this.lore = lore == null ? new ArrayList<>() : new ArrayList<>(lore);
    }

    public void addItemFlags(ItemFlag... itemFlags) {
        flags.addAll(List.of(itemFlags));
    }

    /** Name and lore, as the stand-in console prints them. */
    @Override
    public String toString() {
        return " \"" + displayName + "\"" + (lore.isEmpty() ? "" : " " + String.join(" | ", lore));
    }
}
