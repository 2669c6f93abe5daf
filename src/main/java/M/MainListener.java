/*
 * Puts configured items into inventories as they open and reacts to clicks on them. On open, each
 * entry under "menus" whose title rule matches the view has its items built with ItemBuilder,
 * tagged through NBTItem and placed at the configured slot. On click, the "menuconfig?" tag marks
 * an item as one of these. The click is cancelled, and the close flags and command paths stored in
 * the tags decide whether the inventory closes and which commands the player runs. Because only a
 * path is stored, the command lists are read from CC.get() at click time. The join handler sends
 * permission holders a notice and a version check three ticks later.
 */
package M;

import de.tr7zw.nbtapi.NBTItem;

import java.util.ArrayList;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class MainListener implements Listener {
    public Material getMaterialById(int id) {
        // Looks up a material by its numeric id. Bukkit returns null when no material has that id.
        return Material.getMaterial(id);
    }

    public String rcc(String mex) {
        return ChatColor.translateAlternateColorCodes('&',mex);
    }

    @EventHandler
    public void OpenInventory(InventoryOpenEvent e) {
        // The cast assumes that whoever opened the inventory is a Player.
        Player p = (Player) e.getPlayer();
        // Without a "menus" section, nothing is added to any inventory.
        if (CC.get().getConfigurationSection("menus") == null) {
            return;
        }
        for (String gui_base_param : CC.get().getConfigurationSection("menus").getKeys(false)) {
            // A key "shop" becomes the path "menus.shop", the prefix for every lookup below.
            String gui_base_param_menus = "menus." + gui_base_param;

            //check base gui_file
            if (CC.get().isSet(gui_base_param_menus + ".gui_name")
                    && CC.get().isSet(gui_base_param_menus + ".gui_name_type")) {
                // ALL compares the whole title ignoring case, while STARTSWITH and ENDSWITH are
                // case-sensitive. The configured name is colour-translated first, so "&aShop"
                // matches the title "§aShop". Any other gui_name_type value matches nothing.
                if (
                        //CheckType ALL
                        (CC.get().getString(gui_base_param_menus + ".gui_name_type").equalsIgnoreCase("ALL")
                                && e.getView().getTitle().equalsIgnoreCase(rcc(CC.get().getString(gui_base_param_menus + ".gui_name")))
                        )
                                ||
                                //CheckType STARTSWITH
                                (CC.get().getString(gui_base_param_menus + ".gui_name_type").equalsIgnoreCase("STARTSWITH")
                                        && e.getView()
                                        .getTitle().startsWith(rcc(CC.get().getString(gui_base_param_menus + ".gui_name")))
                                )
                                ||
                                //CheckType ENDSWITH
                                (CC.get().getString(gui_base_param_menus + ".gui_name_type").equalsIgnoreCase("ENDSWITH")
                                        && e.getView().getTitle().endsWith(rcc(CC.get().getString(gui_base_param_menus + ".gui_name")))
                                )

                ) {
                    //check items menus
                    if (CC.get().getConfigurationSection(gui_base_param_menus + ".items") == null) {
                        // A matched menu with no items section moves on to the next menu.
                        continue;
                    }
                    for (String menu_item_number : CC.get().getConfigurationSection(gui_base_param_menus + ".items")
                            .getKeys(false)) {
                        String item_menu_items = gui_base_param_menus + ".items." + menu_item_number;
                        // itemID and itemData are both required. Without them, the else branch
                        // reports the error and no item is built.
                        if (CC.get().isSet(item_menu_items + ".itemID") &&
                                CC.get().isSet(item_menu_items + ".itemData")) {
                            //CreateItem

                            Material Item = getMaterialById(CC.get().getInt(item_menu_items + ".itemID"));
                            // The value is cast to short, so numbers outside the short range wrap.
                            short Data = (short) CC.get().getInt(item_menu_items + ".itemData");
                            ItemBuilder builder = new ItemBuilder(Item, Data);
                            //Item name
                            if (CC.get().isSet(item_menu_items + ".itemName")) {
                                builder.setDisplayName(rcc(CC.get().getString(item_menu_items + ".itemName")));

                            }
                            //Lores
                            if (CC.get().isSet(item_menu_items + ".lores")) {
                                ArrayList<String> loresset = new ArrayList<String>();
                                CC.get().getStringList(item_menu_items + ".lores").forEach(x -> loresset.add(rcc(x)));
                                builder.setLore(loresset);
                            }
                            //Glowing
                            if (CC.get().isSet(item_menu_items + ".glowing")) {
                                builder.setGlow(CC.get().getBoolean(item_menu_items + ".glowing"));
                            }
                            //amount
                            int amount = 1;
                            if (CC.get().isSet(item_menu_items + ".amount")) {
                                amount = CC.get().getInt(item_menu_items + ".amount");
                            }
                            builder.setAmount(amount);

                            // The tags are written onto the NBTItem wrapper. finalitem, taken from
                            // getItem, is the stack that carries them.
                            NBTItem nbti = new NBTItem(builder.build());
                            if (CC.get().isSet(item_menu_items + ".close_inventory")) {
                                // The presence of close_inventory alone sets the marker. Each
                                // side's flag is written only when its key is set, so a missing
                                // side reads false at click time.
                                nbti.setBoolean("menuconfig-isclose", true);
                                if (CC.get().isSet(item_menu_items + ".close_inventory.right")) {
                                    nbti.setBoolean("menuconfig-isclose.right", CC.get().getBoolean(item_menu_items + ".close_inventory.right"));
                                }
                                if (CC.get().isSet(item_menu_items + ".close_inventory.left")) {
                                    nbti.setBoolean("menuconfig-isclose.left", CC.get().getBoolean(item_menu_items + ".close_inventory.left"));
                                }
                            }
                            //isitem
                            nbti.setBoolean("menuconfig?", true);
                            //commands
                            if (CC.get().isSet(item_menu_items + ".commands")) {
                                if (CC.get().isSet(item_menu_items + ".commands.right")) {
                                    // The tag holds the path of the list, not the commands. The
                                    // forEach writes the same value once per entry, which ends the
                                    // same as a single write. An empty list writes nothing,
                                    // leaving the tag absent.
                                    CC.get().getStringList(item_menu_items + ".commands.right").forEach(x -> nbti.setString("menuconfig-Rcommands", item_menu_items + ".commands.right"));
                                }
                                if (CC.get().isSet(item_menu_items + ".commands.left")) {
                                    CC.get().getStringList(item_menu_items + ".commands.left").forEach(x -> nbti.setString("menuconfig-Lcommands", item_menu_items + ".commands.left"));
                                }
                            }
                            ItemStack finalitem = nbti.getItem();
                            //add item
                            if (CC.get().isSet(item_menu_items + ".position")) {
                                // Positions are 1-based: position 1 goes into slot 0. In a 27-slot
                                // menu, position 28 gives 27 >= 27 and is rejected, with a message
                                // to the console and to holders of menuextender.lite.
                                if (CC.get().getInt(item_menu_items + ".position") - 1 >= e.getInventory().getSize()) {
                                    Bukkit.getConsoleSender().sendMessage("§e§lConfig File Error: §c§lPosition Cannot Be More Than The Size Of Menu!!");
                                    for (Player pls : Bukkit.getOnlinePlayers()) {
                                        if (pls.hasPermission("menuextender.lite")) {
                                            pls.sendMessage("§e§lConfig File Error: §c§lPosition Cannot Be More Than The Size Of Menu!!");
                                        }
                                    }
                                    continue;
                                } else {
                                    e.getView().setItem(CC.get().getInt(item_menu_items + ".position") - 1, finalitem);
                                    // Sends the inventory to the client again one tick after the
                                    // open event, in addition to the immediate update below.
                                    new BukkitRunnable() {
                                        @Override
                                        public void run() {
                                            p.updateInventory();
                                        }
                                    }.runTaskLater(Main.getInstance(), 1L);
                                }

                            }
                            // Runs for every built item, including those with no position, which
                            // are built but never placed.
                            p.updateInventory();
                        } else {
                            // Reported once for each item that lacks either key, every time a
                            // matching menu opens.
                            Bukkit.getConsoleSender().sendMessage("§e§lConfig File Error: §c§lItemID or ItemData not exist in Config File!! Delete Config File and Restart OR add Config File ItemID and ItemData");
                            for (Player pls : Bukkit.getOnlinePlayers()) {
                                if (pls.hasPermission("menuextender.lite")) {
                                    pls.sendMessage("§eConfig File Error: §c§lItemID or ItemData not exist in Config File!! Delete Config File and Restart OR add Config File ItemID and ItemData");
                                }
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * Runs at HIGHEST priority, after handlers of lower priority have seen the click.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onClickItem(InventoryClickEvent e) {
        ItemStack item = e.getCurrentItem();
        // Skips empty slots, items without meta and type id 0.
        if (item == null || !item.hasItemMeta() || item.getTypeId() == 0) {
            return;
        }
        NBTItem nbti = new NBTItem(item);
        // Only items carrying the marker set in OpenInventory are handled; all others keep their
        // normal behaviour.
        if (!nbti.getBoolean("menuconfig?") || !nbti.hasNBTData()) {
            return;
        }
        // Cancelled so the configured item cannot be taken or moved.
        e.setCancelled(true);
        if (nbti.hasKey("menuconfig-isclose")) {
            // Each side closes the inventory only if its own flag was stored as true.
            if (e.getClick().isRightClick() && nbti.getBoolean("menuconfig-isclose.right")) {
                e.getWhoClicked().closeInventory();
            }
            if (e.getClick().isLeftClick() && nbti.getBoolean("menuconfig-isclose.left")) {
                e.getWhoClicked().closeInventory();
            }
            e.setCancelled(true);
        }
        //commands
        if (e.getClick().isRightClick() && nbti.hasKey("menuconfig-Rcommands")) {
            // Reads the list at the stored path from CC.get(). Each entry runs as the clicking
            // player with "<player>" replaced by their name, so "warp <player>" becomes "warp
            // Steve".
            CC.get().getStringList(nbti.getString("menuconfig-Rcommands")).forEach(x -> {
                ((Player) e.getWhoClicked()).performCommand(x.replace("<player>", e.getWhoClicked().getName()));
            });
        }
        if (e.getClick().isLeftClick() && nbti.hasKey("menuconfig-Lcommands")) {
            CC.get().getStringList(nbti.getString("menuconfig-Lcommands")).forEach(x -> {
                ((Player) e.getWhoClicked()).performCommand(x.replace("<player>", e.getWhoClicked().getName()));
            });
        }
    }

    @EventHandler
    public void onJoinAdministrator(final PlayerJoinEvent e) {
        Player p = e.getPlayer();
        if (!p.hasPermission("menuextender.lite")) {
            return;
        }

        // A clickable chat component that opens the link when clicked.
        TextComponent discordclick = new TextComponent("§e§lClick Here!");
        discordclick.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, "https://chat.example/invite"));

        String message = rcc("&6&lYou are currently using the LITE version. To switch to premium: https://chat.example/invite");
        TextComponent clickmessagetitle = new TextComponent("§e§lClick Here!");
        clickmessagetitle.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, "https://plugins.example/menuextender-lite"));
        // The console receives this notice, with the link appended, on every join by a permitted
        // player.
        Bukkit.getConsoleSender().sendMessage(message+"https://chat.example/invite");

        // Runs three ticks after the join, so these lines follow the join itself. The version
        // check result is then sent to this player only.
        new BukkitRunnable() {
            @Override
            public void run() {

                p.sendMessage(message);
                p.spigot().sendMessage(discordclick);
                p.sendMessage("§a");
                new UpdateChecker(Main.getInstance(), 106460).getVersion(version -> {
                    if (Main.getInstance().getDescription().getVersion().equals(version)) {
                        p.sendMessage("§a§lYou Currently Used MenuExtenderLite lastest version (" + version + ")");
                    } else {
                        p.sendMessage("§cYou Used Old Version of MenuExtenderLite(" + Main.getInstance().getDescription().getVersion() + "), lastest version: " + version + ".");
                        p.sendMessage("§cFor Download lastest version: §a");
                        p.spigot().sendMessage(clickmessagetitle);
                        p.sendMessage("§a");
                    }
                });
            }
        }.runTaskLater(Main.getInstance(), 3L);


    }
}
