// Stand-in server: an inventory with a title, which the console can print.
package standin;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class StandInInventory implements Inventory {

    private final String title;
    private final ItemStack[] items;

    StandInInventory(String title, int size) {
        this.title = title;
        this.items = new ItemStack[size];
    }

    @Override
    public int getSize() {
        return items.length;
    }

    @Override
    public void setItem(int slot, ItemStack item) {
        items[slot] = item;
    }

    @Override
    public void clear() {
        Arrays.fill(items, null);
    }

    /** Fills similar stacks and empty slots in slot order. */
    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < stacks.length; i++) {
            ItemStack stack = stacks[i];
            int left = stack.getAmount();
            // Slots are taken in index order, so an earlier empty slot is used before a later
            // partial stack, whereas CraftBukkit fills partial stacks first.
            for (int slot = 0; slot < items.length && left > 0; slot++) {
                ItemStack here = items[slot];
                if (here != null && !here.isSimilar(stack)) {
                    continue;
                }
                // Only the material's limit caps a slot, not also the inventory's maximum stack
                // size.
                int moved = Math.min(left, stack.getType().getMaxStackSize() - (here == null ? 0 : here.getAmount()));
                if (here == null) {
                    here = items[slot] = stack.clone();
                    here.setAmount(0);
                }
                here.setAmount(here.getAmount() + moved);
                left -= moved;
            }
            if (left > 0) {
                ItemStack rest = stack.clone();
                rest.setAmount(left);
                leftover.put(i, rest);
            }
        }
        return leftover;
    }

    /** The title, then each filled slot. */
    void print(StandInServer server) {
        server.print(title);
        for (int slot = 0; slot < items.length; slot++) {
            if (items[slot] != null) {
                server.print("  " + slot + ": " + items[slot]);
            }
        }
    }
}
