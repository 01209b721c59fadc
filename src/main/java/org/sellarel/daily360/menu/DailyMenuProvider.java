/*
 * Builds a paged inventory menu that lists one player's quests for one mode and lets them claim
 * rewards. init draws the fixed frame, the bottom filler row and an info book, then calls
 * renderPage, which fills up to fourteen quest slots for the page held in the contents property
 * "page". The arrow buttons change that property and call renderPage again. Each quest shows as
 * done, locked or claimable by comparing the player's single progress number with its requirement
 * and checking the completed set. A claim click dispatches on reward type, and only after a
 * successful reward does it mark the quest done in memory, queue an async save and redraw.
 */
package org.sellarel.daily360.menu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import fr.minuskube.inv.ClickableItem;
import fr.minuskube.inv.content.InventoryContents;
import fr.minuskube.inv.content.InventoryProvider;
import fr.minuskube.inv.content.SlotPos;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.sellarel.daily360.Daily360;
import org.sellarel.daily360.lang.MessageKey;
import org.sellarel.daily360.model.Mode;
import org.sellarel.daily360.model.PlayerData;
import org.sellarel.daily360.model.QuestDefinition;
import org.sellarel.daily360.model.RewardDefinition;

public class DailyMenuProvider implements InventoryProvider {

    private final Daily360 plugin;
    private final Mode mode;
    private final List<QuestDefinition> quests;
    /**
     * Shared with the click handlers: progress and the completed set are read on every render, and
     * a successful claim adds to the completed set.
     */
    private final PlayerData playerData;

    /**
     * Must equal QUEST_SLOTS.length (14), because renderPage computes pages with this constant but
     * places items by iterating the slot array.
     */
    private static final int QUESTS_PER_PAGE = 14;

    /**
     * Flat slot indices over a 9-wide grid: 0–35 form the border of the first four rows, leaving
     * 10–16 and 19–25 inside for quests.
     */
    private static final SlotPos[] FRAME_SLOTS = toSlotPositions(
            0,1,2,3,4,5,6,7,8,
            9, 17, 18, 26,
            27,28,29,30,31,32,33,34,35
    );

    private static final SlotPos[] QUEST_SLOTS = toSlotPositions(
            10,11,12,13,14,15,16,
            19,20,21,22,23,24,25
    );

    /**
     * Slot 36 maps to row 4, column 0, 44 to row 4, column 8, and 40 to row 4, column 4, so the
     * menu needs at least five rows.
     */
    private static final SlotPos PREV_SLOT = toSlotPosition(36);
    private static final SlotPos NEXT_SLOT = toSlotPosition(44);
    private static final SlotPos BOOK_SLOT = toSlotPosition(40);

    private static final SlotPos[] BLACK_GLASS_SLOTS = toSlotPositions(37,38,39,41,42,43);

    public DailyMenuProvider(Daily360 plugin, Mode mode,
                             List<QuestDefinition> quests, PlayerData playerData) {
        this.plugin = plugin;
        this.mode = mode;
        this.quests = quests;
        this.playerData = playerData;
    }

    @Override
    public void init(Player player, InventoryContents contents) {
        // Each call to init starts the menu on the first page.
        contents.setProperty("page", 0);

        ClickableItem frameItem = ClickableItem.empty(
                createSimpleItem(Material.AMETHYST_CLUSTER, " ")
        );
        for (SlotPos pos : FRAME_SLOTS) {
            contents.set(pos, frameItem);
        }

        ClickableItem blackGlass = ClickableItem.empty(
                createSimpleItem(Material.BLACK_STAINED_GLASS_PANE, " ")
        );
        for (SlotPos pos : BLACK_GLASS_SLOTS) {
            contents.set(pos, blackGlass);
        }

        ItemStack book = new ItemStack(Material.ENCHANTED_BOOK);
        ItemMeta meta = book.getItemMeta();
        meta.setDisplayName(plugin.getMessages().get(MessageKey.GUI_BOOK_TITLE));
        List<String> lore = new ArrayList<>();
        lore.add(plugin.getMessages().get(MessageKey.GUI_BOOK_LINE_MODE,
                Map.of("mode", mode.getDisplayName())));
        // The book is drawn only here, so its progress line keeps the value read when the menu
        // opened; renderPage never touches it.
        int prog = playerData.getProgress().getProgress();
        if (mode == Mode.DAILY) {
            lore.add(plugin.getMessages().get(MessageKey.GUI_BOOK_LINE_PROGRESS_DAILY,
                    Map.of("progress", prog)));
        } else {
            lore.add(plugin.getMessages().get(MessageKey.GUI_BOOK_LINE_PROGRESS_TIME,
                    Map.of("progress", prog)));
        }
        meta.setLore(lore);
        meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        book.setItemMeta(meta);
        contents.set(BOOK_SLOT, ClickableItem.empty(book));

        renderPage(player, contents);
    }

