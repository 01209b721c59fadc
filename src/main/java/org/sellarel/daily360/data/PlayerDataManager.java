/*
 * Sits between game code and Database: it keeps one PlayerData per UUID in a concurrent cache,
 * loads missing entries on an async scheduler thread, and hands the result back on the main server
 * thread. Writes go straight to the database on async tasks and do not change the cache. An entry
 * stays cached until removeFromCache drops it.
 */
package org.sellarel.daily360.data;

import java.time.LocalDate;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.sellarel.daily360.Daily360;
import org.sellarel.daily360.model.PlayerData;
import org.sellarel.daily360.model.PlayerProgress;

public class PlayerDataManager {

    private final Daily360 plugin;
    private final Database database;
    private final Map<UUID, PlayerData> cache = new ConcurrentHashMap<>();

    public PlayerDataManager(Daily360 plugin, Database database) {
        this.plugin = plugin;
        this.database = database;
    }

    /**
     * On a cache hit the callback runs at once on the caller's thread. On a miss it runs later on
     * the main thread, after both queries have finished and the entry has been cached.
     */
    public void getPlayerData(UUID uuid, Consumer<PlayerData> callback) {
        PlayerData existing = cache.get(uuid);
        if (existing != null) {
            callback.accept(existing);
            return;
        }
        Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
            PlayerProgress progress = database.loadPlayer(uuid);
            Set<Integer> completed = database.loadCompletedQuests(uuid);
            PlayerData data = new PlayerData(progress, completed);
            cache.put(uuid, data);
            Bukkit.getScheduler().runTask(plugin, () -> callback.accept(data));
        });
    }

    public void saveProgressAsync(PlayerData data) {
        // The values are read now, on the calling thread, so the async task saves them as they
        // were at the time of this call.
        UUID uuid = data.getUuid();
        int progressValue = data.getProgress().getProgress();
        LocalDate lastDaily = data.getProgress().getLastDailyDate();
        Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
            database.savePlayer(new PlayerProgress(uuid, progressValue, lastDaily));
        });
    }

    public void markQuestCompletedAsync(PlayerData data, int questId) {
        UUID uuid = data.getUuid();
        Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> database.markQuestCompleted(uuid, questId));
    }

    /**
     * After removal, the next getPlayerData call reads the player from the database again.
     */
    public void removeFromCache(UUID uuid) {
        cache.remove(uuid);
    }
}
