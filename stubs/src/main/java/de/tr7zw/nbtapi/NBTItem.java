// Stand-in for the NBT library: reads and writes the tags that the stand-in ItemStack keeps.
package de.tr7zw.nbtapi;

import org.bukkit.inventory.ItemStack;

public class NBTItem {
    private final ItemStack item;

    /**
     * Writes change this very item, whereas NBT-API's NBTItem edits a copy that getItem returns.
     */
    public NBTItem(ItemStack item) {
        this.item = item;
    }

    public void setBoolean(String key, Boolean value) {
        item.tags.put(key, value);
    }

    public void setString(String key, String value) {
        item.tags.put(key, value);
    }

    public Boolean getBoolean(String key) {
        return Boolean.TRUE.equals(item.tags.get(key));
    }

    public String getString(String key) {
        return (String) item.tags.get(key);
    }

    public boolean hasKey(String key) {
        return item.tags.containsKey(key);
    }

    public boolean hasNBTData() {
        return !item.tags.isEmpty();
    }

    public ItemStack getItem() {
        return item;
    }
}
