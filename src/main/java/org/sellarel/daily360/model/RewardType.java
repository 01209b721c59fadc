/*
 * Lists the three kinds of reward: item, vault and command.
 */
package org.sellarel.daily360.model;

public enum RewardType {
    ITEM,
    VAULT,
    COMMAND
}