    @Override
    public void update(Player player, InventoryContents contents) {
    }

    private void renderPage(Player player, InventoryContents contents) {
        int page = contents.property("page", 0);

        int totalQuests = quests.size();
        // For example, 15 quests give ceil(15/14) = 2 pages, and zero quests still count as one
        // page so the clamp below lands on page 0.
        int totalPages = (totalQuests == 0) ? 1 : (int) Math.ceil((double) totalQuests / QUESTS_PER_PAGE);
        // Clamping keeps a page value from an arrow click inside 0..totalPages-1 and writes the
        // corrected value back.
        if (page < 0) page = 0;
        if (page >= totalPages) page = totalPages - 1;
        contents.setProperty("page", page);

        // Clearing first stops quests from a fuller previous page staying visible on a shorter
        // last page.
        for (SlotPos pos : QUEST_SLOTS) {
            contents.set(pos, null);
        }

        ClickableItem blackGlass = ClickableItem.empty(
                createSimpleItem(Material.BLACK_STAINED_GLASS_PANE, " ")
        );
        // Both arrow slots revert to glass on each render, so an arrow from the previous page does
        // not survive where it no longer applies.
        contents.set(PREV_SLOT, blackGlass);
        contents.set(NEXT_SLOT, blackGlass);

        // With fourteen quests or fewer, both arrow slots stay as glass.
        if (totalQuests > QUESTS_PER_PAGE) {
            if (page > 0) {
                ItemStack prev = createSimpleItem(Material.SOUL_LANTERN,
                        plugin.getMessages().get(MessageKey.GUI_PREV_PAGE));
                contents.set(PREV_SLOT, ClickableItem.of(prev, e -> {
                    // Reads the property at click time rather than the captured page, and
                    // renderPage clamps whatever this produces.
                    int current = contents.property("page", 0);
                    contents.setProperty("page", current - 1);
                    renderPage(player, contents);
                }));
            }
            if (page < totalPages - 1) {
                ItemStack next = createSimpleItem(Material.SOUL_LANTERN,
                        plugin.getMessages().get(MessageKey.GUI_NEXT_PAGE));
                contents.set(NEXT_SLOT, ClickableItem.of(next, e -> {
                    int current = contents.property("page", 0);
                    contents.setProperty("page", current + 1);
                    renderPage(player, contents);
                }));
            }
        }

        // For example, page 1 starts at index 14 and shows quests 14 to 27, stopping early when
        // the list runs out.
        int startIndex = page * QUESTS_PER_PAGE;
        for (int i = 0; i < QUEST_SLOTS.length; i++) {
            int questIndex = startIndex + i;
            if (questIndex >= quests.size()) break;
            QuestDefinition quest = quests.get(questIndex);
            SlotPos pos = QUEST_SLOTS[i];
            contents.set(pos, buildQuestItem(player, quest, contents));
        }
    }

