// Stand-in for the Bukkit API: player statistics.
package org.bukkit;

public enum Statistic {
    /** Counts ticks played, despite its name. */
    PLAY_ONE_MINUTE
}
