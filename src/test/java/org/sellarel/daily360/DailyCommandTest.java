/*
 * Drives /daily through console lines such as "Steve /daily", where the first word names the
 * player. The first call of a day must add one to the count, store it with today's date and open
 * the menu. Further calls that day, even after a restart, must add nothing. Time mode must report
 * whole played minutes from the tick statistic and never lower them. The console and players
 * without the permission are refused.
 */
package org.sellarel.daily360;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDate;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.sellarel.daily360.model.PlayerProgress;

class DailyCommandTest extends StandInTest {

    @Test
    void firstDailyOfTheDayAddsOneStoresItAndOpensTheMenu() throws Exception {
        start(true);
        assertEquals("to Steve: [Daily] Days visited: 1", run("Steve /daily").strip());
        String menu = run("Steve view");
        assertTrue(menu.startsWith("Daily quests"), menu);
        // Slot 40 shows the progress, slot 10 holds a quest needing 1 day that is claimable, and
        // slot 13 needs 7 days so it is still locked.
        assertTrue(menu.contains("40: ENCHANTED_BOOK x1 \"Your progress\" Mode: Daily | Days visited: 1"), menu);
        assertTrue(menu.contains("10: ENDER_CHEST x1 \"First visit\" Open the daily menu |  | Needs 1 days"
                + " | You have 1 days |  | Click to claim"), menu);
        assertTrue(menu.contains("13: ENDER_CHEST x1 \"Faithful week\" Come back for a week |  | Needs 7 days"
                + " | You have 1 days |  | Not available yet"), menu);
        // A second call on the same day leaves the count at 1.
        assertEquals("to Steve: [Daily] Days visited: 1", run("Steve /daily").strip());

        PlayerProgress stored = plugin.getDatabase().loadPlayer(server.player("Steve").getUniqueId());
        assertEquals(1, stored.getProgress());
        assertEquals(LocalDate.now(), stored.getLastDailyDate());
        // Starting again uses the same temporary folder and so the same sqlite.db. The stored date
        // therefore keeps the third call at 1.
        server.stop();
        start(true);
        assertEquals("to Steve: [Daily] Days visited: 1", run("Steve /daily").strip());
    }

    @Test
    void aNewDayAddsExactlyOneWhateverTheGap() throws Exception {
        start(true);
        UUID uuid = server.player("Steve").getUniqueId();
        // The last visit was three days ago with 5 days counted, so the expected result is 6, not
        // 8.
        plugin.getDatabase().savePlayer(new PlayerProgress(uuid, 5, LocalDate.now().minusDays(3)));
        assertEquals("to Steve: [Daily] Days visited: 6", run("Steve /daily").strip());
        assertEquals(LocalDate.now(), plugin.getDatabase().loadPlayer(uuid).getLastDailyDate());
    }

    @Test
    void timeModeCountsPlayedMinutesFromTicksAndNeverGoesDown() throws Exception {
        start(true, "config.yml", "mode: time\nlanguage: en\n");
        // At 1200 ticks a minute, 72059 ticks is 60.05 minutes, which is cut down to 60.
        run("Steve stat 72059");
        assertEquals("to Steve: [Daily] Minutes played: 60", run("Steve /daily").strip());
        assertTrue(run("Steve view").contains("Mode: Time | Minutes played: 60"));
        // 1200 ticks is only 1 minute, below the stored 60, so both the reply and the database
        // must keep 60.
        run("Steve stat 1200");
        assertEquals("to Steve: [Daily] Minutes played: 60", run("Steve /daily").strip());
        assertEquals(60, plugin.getDatabase().loadPlayer(server.player("Steve").getUniqueId()).getProgress());
    }

    @Test
    void theConsoleAndPlayersWithoutThePermissionAreRefused() throws Exception {
        start(true);
        assertEquals("to CONSOLE: [Daily] Only players can use this command.", run("/daily").strip());
        server.player("Alex").permissions.clear();
        assertEquals("to Alex: [Daily] You do not have permission to do that.", run("Alex /daily").strip());
        // A refused player gets no menu, so viewing shows Alex's own inventory instead.
        assertTrue(run("Alex view").startsWith("Alex's inventory"));
    }
}
