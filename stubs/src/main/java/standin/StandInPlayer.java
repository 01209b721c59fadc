// Stand-in server: a player, who joins when the console first names them.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.EnumMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Statistic;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class StandInPlayer implements Player {

    private final StandInServer server;
    private final String name;
    private final UUID uuid;
    /** Filled with the permissions that the plug-ins give by default. */
    public final Set<String> permissions;
    final Map<Statistic, Integer> statistics = new EnumMap<>(Statistic.class);
    final StandInInventory inventory;
    private InventoryView view;

    StandInPlayer(StandInServer server, String name, Set<String> permissions) {
        this.server = server;
        this.name = name;
        // The UUID that an offline-mode server gives, so it is the same after a restart.
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.permissions = permissions;
        this.inventory = new StandInInventory(name + "'s inventory", 36);
        closeInventory();
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        server.print("to " + name + ": " + message);
    }

    @Override
    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    @Override
    public int getStatistic(Statistic statistic) {
        return statistics.getOrDefault(statistic, 0);
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }

    @Override
    public World getWorld() {
        return (location, item) -> server.print("dropped at " + name + ": " + item);
    }

    @Override
    public Location getLocation() {
        return new Location();
    }

    @Override
    public InventoryView openInventory(Inventory inventory) {
        view = new InventoryView(this, inventory);
        return view;
    }

    /** With nothing else open, the player's own inventory. */
    @Override
    public InventoryView getOpenInventory() {
        return view;
    }

    @Override
    public void closeInventory() {
        view = new InventoryView(this, inventory);
    }

    /** Nothing to send: the console prints slots when asked. */
    @Override
    public void updateInventory() {
    }

    void click(int slot) {
        server.getPluginManager().callEvent(new InventoryClickEvent(view, slot, InventoryAction.PICKUP_ALL));
    }
}
