/*
 * Turns a config string into one of two modes and gives each a display label; matching ignores
 * case.
 */
package org.sellarel.daily360.model;

import java.util.Locale;

public enum Mode {
    DAILY,
    TIME;

    public static Mode fromConfig(String value) {
        if (value == null) {
            return DAILY;
        }
        return switch (value.toLowerCase(Locale.ROOT)) {
            case "time" -> TIME;
            case "daily" -> DAILY;
            // Unknown text, such as "weekly", falls back to DAILY instead of throwing.
            default -> DAILY;
        };
    }

    public String getDisplayName() {
        return switch (this) {
            case TIME -> "Time";
            default -> "Daily";
        };
    }
}
