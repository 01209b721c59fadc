// Stand-in for the Bukkit API: only the materials that the plug-in and its shipped rewards name.
package org.bukkit;

import java.util.Locale;

public enum Material {
    AMETHYST_CLUSTER,
    BLACK_STAINED_GLASS_PANE,
    DIAMOND,
    ENCHANTED_BOOK,
    ENDER_CHEST,
    SOUL_LANTERN,
    STRUCTURE_VOID;

    /** Null when no material has that name. */
    public static Material matchMaterial(String name) {
        try {
            return valueOf(name.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public int getMaxStackSize() {
        return 64;
    }
}
