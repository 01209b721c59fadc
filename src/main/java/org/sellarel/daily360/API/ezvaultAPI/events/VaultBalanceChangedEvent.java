/*
 * Describes one completed Vault balance change: the player, the signed amount (positive for
 * deposits, negative for withdrawals), the balance afterwards and an optional currency name. It
 * uses the default Event constructor, so it is a synchronous event. The static HandlerList is
 * returned by both getHandlers and getHandlerList, which Bukkit needs to register listeners for
 * this event type.
 */
package org.sellarel.daily360.API.ezvaultAPI.events;

import org.bukkit.OfflinePlayer;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.jetbrains.annotations.Nullable;

public class VaultBalanceChangedEvent extends Event {

    /* ==== бойлерплейт ==== */
    private static final HandlerList HANDLERS = new HandlerList();

    private final OfflinePlayer player;
    private final double delta; // +deposit  -withdraw
    private final double newBalance; // баланс после операции
    /**
     * Null when the economy provider supplies no plural or singular currency name.
     */
    private final @Nullable String currency; // может быть null

    public VaultBalanceChangedEvent(OfflinePlayer player,
                                    double delta,
                                    double newBalance,
                                    @Nullable String currency) {
        this.player = player;
        this.delta = delta;
        this.newBalance = newBalance;
        this.currency = currency;
    }

    /* ==== геттеры ==== */
    public OfflinePlayer getPlayer() {
        return player;
    }

    public double getDelta() {
        return delta;
    }

    public double getNewBalance() {
        return newBalance;
    }

    public @Nullable String getCurrency() {
        return currency;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}
