/*
 * Bundles one player's progress record with the set of quest ids they have completed; the UUID is
 * read through that progress record.
 */
package org.sellarel.daily360.model;

import java.util.Set;
import java.util.UUID;

public class PlayerData {
    private final PlayerProgress progress;
    private final Set<Integer> completedQuests;

    public PlayerData(PlayerProgress progress, Set<Integer> completedQuests) {
        this.progress = progress;
        this.completedQuests = completedQuests;
    }

    public PlayerProgress getProgress() {
        return progress;
    }

    /**
     * Returns the held set reference, not a copy.
     */
    public Set<Integer> getCompletedQuests() {
        return completedQuests;
    }

    /**
     * Throws NullPointerException if progress was null.
     */
    public UUID getUuid() {
        return progress.getUuid();
    }
}