    private ClickableItem buildQuestItem(Player player, QuestDefinition quest,
                                         InventoryContents contents) {
        // The same progress number is compared in both modes; the mode only chooses which message
        // keys are shown.
        int required = quest.getTimeRequirement();
        int current = playerData.getProgress().getProgress();
        Set<Integer> completedQuests = playerData.getCompletedQuests();

        // Inclusive: a requirement of 30 with progress 30 is unlocked.
        boolean unlocked = current >= required;
        boolean completed = completedQuests.contains(quest.getId());

        // Completion takes priority over unlock state, and a done item has no click action.
        if (completed) {
            ItemStack done = new ItemStack(Material.STRUCTURE_VOID);
            ItemMeta meta = done.getItemMeta();
            // Colour codes are removed from the title before it goes into the template.
            String name = plugin.getMessages().get(MessageKey.GUI_QUEST_DONE_NAME,
                    Map.of("title", stripColor(quest.getTitle())));
            meta.setDisplayName(name);
            meta.setLore(Collections.singletonList(
                    plugin.getMessages().get(MessageKey.GUI_QUEST_DONE_LORE)
            ));
            done.setItemMeta(meta);
            return ClickableItem.empty(done);
        }

        ItemStack chest = new ItemStack(Material.ENDER_CHEST);
        ItemMeta meta = chest.getItemMeta();
        meta.setDisplayName(color(quest.getTitle()));

        List<String> lore = new ArrayList<>();
        // The description line is optional, while the empty strings below are always added as
        // spacers.
        if (quest.getDescription() != null && !quest.getDescription().isEmpty()) {
            lore.add(color(quest.getDescription()));
        }
        lore.add("");

        if (mode == Mode.DAILY) {
            lore.add(plugin.getMessages().get(MessageKey.GUI_QUEST_REQ_DAILY,
                    Map.of("required", required)));
            lore.add(plugin.getMessages().get(MessageKey.GUI_QUEST_PROG_DAILY,
                    Map.of("progress", current)));
        } else {
            lore.add(plugin.getMessages().get(MessageKey.GUI_QUEST_REQ_TIME,
                    Map.of("required", required)));
            lore.add(plugin.getMessages().get(MessageKey.GUI_QUEST_PROG_TIME,
                    Map.of("progress", current)));
        }

        lore.add("");
        if (unlocked) {
            lore.add(plugin.getMessages().get(MessageKey.GUI_QUEST_CLICK_TO_CLAIM));
        } else {
            lore.add(plugin.getMessages().get(MessageKey.GUI_QUEST_UNAVAILABLE));
        }

        meta.setLore(lore);
        chest.setItemMeta(meta);

        // Locked quests show the same chest but without a click action.
        if (!unlocked) {
            return ClickableItem.empty(chest);
        }

        // Re-checked at click time because this item stays clickable until renderPage redraws it,
        // so a second click must not pay the reward twice. The reward is given before the quest is
        // marked, and a reward that is missing or cannot be given leaves the quest unmarked so it
        // can be claimed later.
        return ClickableItem.of(chest, e -> {
            if (playerData.getCompletedQuests().contains(quest.getId())) {
                return;
            }
            // The reward is looked up at click time, so an unknown reward id only sends a message
            // and the quest stays claimable.
            RewardDefinition reward = plugin.getRewards().get(quest.getRewardId());
            if (reward == null) {
                plugin.getMessages().send(player, MessageKey.REWARD_NOT_FOUND,
                        Map.of("id", quest.getRewardId()));
                return;
            }
            if (!giveReward(player, reward)) return;
            playerData.getCompletedQuests().add(quest.getId());
            // The in-memory set is updated before the async save so the redraw and any further
            // click already see the quest as done.
            plugin.getPlayerDataManager().markQuestCompletedAsync(playerData, quest.getId());

            plugin.getMessages().send(player, MessageKey.REWARD_RECEIVED,
                    Map.of("id", quest.getId()));

            // The redraw replaces this chest with the done item.
            renderPage(player, contents);
        });
    }

    private boolean giveReward(Player player, RewardDefinition reward) {
        // A switch expression over the enum with no default must name every reward type, so adding
        // a type requires a new case here.
        return switch (reward.getType()) {
            case ITEM -> giveItemReward(player, reward.getData());
            case VAULT -> giveVaultReward(player, reward.getData());
            case COMMAND -> executeCommandReward(player, reward.getData());
        };
    }

