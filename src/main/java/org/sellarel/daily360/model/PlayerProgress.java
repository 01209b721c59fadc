/*
 * Holds a player's changeable progress count and last daily date, keyed by a fixed UUID; the
 * setters update the record in place.
 */
package org.sellarel.daily360.model;

import java.time.LocalDate;
import java.util.UUID;

public class PlayerProgress {
    private final UUID uuid;
    private int progress;
    /**
     * No null check is made in the constructor, so this can be null.
     */
    private LocalDate lastDailyDate;

    public PlayerProgress(UUID uuid, int progress, LocalDate lastDailyDate) {
        this.uuid = uuid;
        this.progress = progress;
        this.lastDailyDate = lastDailyDate;
    }

    public UUID getUuid() {
        return uuid;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * No range check: any int, including a negative one, is stored as given.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    public LocalDate getLastDailyDate() {
        return lastDailyDate;
    }

    public void setLastDailyDate(LocalDate lastDailyDate) {
        this.lastDailyDate = lastDailyDate;
    }
}
