/*
 * Loads the messages for the configured language from messages.yml and translates '&' colour codes
 * once, when loading. It then serves lookups with {name} placeholder replacement and sends them to
 * players with the prefix in front. reload rebuilds all state and can be called again at any time.
 */
package org.sellarel.daily360.lang;

import java.io.File;
import java.util.EnumMap;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.sellarel.daily360.Daily360;

public class MessageManager {

    private final Daily360 plugin;
    private final Map<MessageKey, String> messages = new EnumMap<>(MessageKey.class);
    private String prefix = "";

    public MessageManager(Daily360 plugin) {
        this.plugin = plugin;
        reload();
    }

    public void reload() {
        // Cleared first, so a key removed from the file returns an empty string after reload
        // instead of its old text.
        messages.clear();
        prefix = "";

        File file = new File(plugin.getDataFolder(), "messages.yml");
        // On first run the bundled messages.yml is copied out so there is a file to read.
        if (!file.exists()) {
            plugin.saveResource("messages.yml", false);
        }

        FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
        // The language defaults to ru. If that section is missing it falls back to en, and if en
        // is missing too, every message and the prefix stay empty.
        String lang = plugin.getConfig().getString("language", "ru");
        ConfigurationSection langSec = cfg.getConfigurationSection("languages." + lang);
        if (langSec == null) {
            plugin.getLogger().warning("Language section '" + lang + "' not found, falling back to 'en'.");
            langSec = cfg.getConfigurationSection("languages.en");
        }
        if (langSec == null) {
            plugin.getLogger().severe("No language sections found in messages.yml");
            return;
        }

        String rawPrefix = langSec.getString(MessageKey.PREFIX.getPath(), "");
        prefix = color(rawPrefix);

        // Keys missing from the section are left out of the map, so get returns "" for them.
        for (MessageKey key : MessageKey.values()) {
            if (key == MessageKey.PREFIX) continue;
            String raw = langSec.getString(key.getPath());
            if (raw != null) {
                messages.put(key, color(raw));
            }
        }
    }

    public String get(MessageKey key) {
        return messages.getOrDefault(key, "");
    }

    /**
     * Replacement runs on the already coloured text, so '&' codes inside placeholder values are
     * not translated. Example: "Got {amount}" with amount mapped to 5 becomes "Got 5"; a null map
     * returns the message unchanged.
     */
    public String get(MessageKey key, Map<String, Object> placeholders) {
        String msg = get(key);
        if (placeholders != null) {
            for (Map.Entry<String, Object> entry : placeholders.entrySet()) {
                String token = "{" + entry.getKey() + "}";
                msg = msg.replace(token, String.valueOf(entry.getValue()));
            }
        }
        return msg;
    }

    public void send(CommandSender sender, MessageKey key) {
        String msg = get(key);
        // An empty or missing message sends nothing at all, so a key can be silenced by leaving it
        // out of the language section.
        if (!msg.isEmpty()) {
            sender.sendMessage(prefix + msg);
        }
    }

    public void send(CommandSender sender, MessageKey key, Map<String, Object> placeholders) {
        String msg = get(key, placeholders);
        if (!msg.isEmpty()) {
            sender.sendMessage(prefix + msg);
        }
    }

    public String getPrefix() {
        return prefix;
    }

    private String color(String input) {
        // A null input is treated as an empty string, so the method never returns null.
        return ChatColor.translateAlternateColorCodes('&', input == null ? "" : input);
    }
}
