package org.sellarel.daily360;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.sellarel.daily360.API.ezvaultAPI.EconomyService;
import org.sellarel.daily360.API.ezvaultAPI.events.VaultBalanceChangedEvent;

/** EconomyService keeps the first economy it finds, so the error path runs first. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class EconomyServiceTest extends StandInTest {

    @Test
    @Order(1)
    void initWithoutAnEconomyThrows() throws Exception {
        // Passing false starts the server without a Vault economy to find.
        start(false);
        assertThrows(IllegalStateException.class, () -> EconomyService.init(plugin));
    }

    @Test
    @Order(2)
    void depositAndWithdrawChangeTheBalanceAndFireTheEvent() throws Exception {
        start(true);
        EconomyService.init(plugin);
        List<VaultBalanceChangedEvent> events = new ArrayList<>();
        // The anonymous listener is registered for the plug-in and collects the events in the
        // order they fire.
        server.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void onChange(VaultBalanceChangedEvent event) {
                events.add(event);
            }
        }, plugin);
        Player steve = server.player("Steve");
        // join waits for each future, so the balance and events are complete before the asserts.
        EconomyService.depositAsync(steve, 50).join();
        EconomyService.withdrawAsync(steve, 20).join();
        assertEquals("Steve has 30.0", run("Steve balance").strip());
        assertEquals(30.0, EconomyService.balance(steve));
        // Traced from zero: depositing 50 gives delta 50 and balance 50, then withdrawing 20 gives
        // delta -20 and balance 30.
        assertEquals(List.of(50.0, 50.0, -20.0, 30.0), List.of(events.get(0).getDelta(),
                events.get(0).getNewBalance(), events.get(1).getDelta(), events.get(1).getNewBalance()));
        assertEquals("dollars", events.get(1).getCurrency());
        assertEquals(steve, events.get(1).getPlayer());
    }
}
