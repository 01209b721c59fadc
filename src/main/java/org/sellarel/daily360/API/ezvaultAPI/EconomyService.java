/*
 * Wraps a Vault economy provider behind static methods so callers never touch the provider
 * directly. init looks up the provider once and records a currency name. After that, balance reads
 * synchronously, while depositAsync and withdrawAsync run the transaction on a private thread
 * pool. Each successful deposit or withdrawal schedules a VaultBalanceChangedEvent on the server's
 * main thread, carrying the signed amount, the provider's new balance and the currency name.
 * shutdown stops the pool; balance throws until init has succeeded.
 */
package org.sellarel.daily360.API.ezvaultAPI;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.sellarel.daily360.API.ezvaultAPI.events.VaultBalanceChangedEvent;

public final class EconomyService {

    private static Economy eco;
    private static JavaPlugin plugin;
    /**
     * Holds the plural name if the provider gives one, otherwise the singular, otherwise null; it
     * is passed unchanged into every event.
     */
    private static String currencyName; // plural → singular

    /**
     * The queue is unbounded, so ThreadPoolExecutor queues work behind the two core threads
     * instead of starting the third and fourth.
     */
    private static final ExecutorService POOL = new ThreadPoolExecutor(
            2, 4, 60L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(), r -> new Thread(r, "Eco-Async"));

    private EconomyService() {
    }

    public static void init(JavaPlugin plg) {
        // A second call returns at once and keeps the first plugin and provider.
        if (eco != null) return;
        plugin = plg;
        RegisteredServiceProvider<Economy> rsp = plg.getServer().getServicesManager().getRegistration(Economy.class);
        // Throws at startup instead of leaving eco null, so a missing provider is reported here
        // and not on the first balance call.
        if (rsp == null || rsp.getProvider() == null) {
            throw new IllegalStateException("No Vault economy provider found!");
        }
        eco = rsp.getProvider();
        // Имя валюты; если провайдер его не задаёт — останется null
        currencyName = safe(eco.currencyNamePlural());
        // safe turns an empty string into null, so an empty plural name also falls through to the
        // singular one.
        if (currencyName == null) currencyName = safe(eco.currencyNameSingular());
        plugin.getLogger().info("[EconomyService] Provider: " + eco.getName() + ", currency: " + (currencyName == null ? "default" : currencyName));
    }

    public static void shutdown() {
        // Already queued transactions still run, but any depositAsync or withdrawAsync after this
        // is rejected by the executor.
        POOL.shutdown();
    }

    /* ================= Public API ================= */

    public static double balance(OfflinePlayer p) {
        ensureInit();
        return eco.getBalance(p);
    }

    public static CompletableFuture<EconomyResponse> depositAsync(OfflinePlayer p, double amount) {
        return CompletableFuture.supplyAsync(() -> deposit(p, amount), POOL);
    }

    public static CompletableFuture<EconomyResponse> withdrawAsync(OfflinePlayer p, double amount) {
        return CompletableFuture.supplyAsync(() -> withdraw(p, amount), POOL);
    }

    /* ================= Impl ================= */

    private static EconomyResponse deposit(OfflinePlayer p, double amount) {
        ensureAccount(p);
        EconomyResponse r = eco.depositPlayer(p, amount);
        // The event gets the positive amount and the balance the provider reports after the
        // deposit; failed responses fire nothing but are still returned.
        if (r.transactionSuccess()) fire(p, amount, r.balance);
        return r;
    }

    private static EconomyResponse withdraw(OfflinePlayer p, double amount) {
        ensureAccount(p);
        EconomyResponse r = eco.withdrawPlayer(p, amount);
        // A withdrawal is reported with a negated delta, so withdrawing 25 gives -25.
        if (r.transactionSuccess()) fire(p, -amount, r.balance);
        return r;
    }

    private static void ensureAccount(OfflinePlayer p) {
        if (!eco.hasAccount(p)) eco.createPlayerAccount(p);
    }

    private static void fire(OfflinePlayer p, double delta, double newBal) {
        // This runs on a pool thread; the event uses the default synchronous Event constructor, so
        // runTask hands the callEvent to the main thread.
        Bukkit.getScheduler().runTask(plugin, () ->
                Bukkit.getPluginManager().callEvent(
                        new VaultBalanceChangedEvent(p, delta, newBal, currencyName))
        );
    }

    private static void ensureInit() {
        if (eco == null) throw new IllegalStateException("EconomyService not initialised");
    }

    private static String safe(String s) {
        return (s == null || s.isEmpty()) ? null : s;
    }
}
