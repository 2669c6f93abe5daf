// Stand-in for the server API: a player whose messages are printed as "[name] message".
package org.bukkit.entity;

import java.util.Collection;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class Player implements CommandSender {
    private final String name;
    private final Collection<String> permissions;
    public Inventory open;

    public Player(String name, Collection<String> permissions) {
        this.name = name;
        this.permissions = permissions;
    }

    public String getName() {
        return name;
    }

    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }

    /** The stand-in is its own spigot() part: a component is printed with its click URL. */
    public Player spigot() {
        return this;
    }

    public void sendMessage(BaseComponent component) {
        ClickEvent click = component.getClickEvent();
        sendMessage(component.toPlainText() + (click == null ? "" : " <" + click.getValue() + ">"));
    }

    public boolean performCommand(String command) {
        return Bukkit.getServer().dispatch(this, command);
    }

    public void updateInventory() {
    }

    public void closeInventory() {
        open = null;
        System.out.println(name + " closed the inventory");
    }
}
