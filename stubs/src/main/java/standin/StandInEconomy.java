// Stand-in server: an in-memory economy that the stand-in registers as Vault's Economy service.
package standin;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.OfflinePlayer;

public class StandInEconomy implements Economy {

    private final Map<UUID, Double> balances = new ConcurrentHashMap<>();

    @Override
    public String getName() {
        return "StandInEconomy";
    }

    @Override
    public String currencyNameSingular() {
        return "dollar";
    }

    @Override
    public String currencyNamePlural() {
        return "dollars";
    }

    @Override
    public boolean hasAccount(OfflinePlayer player) {
        return balances.containsKey(player.getUniqueId());
    }

    @Override
    public boolean createPlayerAccount(OfflinePlayer player) {
        return balances.putIfAbsent(player.getUniqueId(), 0.0) == null;
    }

    @Override
    public double getBalance(OfflinePlayer player) {
        return balances.getOrDefault(player.getUniqueId(), 0.0);
    }

    @Override
    public EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
        // The deposit creates a missing account, and neither method refuses any amount, not even a
        // negative one, since this stub makes no check.
        return new EconomyResponse(balances.merge(player.getUniqueId(), amount, Double::sum), true);
    }

    /** Fails, changing nothing, when the balance is lower than the amount. */
    @Override
    public synchronized EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
        double balance = getBalance(player);
        if (balance < amount) {
            return new EconomyResponse(balance, false);
        }
        balances.put(player.getUniqueId(), balance - amount);
        return new EconomyResponse(balance - amount, true);
    }
}
