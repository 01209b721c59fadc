package org.sellarel.daily360.model;

/**
 * Immutable once built. The data string is read by the reward's type when it is given, not here.
 */
public class RewardDefinition {
    private final int id;
    private final RewardType type;
    private final String data;

    public RewardDefinition(int id, RewardType type, String data) {
        this.id = id;
        this.type = type;
        this.data = data;
    }

    public RewardType getType() {
        return type;
    }

    public String getData() {
        return data;
    }
}
