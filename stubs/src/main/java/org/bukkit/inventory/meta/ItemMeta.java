// Stand-in for the server API: an item's name, lore, enchantments and flags.
package org.bukkit.inventory.meta;

import java.util.*;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;

public class ItemMeta {
    private String name;
    private List<String> lore;
    private final Set<Enchantment> enchants = new TreeSet<>();
    private final Set<ItemFlag> flags = new TreeSet<>();

    public void setDisplayName(String name) {
        this.name = name;
    }

    public void setLore(List<String> lore) {
        this.lore = lore;
    }

    /**
     * The level and the restriction flag are dropped; only which enchantments are present is kept.
     */
    public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        return enchants.add(enchantment);
    }

    public void addItemFlags(ItemFlag... flags) {
        this.flags.addAll(Arrays.asList(flags));
    }

    public String toString() {
        return "name=" + name + " lore=" + lore + " enchants=" + enchants + " flags=" + flags;
    }
}
