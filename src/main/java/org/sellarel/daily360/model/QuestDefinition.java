/*
 * Immutable description of one quest, holding its id, display text, a time requirement and the id
 * of the reward it grants, all fixed at construction.
 */
package org.sellarel.daily360.model;

public class QuestDefinition {
    private final int id;
    private final String title;
    private final String description;
    private final int timeRequirement;
    /**
     * Only the numeric reward id is kept, not the reward itself.
     */
    private final int rewardId;

    public QuestDefinition(int id, String title, String description, int timeRequirement, int rewardId) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.timeRequirement = timeRequirement;
        this.rewardId = rewardId;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getTimeRequirement() {
        return timeRequirement;
    }

    public int getRewardId() {
        return rewardId;
    }
}
