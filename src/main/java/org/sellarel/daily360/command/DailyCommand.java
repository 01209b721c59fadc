/*
 * Handles the daily command for players who hold the dailygui.open.daily permission. It loads the
 * player's stored data through PlayerDataManager's callback. Inside the callback it updates
 * progress for the configured mode, opens a 5-by-9 SmartInventory menu built around that data, and
 * sends a progress message. Progress is saved only when it actually changes.
 */
package org.sellarel.daily360.command;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import fr.minuskube.inv.SmartInventory;

import org.bukkit.Statistic;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.sellarel.daily360.Daily360;
import org.sellarel.daily360.data.PlayerDataManager;
import org.sellarel.daily360.lang.MessageKey;
import org.sellarel.daily360.menu.DailyMenuProvider;
import org.sellarel.daily360.model.Mode;
import org.sellarel.daily360.model.PlayerData;
import org.sellarel.daily360.model.PlayerProgress;
import org.sellarel.daily360.model.QuestDefinition;

public class DailyCommand implements CommandExecutor {

    private final Daily360 plugin;

    public DailyCommand(Daily360 plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Console and other non-player senders get a message and nothing else runs.
        if (!(sender instanceof Player player)) {
            plugin.getMessages().send(sender, MessageKey.COMMAND_ONLY_PLAYERS);
            return true;
        }
        if (!player.hasPermission("dailygui.open.daily")) {
            plugin.getMessages().send(player, MessageKey.COMMAND_NO_PERMISSION);
            return true;
        }
        Mode mode = plugin.getMode();
        PlayerDataManager dataManager = plugin.getPlayerDataManager();
        UUID uuid = player.getUniqueId();

        dataManager.getPlayerData(uuid, data -> {
                    int currentProgress = applyModeProgress(player, data, mode);
                    List<QuestDefinition> quests = plugin.getQuests();

                    // Инициализируем меню с данными
                SmartInventory inv = SmartInventory.builder()
                        .id("dailyquests-"+uuid)
                        .manager(Daily360.getInventoryManager())
                        .provider(new DailyMenuProvider(plugin, mode, quests, data))
                        .size(5, 9)
                        .title(plugin.getMessages().get(MessageKey.GUI_TITLE))
                        .build();

                        inv.open(player);

                    // Both messages fill the same "progress" placeholder; only the message key
                    // differs by mode.
                    if (mode == Mode.DAILY) {
                        plugin.getMessages().send(player, MessageKey.COMMAND_PROGRESS_DAILY, Map.of("progress", currentProgress));
                    } else {
                        plugin.getMessages().send(player, MessageKey.COMMAND_PROGRESS_TIME, Map.of("progress", currentProgress));
                    }
                }
        );
        // Always true, so Bukkit never prints the command's usage text, even when access is
        // denied.
        return true;
    }

    private int applyModeProgress(Player player, PlayerData data, Mode mode) {
        PlayerProgress progress = data.getProgress();
        if (mode == Mode.DAILY) {
            LocalDate today = LocalDate.now(ZoneId.systemDefault());
            // Counts at most one step per calendar day in the server's time zone. If the last date
            // was yesterday and progress is 4, progress becomes 5 and today is stored; opening
            // again the same day leaves it at 5. Skipped days are not subtracted.
            if (progress.getLastDailyDate() == null || !progress.getLastDailyDate().equals(today)) {
                progress.setProgress(progress.getProgress() + 1);
                progress.setLastDailyDate(today);
            plugin.getPlayerDataManager().saveProgressAsync(data);
            }
            return progress.getProgress();
        } else {
            // Despite its name, this statistic counts ticks played; dividing by 1200 (20 ticks
            // times 60 seconds) with integer division gives whole minutes, so 75,000 ticks gives
            // 62.
            int ticks = player.getStatistic(Statistic.PLAY_ONE_MINUTE);
            int minutes = ticks / 1200; // 20 тиков * 60 сек = 1 минута
            // Progress only ever rises here, so a stored value higher than the minutes played is
            // kept and returned.
            if (minutes > progress.getProgress()) {
                progress.setProgress(minutes);
            plugin.getPlayerDataManager().saveProgressAsync(data);
            }
            return progress.getProgress();
        }
    }
}
