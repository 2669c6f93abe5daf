// Stand-in for the server API.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {
    private final Player player;
    private final ItemStack item;
    private final ClickType click;
    private boolean cancelled;

    public InventoryClickEvent(Player player, ItemStack item, ClickType click) {
        this.player = player;
        this.item = item;
        this.click = click;
    }

    public Player getWhoClicked() {
        return player;
    }

    public ItemStack getCurrentItem() {
        return item;
    }

    public ClickType getClick() {
        return click;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * Cancelling only sets the flag; what happens to the slot is left to the caller.
     */
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
