/*
 * Lists every message the plugin can show. Each constant maps to a key inside the active language
 * section of messages.yml. MessageManager walks these constants to fill its message map, so a new
 * message needs a constant here and a matching key in the file.
 */
package org.sellarel.daily360.lang;

public enum MessageKey {
    /**
     * Read separately by MessageManager and put in front of each sent message; it is never stored
     * as an ordinary message.
     */
    PREFIX("prefix"),
    COMMAND_ONLY_PLAYERS("command_only_players"),
    COMMAND_NO_PERMISSION("command_no_permission"),
    COMMAND_PROGRESS_DAILY("command_progress_daily"),
    COMMAND_PROGRESS_TIME("command_progress_time"),
    REWARD_NOT_FOUND("reward_not_found"),
    REWARD_RECEIVED("reward_received"),
    VAULT_NOT_AVAILABLE("vault_not_available"),
    VAULT_INVALID_FORMAT("vault_invalid_format"),
    VAULT_UNSUPPORTED_TYPE("vault_unsupported_type"),
    VAULT_INVALID_AMOUNT("vault_invalid_amount"),
    VAULT_MONEY_RECEIVED("vault_money_received"),
    ITEM_UNKNOWN("item_unknown"),
    GUI_TITLE("gui_title"),
    GUI_BOOK_TITLE("gui_book_title"),
    GUI_BOOK_LINE_MODE("gui_book_line_mode"),
    GUI_BOOK_LINE_PROGRESS_DAILY("gui_book_line_progress_daily"),
    GUI_BOOK_LINE_PROGRESS_TIME("gui_book_line_progress_time"),
    GUI_QUEST_REQ_DAILY("gui_quest_req_daily"),
    GUI_QUEST_REQ_TIME("gui_quest_req_time"),
    GUI_QUEST_PROG_DAILY("gui_quest_prog_daily"),
    GUI_QUEST_PROG_TIME("gui_quest_prog_time"),
    GUI_QUEST_UNAVAILABLE("gui_quest_unavailable"),
    GUI_QUEST_CLICK_TO_CLAIM("gui_quest_click_to_claim"),
    GUI_QUEST_DONE_NAME("gui_quest_done_name"),
    GUI_QUEST_DONE_LORE("gui_quest_done_lore"),
    GUI_PREV_PAGE("gui_prev_page"),
    GUI_NEXT_PAGE("gui_next_page");

    /**
     * Key relative to the languages.<lang> section, not a full YAML path.
     */
    private final String path;

    MessageKey(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
