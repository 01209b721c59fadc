/*
 * Plugin entry point. onEnable builds the shared services in a fixed order: it copies default
 * files, reads the mode, sets up the menu inventory manager, looks up Vault, opens the SQLite
 * database, then creates the player data and message managers, loads quest and reward definitions
 * from YAML, and registers /daily. The getters expose this state to the command and the menus. If
 * the database fails, the plugin disables itself and returns early, leaving the player data,
 * messages, quests and rewards fields null.
 */
package org.sellarel.daily360;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import fr.minuskube.inv.InventoryManager;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.sellarel.daily360.command.DailyCommand;
import org.sellarel.daily360.data.Database;
import org.sellarel.daily360.data.PlayerDataManager;
import org.sellarel.daily360.lang.MessageManager;
import org.sellarel.daily360.model.Mode;
import org.sellarel.daily360.model.QuestDefinition;
import org.sellarel.daily360.model.RewardDefinition;
import org.sellarel.daily360.model.RewardType;

public final class Daily360 extends JavaPlugin {

    private Database database;
    private PlayerDataManager playerDataManager;
    private Economy economy;
    private Mode mode;
    private MessageManager messages;
    private List<QuestDefinition> quests;
    private Map<Integer, RewardDefinition> rewards;
    /**
     * Static so DailyCommand can pass it to SmartInventory through Daily360.getInventoryManager()
     * without holding the plugin instance.
     */
    private static InventoryManager inventoryManager;

    @Override
    public void onEnable() {
        // Сохраняем дефолтные файлы, если их нет
        saveDefaultConfig();
        // Each file is copied only when absent, so edited files on disk are never overwritten.
        saveResourceSafe("pages.yml");
        saveResourceSafe("rewards.yml");
        saveResourceSafe("messages.yml");

        // Режим из конфига
        mode = Mode.fromConfig(getConfig().getString("mode", "daily"));

        // Created before anything that can fail, so it exists even when the database later
        // disables the plugin.
        inventoryManager = new InventoryManager(this);
        inventoryManager.init();

        // Инициализация экономики (Vault)
        if (!setupEconomy()) {
            // A missing economy is only a warning; the plugin keeps running with economy left
            // null.
            getLogger().warning("Vault or Economy provider not found. 'vault' rewards will be disabled.");
        }

        // Инициализация БД
        database = new Database(this);
        try {
            database.init();
        } catch (SQLException e) {
            getLogger().severe("Cannot initialize SQLite database: " + e.getMessage());
            // The return stops every later step, so the command is never registered when the
            // database cannot start.
            getServer().getPluginManager().disablePlugin(this);
            return;
        }

        playerDataManager = new PlayerDataManager(this, database);

        // Система сообщений
        messages = new MessageManager(this);

        // Загрузка квестов и наград
        loadQuests();
        loadRewards();

        // Регистрация команд
        Objects.requireNonNull(getCommand("daily")).setExecutor(new DailyCommand(this));

        getLogger().info("DailyGui enabled. Mode = " + mode);
    }

    @Override
    public void onDisable() {

    }

    private void saveResourceSafe(String name) {
        File file = new File(getDataFolder(), name);
        if (!file.exists()) {
            saveResource(name, false);
        }
    }

    private boolean setupEconomy() {
        // Without the Vault plugin the services manager is not consulted at all.
        if (getServer().getPluginManager().getPlugin("Vault") == null) {
            return false;
        }
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager()
                .getRegistration(Economy.class);
        if (rsp == null) {
            return false;
        }
        economy = rsp.getProvider();
        return economy != null;
    }

    private void loadQuests() {
        File file = new File(getDataFolder(), "pages.yml");
        FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);

        List<QuestDefinition> list = new ArrayList<>();
        // Only top-level keys are read. Each must be an integer; other keys are logged and
        // skipped, and keys whose value is not a section are skipped silently. For example, key
        // "3" with only time: 600 becomes a quest with id 3, title "&aQuest 3", empty description,
        // time 600 and reward id -1.
        for (String key : cfg.getKeys(false)) {
            try {
                int id = Integer.parseInt(key);
                ConfigurationSection sec = cfg.getConfigurationSection(key);
                if (sec == null) continue;
                String title = sec.getString("title", "&aQuest " + id);
                String description = sec.getString("description", "");
                int time = sec.getInt("time", 0);
                int rewardId = sec.getInt("reward_id", -1);
                list.add(new QuestDefinition(id, title, description, time, rewardId));
            } catch (NumberFormatException ex) {
                getLogger().warning("Invalid quest id in pages.yml: " + key);
            }
        }
        // YAML key order is file order, so sorting makes the list run by id, e.g. keys 10, 2 give
        // quests 2, 10.
        list.sort(Comparator.comparingInt(QuestDefinition::getId));
        // The list is replaced wholesale and cannot be changed through getQuests.
        quests = Collections.unmodifiableList(list);
        getLogger().info("Loaded " + quests.size() + " quests from pages.yml");
    }

    private void loadRewards() {
        File file = new File(getDataFolder(), "rewards.yml");
        FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);

        Map<Integer, RewardDefinition> map = new HashMap<>();
        for (String key : cfg.getKeys(false)) {
            try {
                int id = Integer.parseInt(key);
                ConfigurationSection sec = cfg.getConfigurationSection(key);
                if (sec == null) continue;
                String typeStr = sec.getString("rewardtype", "item");
                RewardType type;
                // The type is matched case-insensitively, so "Vault" gives VAULT, and any unknown
                // or misspelt value becomes ITEM.
                switch (typeStr.toLowerCase(Locale.ROOT)) {
                    case "vault" -> type = RewardType.VAULT;
                    case "command" -> type = RewardType.COMMAND;
                    default -> type = RewardType.ITEM;
                }
                // The reward payload is kept as raw text, defaulting to an empty string; its
                // meaning depends on the type.
                String data = sec.getString("reward", "");
                // Keys such as "01" and "1" both parse to 1, so the one read later replaces the
                // earlier entry.
                map.put(id, new RewardDefinition(id, type, data));
            } catch (NumberFormatException ex) {
                getLogger().warning("Invalid reward id in rewards.yml: " + key);
            }
        }
        rewards = Collections.unmodifiableMap(map);
        getLogger().info("Loaded " + rewards.size() + " rewards from rewards.yml");
    }

    // Геттеры

    public static InventoryManager getInventoryManager() {
        return inventoryManager;
    }

    public Database getDatabase() {
        return database;
    }

    public PlayerDataManager getPlayerDataManager() {
        return playerDataManager;
    }

    public Economy getEconomy() {
        return economy;
    }

    public Mode getMode() {
        return mode;
    }

    public MessageManager getMessages() {
        return messages;
    }

    public List<QuestDefinition> getQuests() {
        return quests;
    }

    public Map<Integer, RewardDefinition> getRewards() {
        return rewards;
    }
}
