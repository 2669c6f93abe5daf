// Stand-in for the server API: an item, which also keeps the NBT stand-in's tags.
package org.bukkit.inventory;

import java.util.Map;
import java.util.TreeMap;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    private int amount;
    private final short data;
    private ItemMeta meta;
    public final Map<String, Object> tags = new TreeMap<>();

    public ItemStack(Material type, int amount, short data) {
        this.type = type;
        this.amount = amount;
        this.data = data;
    }

    public int getTypeId() {
        return type == null ? 0 : type.getId();
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public boolean hasItemMeta() {
        return meta != null;
    }

    /**
     * Once set, the same meta object is handed back, so edits show at once, whereas Bukkit hands
     * back a copy.
     */
    public ItemMeta getItemMeta() {
        return meta == null ? new ItemMeta() : meta;
    }

    public void setItemMeta(ItemMeta meta) {
        this.meta = meta;
    }

    public String toString() {
        return type + ":" + data + " x" + amount + " " + meta + " tags=" + tags;
    }
}