    private boolean giveItemReward(Player player, String data) {
        if (data == null || data.isEmpty()) return false;
        // Expected form is "MATERIAL [amount]": "diamond 5" gives 5 diamonds, and a missing or
        // non-numeric amount keeps 1.
        String[] parts = data.split("\\s+");
        String matName = parts[0];
        int amount = 1;
        if (parts.length >= 2) {
            try { amount = Integer.parseInt(parts[1]); } catch (NumberFormatException ignored) {}
        }
        // The name is upper-cased before matching, so lowercase config values resolve.
        Material material = Material.matchMaterial(matName.toUpperCase(Locale.ROOT));
        if (material == null) {
            plugin.getMessages().send(player, MessageKey.ITEM_UNKNOWN,
                    Map.of("material", matName));
            return false;
        }
        ItemStack stack = new ItemStack(material, amount);
        // addItem returns the stacks that did not fit. They are dropped at the player's location,
        // so a full inventory still counts as success.
        Map<Integer, ItemStack> leftover = player.getInventory().addItem(stack);
        for (ItemStack item : leftover.values()) {
            player.getWorld().dropItemNaturally(player.getLocation(), item);
        }
        return true;
    }

    private boolean giveVaultReward(Player player, String data) {
        Economy economy = plugin.getEconomy();
        if (economy == null) {
            plugin.getMessages().send(player, MessageKey.VAULT_NOT_AVAILABLE);
            return false;
        }
        if (data == null || data.isEmpty()) return false;
        // Expected form is "money <amount>". For example, "money 250.5" deposits 250.5, and any
        // parts after the amount are ignored.
        String[] parts = data.split("\\s+");
        if (parts.length < 2) {
            plugin.getMessages().send(player, MessageKey.VAULT_INVALID_FORMAT,
                    Map.of("value", data));
            return false;
        }
        String type = parts[0];
        // The type word is matched without regard to case, and "money" is the only one accepted.
        if (!type.equalsIgnoreCase("money")) {
            plugin.getMessages().send(player, MessageKey.VAULT_UNSUPPORTED_TYPE);
            return false;
        }
        double amount;
        try {
            amount = Double.parseDouble(parts[1]);
        } catch (NumberFormatException e) {
            plugin.getMessages().send(player, MessageKey.VAULT_INVALID_AMOUNT,
                    Map.of("value", parts[1]));
            return false;
        }
        economy.depositPlayer(player, amount);
        plugin.getMessages().send(player, MessageKey.VAULT_MONEY_RECEIVED,
                Map.of("amount", amount));
        return true;
    }

    private boolean executeCommandReward(Player player, String data) {
        if (data == null || data.isEmpty()) return false;
        // Every "{player}" is replaced with the player's name, and the command runs as the
        // console, so it has console permissions. The method returns true once the command is
        // dispatched.
        String cmd = data.replace("{player}", player.getName());
        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), cmd);
        return true;
    }

    /**
     * Converts a flat 0-based index in a 9-wide grid to row and column, for example 40 to (4, 4).
     */
    private static SlotPos toSlotPosition(int slot) {
        int row = slot / 9;
        int col = slot % 9;
        return SlotPos.of(row, col);
    }

    /**
     * Same mapping as toSlotPosition with order kept, which matters because quest i on a page goes
     * to QUEST_SLOTS[i].
     */
    private static SlotPos[] toSlotPositions(int... slots) {
        SlotPos[] arr = new SlotPos[slots.length];
        for (int i = 0; i < slots.length; i++) {
            int s = slots[i];
            int row = s / 9;
            int col = s % 9;
            arr[i] = SlotPos.of(row, col);
        }
        return arr;
    }

    /**
     * The fillers use the name " " so hovering shows no visible label.
     */
    private ItemStack createSimpleItem(Material material, String name) {
        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        item.setItemMeta(meta);
        return item;
    }

    /**
     * Translating first means both '&' codes and already translated codes are stripped.
     */
    private String stripColor(String input) {
        return ChatColor.stripColor(color(input));
    }

    private String color(String input) {
        // A null input becomes an empty string, so a quest with no title gets a blank name instead
        // of failing.
        return ChatColor.translateAlternateColorCodes('&', input == null ? "" : input);
    }
}
