/*
 * Keeps each player's progress, last daily date and completed quest ids in a SQLite file named
 * sqlite.db inside the plugin data folder. init must run first: it sets the JDBC URL that every
 * other method uses and creates both tables. Each method opens its own connection and closes it
 * when done. The load and save methods catch SQL errors, log a warning and carry on; the load
 * methods then return default values.
 */
package org.sellarel.daily360.data;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.sellarel.daily360.Daily360;
import org.sellarel.daily360.model.PlayerProgress;

public class Database {

    /**
     * Dates are stored as text in yyyy-MM-dd form, and both savePlayer and loadPlayer use this one
     * formatter.
     */
    private static final DateTimeFormatter DATE_FORMAT = DateTimeFormatter.ISO_LOCAL_DATE;

    private final Daily360 plugin;
    /**
     * Set only by init, so no method that connects can run before init has been called.
     */
    private String jdbcUrl;

    public Database(Daily360 plugin) {
        this.plugin = plugin;
    }

    public void init() throws SQLException {
        File folder = plugin.getDataFolder();
        // A failed mkdirs only logs a warning; init still goes on, and the connection attempt
        // below is where the failure would then show up.
        if (!folder.exists() && !folder.mkdirs()) {
            plugin.getLogger().warning("Could not create plugin data folder for database.");
        }
        File dbFile = new File(folder, "sqlite.db");
        this.jdbcUrl = "jdbc:sqlite:" + dbFile.getAbsolutePath();

        // IF NOT EXISTS lets init run on every start without touching data that is already stored.
        try (Connection conn = getConnection();
             Statement st = conn.createStatement()) {
            st.executeUpdate("CREATE TABLE IF NOT EXISTS player_progress ("
                    + "uuid TEXT PRIMARY KEY,"
                    + "progress INTEGER NOT NULL,"
                    + "last_daily TEXT"
                    + ");");
            // The composite key allows each (player, quest) pair at most once, which lets
            // markQuestCompleted use INSERT OR IGNORE for repeated completions.
            st.executeUpdate("CREATE TABLE IF NOT EXISTS completed_quests ("
                    + "uuid TEXT NOT NULL,"
                    + "quest_id INTEGER NOT NULL,"
                    + "PRIMARY KEY (uuid, quest_id)"
                    + ");");
        }
    }

    private Connection getConnection() throws SQLException {
        return DriverManager.getConnection(jdbcUrl);
    }

    /**
     * Returns the stored row, or a new progress of 0 with a null date when there is no row or the
     * query fails, so a caller cannot tell "new player" apart from "read error".
     */
    public PlayerProgress loadPlayer(UUID uuid) {
        try (Connection conn = getConnection();
             PreparedStatement ps = conn.prepareStatement(
                     "SELECT progress, last_daily FROM player_progress WHERE uuid = ?")) {
            ps.setString(1, uuid.toString());
            try (ResultSet rs = ps.executeQuery()) {
                if (rs.next()) {
                    int progress = rs.getInt("progress");
                    String dateStr = rs.getString("last_daily");
                    // A SQL NULL in last_daily is turned back into a null date, matching how
                    // savePlayer writes a missing date.
                    LocalDate date = dateStr != null ? LocalDate.parse(dateStr, DATE_FORMAT) : null;
                    return new PlayerProgress(uuid, progress, date);
                }
            }
        } catch (SQLException ex) {
            plugin.getLogger().warning("Failed to load player progress: " + ex.getMessage());
        }
        return new PlayerProgress(uuid, 0, null);
    }

    /**
     * Upsert: the first save inserts the row, and later saves overwrite progress and last_daily
     * for the same uuid.
     */
    public void savePlayer(PlayerProgress progress) {
        try (Connection conn = getConnection();
             PreparedStatement ps = conn.prepareStatement(
                     "INSERT INTO player_progress (uuid, progress, last_daily)"
                     + " VALUES (?, ?, ?)"
                     + " ON CONFLICT(uuid) DO UPDATE SET"
                     + " progress = excluded.progress,"
                     + " last_daily = excluded.last_daily")) {
            ps.setString(1, progress.getUuid().toString());
            ps.setInt(2, progress.getProgress());
            // A null date is written as SQL NULL rather than as text.
            ps.setString(3, progress.getLastDailyDate() != null
                    ? DATE_FORMAT.format(progress.getLastDailyDate())
                    : null);
            ps.executeUpdate();
        } catch (SQLException ex) {
            plugin.getLogger().warning("Failed to save player progress: " + ex.getMessage());
        }
    }

    /**
     * The set is empty when the player has no rows or when the query fails.
     */
    public Set<Integer> loadCompletedQuests(UUID uuid) {
        Set<Integer> set = new HashSet<>();
        try (Connection conn = getConnection();
             PreparedStatement ps = conn.prepareStatement(
                     "SELECT quest_id FROM completed_quests WHERE uuid = ?")) {
            ps.setString(1, uuid.toString());
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    set.add(rs.getInt("quest_id"));
                }
            }
        } catch (SQLException ex) {
            plugin.getLogger().warning("Failed to load completed quests: " + ex.getMessage());
        }
        return set;
    }

    /**
     * Marking a quest that is already recorded does nothing, because the primary key makes it a
     * duplicate that is ignored.
     */
    public void markQuestCompleted(UUID uuid, int questId) {
        try (Connection conn = getConnection();
             PreparedStatement ps = conn.prepareStatement(
                     "INSERT OR IGNORE INTO completed_quests (uuid, quest_id) VALUES (?, ?)")) {
            ps.setString(1, uuid.toString());
            ps.setInt(2, questId);
            ps.executeUpdate();
        } catch (SQLException ex) {
            plugin.getLogger().warning("Failed to mark quest completed: " + ex.getMessage());
        }
    }
}
