/*
 * Claims rewards by clicking menu slots as Steve and checks messages, inventory, balance and
 * stored completions. Most tests build sixteen quests from generated pages.yml text and the
 * REWARDS table, so each reward kind and each bad input sits in a known slot. Quests fill slots 10
 * to 16 and 19 to 25, fourteen to a page, with paging arrows at 36 and 44.
 */
package org.sellarel.daily360;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;

import org.junit.jupiter.api.Test;

class RewardClaimTest extends StandInTest {

    /** Quest n (time 0) has reward n; quest 8 names a missing reward and quest 9 is locked. */
    private static final String REWARDS = "1: {rewardtype: item, reward: nosuchthing}\n"
            + "2: {rewardtype: item, reward: diamond 2305}\n"
            + "3: {rewardtype: vault, reward: money 100}\n"
            + "4: {rewardtype: vault, reward: money}\n"
            + "5: {rewardtype: vault, reward: gems 5}\n"
            + "6: {rewardtype: vault, reward: money lots}\n"
            + "7: {rewardtype: command, reward: 'give {player} diamond'}\n";

    private void startWithSixteenQuests(boolean vault) throws Exception {
        StringBuilder pages = new StringBuilder();
        for (int id = 1; id <= 16; id++) {
            // Quest 9 needs 5 days while Steve has only 1, and quest 8 names reward 99. Every
            // other id from 7 up gets reward 7, for example min(12, 7) = 7.
            pages.append(id).append(": {title: Q").append(id).append(", time: ").append(id == 9 ? 5 : 0)
                    .append(", reward_id: ").append(id == 8 ? 99 : Math.min(id, 7)).append("}\n");
        }
        start(vault, "pages.yml", pages.toString(), "rewards.yml", REWARDS);
        // Running /daily gives Steve his one visited day and opens the menu that the clicks act
        // on.
        run("Steve /daily");
    }

    @Test
    void aClaimGivesTheRewardOnceAndStoresTheQuestAsDone() throws Exception {
        start(true);
        run("Steve /daily");
        assertEquals("to Steve: [Daily] You received the reward of quest 1!", run("Steve click 10").strip());
        assertTrue(run("Steve view").contains("10: STRUCTURE_VOID x1 \"First visit (done)\" Already claimed"));
        // Clicking a claimed quest again prints nothing and gives nothing, so the inventory still
        // holds only the three diamonds.
        assertEquals("", run("Steve click 10"));
        assertEquals("Steve's inventory\n  0: DIAMOND x3", run("Steve inv").strip());
        assertEquals(Set.of(1), plugin.getDatabase().loadCompletedQuests(server.player("Steve").getUniqueId()));

        // After the restart the completion comes back from the database, so slot 10 stays done and
        // unclaimable.
        server.stop();
        start(true);
        run("Steve /daily");
        assertTrue(run("Steve view").contains("10: STRUCTURE_VOID"));
        assertEquals("", run("Steve click 10"));
    }

    @Test
    void eachRewardKindAndItsErrors() throws Exception {
        startWithSixteenQuests(true);
        assertTrue(run("Steve click 10").startsWith("to Steve: [Daily] Unknown item: nosuchthing\n"));
        // 2305 diamonds fill the 36 slots 0 to 35 with 64 each, which is 2304, so the one left
        // over is dropped at Steve.
        assertTrue(run("Steve click 11").startsWith("dropped at Steve: DIAMOND x1\n"));
        assertTrue(run("Steve inv").contains("35: DIAMOND x64"));
        assertTrue(run("Steve click 12").startsWith("to Steve: [Daily] You received 100.0 money.\n"));
        assertEquals("Steve has 100.0", run("Steve balance").strip());
        // These three fail on their reward text. money has no amount, gems is not money, and lots
        // is not a number.
        assertTrue(run("Steve click 13").startsWith("to Steve: [Daily] Invalid money reward: money\n"));
        assertTrue(run("Steve click 14").startsWith("to Steve: [Daily] Only money rewards are supported.\n"));
        assertTrue(run("Steve click 15").startsWith("to Steve: [Daily] Invalid amount: lots\n"));
        // {player} is replaced by the clicker's name, and the console runs the command.
        assertTrue(run("Steve click 16").startsWith("CONSOLE ran /give Steve diamond\n"));
        // Only quests 2, 3 and 7 succeeded. The failed rewards 1, 4, 5 and 6 leave their quests
        // unstored and claimable.
        assertEquals(Set.of(2, 3, 7), plugin.getDatabase().loadCompletedQuests(server.player("Steve").getUniqueId()));
    }

    @Test
    void aMissingRewardStaysClaimableAndALockedQuestDoesNothing() throws Exception {
        startWithSixteenQuests(true);
        // Slot 19 is quest 8. The missing reward gives the same message on every click because
        // nothing is stored.
        assertEquals("to Steve: [Daily] Reward 99 does not exist.", run("Steve click 19").strip());
        assertEquals("to Steve: [Daily] Reward 99 does not exist.", run("Steve click 19").strip());
        // Slot 20 is the locked quest 9, and clicking it prints nothing.
        assertEquals("", run("Steve click 20"));
        assertTrue(run("Steve view").contains("20: ENDER_CHEST x1 \"Q9\"  | Needs 5 days | You have 1 days"
                + " |  | Not available yet"));
        assertEquals(Set.of(), plugin.getDatabase().loadCompletedQuests(server.player("Steve").getUniqueId()));
    }

    @Test
    void arrowsPageThroughMoreThanFourteenQuests() throws Exception {
        startWithSixteenQuests(true);
        String first = run("Steve view");
        assertTrue(first.contains("25: ENDER_CHEST x1 \"Q14\""));
        assertTrue(first.contains("36: BLACK_STAINED_GLASS_PANE") && first.contains("44: SOUL_LANTERN x1 \"Next page\""));
        run("Steve click 44");
        String second = run("Steve view");
        assertTrue(second.contains("10: ENDER_CHEST x1 \"Q15\"") && second.contains("11: ENDER_CHEST x1 \"Q16\""));
        // The second page holds only Q15 and Q16, leaving slots 12 and 19 empty, and its next
        // arrow becomes glass.
        assertTrue(!second.contains("12: ") && !second.contains("19: "));
        assertTrue(second.contains("36: SOUL_LANTERN x1 \"Previous page\"") && second.contains("44: BLACK_STAINED_GLASS_PANE"));
        run("Steve click 36");
        // Going back must rebuild the first page exactly as before.
        assertEquals(first, run("Steve view"));
    }

    @Test
    void vaultRewardsNeedAnEconomy() throws Exception {
        startWithSixteenQuests(false);
        // Without Vault the money reward fails, so quest 3 stays an unclaimed ENDER_CHEST.
        assertTrue(run("Steve click 12").startsWith("to Steve: [Daily] The economy is not available.\n"));
        assertTrue(run("Steve view").contains("12: ENDER_CHEST x1 \"Q3\""));
    }
}
