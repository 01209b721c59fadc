package org.sellarel.daily360;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.sellarel.daily360.model.Mode;
import org.sellarel.daily360.model.QuestDefinition;
import org.sellarel.daily360.model.RewardType;

class Daily360Test extends StandInTest {

    @Test
    void enablingCopiesTheFilesCreatesTheDatabaseLoadsQuestsAndRegistersDaily() throws Exception {
        start(true);
        for (String name : List.of("config.yml", "pages.yml", "rewards.yml", "messages.yml", "sqlite.db")) {
            assertTrue(new File(plugin.getDataFolder(), name).isFile(), name);
        }
        assertEquals(Mode.DAILY, plugin.getMode());
        // The shipped pages.yml gives quests with ids 1 to 4, and the list is compared in that
        // order.
        assertEquals(List.of(1, 2, 3, 4), plugin.getQuests().stream().map(QuestDefinition::getId).toList());
        assertEquals(List.of(RewardType.ITEM, RewardType.VAULT, RewardType.COMMAND),
                List.of(1, 2, 3).stream().map(id -> plugin.getRewards().get(id).getType()).toList());
        // The console getting the players-only refusal shows that /daily was registered and
        // reached the plug-in's executor.
        assertEquals("to CONSOLE: [Daily] Only players can use this command.", run("/daily").strip());
    }

    @Test
    void questsAreSortedByIdAndBadKeysOrTypesFallBack() throws Exception {
        // Quest keys come in the order 3, abc, 1. Reward 1 has no reward text, reward 2 has the
        // unknown type gems, and reward 3 has no type at all.
        start(true,
                "pages.yml", "3:\n  time: 2\nabc:\n  time: 1\n1:\n  title: One\n  reward_id: 7\n",
                "rewards.yml", "1:\n  rewardtype: VAULT\n2:\n  rewardtype: gems\n  reward: x\n3:\n  reward: diamond\n");
        // The key abc is not a number, so only quests 1 and 3 load, and quest 1 comes first
        // although the file lists 3 first.
        assertEquals(List.of(1, 3), plugin.getQuests().stream().map(QuestDefinition::getId).toList());
        // Index 1 of the sorted list is quest 3, which sets only a time, so its title and reward
        // id must be defaults.
        QuestDefinition defaults = plugin.getQuests().get(1);
        assertEquals("&aQuest 3", defaults.getTitle());
        assertEquals(-1, defaults.getRewardId());
        assertEquals(RewardType.VAULT, plugin.getRewards().get(1).getType());
        // A reward without a reward key still loads, with empty data.
        assertEquals("", plugin.getRewards().get(1).getData());
        // Both the unknown type and the missing type fall back to ITEM.
        assertEquals(RewardType.ITEM, plugin.getRewards().get(2).getType());
        assertEquals(RewardType.ITEM, plugin.getRewards().get(3).getType());
    }
}
