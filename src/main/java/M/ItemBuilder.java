package M;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Builds a menu item of a material and data, with its name, lore, glow and amount.
 */
public class ItemBuilder {

    private final ItemStack item;
    private final ItemMeta meta;

    public ItemBuilder(Material material, short data) {
        item = new ItemStack(material, 1, data);
        meta = item.getItemMeta();
    }

    public void setDisplayName(String name) {
        meta.setDisplayName(name);
    }

    public void setLore(List<String> lore) {
        meta.setLore(lore);
    }

    /**
     * A glowing item carries an enchantment that is hidden.
     */
    public void setGlow(boolean glow) {
        if (glow) {
            meta.addEnchant(Enchantment.DURABILITY, 1, true);
            meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        }
    }

    public void setAmount(int amount) {
        item.setAmount(amount);
    }

    public ItemStack build() {
        item.setItemMeta(meta);
        return item;
    }
}
